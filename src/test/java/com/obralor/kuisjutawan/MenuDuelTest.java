/*
 * Checks the two-player menu, reached through the main menu's btnAbout. Its play button checks
 * both name fields, player 1 first, and starts nothing until both are filled. It then starts
 * SoalDuel with the names as nama1 and nama2.
 */
package com.obralor.kuisjutawan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuDuelTest {

    @Test
    public void bothNamesNeededBeforeDuelStarts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnAbout).performClick();
        // The intent the main menu started is reused to build MenuDuel, as the system would.
        Intent duel = shadowOf(main).getNextStartedActivity();
        MenuDuel menu = Robolectric.buildActivity(MenuDuel.class, duel).setup().get();

        menu.findViewById(R.id.btnPlay).performClick();
        assertEquals("isikan nama pemain 1", ShadowToast.getTextOfLatestToast());
        ((EditText) menu.findViewById(R.id.edNama)).setText("Ani");
        menu.findViewById(R.id.btnPlay).performClick();
        assertEquals("isikan nama pemain 2", ShadowToast.getTextOfLatestToast());
        // Neither refused click started an activity.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        ((EditText) menu.findViewById(R.id.edNama2)).setText("Budi");
        menu.findViewById(R.id.btnPlay).performClick();
        Intent soal = shadowOf(menu).getNextStartedActivity();
        assertEquals(SoalDuel.class.getName(), soal.getComponent().getClassName());
        // Names are passed on exactly as typed, with no upper-casing.
        assertEquals("Ani", soal.getStringExtra("nama1"));
        assertEquals("Budi", soal.getStringExtra("nama2"));
    }
}
