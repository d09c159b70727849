/*
 * Tests the result screen. hasil starts SoalFinsih with a nilai and a money text and checks the
 * name, money, message and number of visible stars. It then presses Home and returns quiz row
 * 1001's score column. The database must first be seeded by MainActivity and given user name BUDI.
 * A second test only checks that MenuUtama and Tentang open.
 */
package com.obralor.kuisjutawan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SoalFinsihTest {
    /**
     * Star views in display order; the first bintang of them should be visible and the rest
     * invisible.
     */
    private static final int[] BINTANG = {R.id.bintang1, R.id.bintang2, R.id.bintang3, R.id.bintang4, R.id.bintang5};

    /** Shows the result for nilai and presses Home; returns quiz row 1001's score after. */
    private int hasil(int nilai, int bintang, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoalFinsih.class)
                .putExtra("nilai", nilai).putExtra("nilaiScore", "50.000");
        SoalFinsih finsih = Robolectric.buildActivity(SoalFinsih.class, intent).setup().get();
        assertEquals("BUDI", ((TextView) finsih.findViewById(R.id.txtNama)).getText().toString());
        assertEquals("Rp. 50.000", ((TextView) finsih.findViewById(R.id.txtNilai)).getText().toString());
        assertEquals(status + " Kuis Jutawan", ((TextView) finsih.findViewById(R.id.txtStatushasil)).getText().toString());
        for (int k = 0; k < 5; k++)
            assertEquals(k < bintang ? View.VISIBLE : View.INVISIBLE, finsih.findViewById(BINTANG[k]).getVisibility());
        finsih.findViewById(R.id.btnHome).performClick();
        // Index 2 is the score column of the quiz row.
        return new DBAdapter(finsih).open().getQuis(1001).getInt(2);
    }

    @Test
    public void starsAndMessagePerBandAndHomeCountsOnlyAPass() {
        // The main menu is built only so that it seeds the database rows.
        Robolectric.buildActivity(MainActivity.class).setup();
        new DBAdapter(RuntimeEnvironment.getApplication()).open().updateUser(1, "BUDI");
        // 75 shows five stars and a pass, raising row 1001 to 1; 45 shows three and 0 still shows
        // one, and neither raises it further.
        assertEquals(1, hasil(75, 5, "Selamat, Anda berhasil menyelesaikan"));
        assertEquals(1, hasil(45, 3, "Maaf, Anda belum berhasil menyelesaikan"));
        assertEquals(1, hasil(0, 1, "Maaf, Anda belum berhasil menyelesaikan"));
    }

    @Test
    public void menuUtamaAndTentangOpen() {
        assertFalse(Robolectric.buildActivity(MenuUtama.class).setup().get().isFinishing());
        ArrayList<View> judul = new ArrayList<>();
        Robolectric.buildActivity(Tentang.class).setup().get().findViewById(android.R.id.content)
                .findViewsWithText(judul, "Kuis Jutawan", View.FIND_VIEWS_WITH_TEXT);
        // The about screen shows the title text in exactly one view.
        assertEquals(1, judul.size());
    }
}
