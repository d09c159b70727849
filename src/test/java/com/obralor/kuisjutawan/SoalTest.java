/*
 * Tests single-player Soal reached from the main menu. klip registers the two sound clips with
 * ShadowMediaPlayer, records each player created, and builds the main menu before every test. main
 * types a name, presses play, stops the menu and builds Soal from the intent it started. jawab,
 * which SoalDuelTest also uses, answers right or wrong by looking up the key in resources. hasil
 * checks that Soal handed over to SoalFinsih and finished.
 */
package com.obralor.kuisjutawan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoalTest {
    private ActivityController<MainActivity> menu;
    private Soal soal;
    /**
     * Holds one shadow for each MediaPlayer created, in creation order.
     */
    private final List<ShadowMediaPlayer> pemutar = new ArrayList<>();

    @Before
    public void klip() {
        // Both raw clips are registered under their resource addresses with a 300 ms duration so
        // the shadow players can load and play them.
        for (int klip : new int[]{R.raw.scored, R.raw.fail})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.obralor.kuisjutawan/" + klip),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> pemutar.add(shadow));
        menu = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Play on the main menu with a name, then opens the Soal that it starts. */
    private void main() {
        ((EditText) menu.get().findViewById(R.id.edNama)).setText("budi");
        menu.get().findViewById(R.id.btnPlay).performClick();
        // The menu is paused and stopped as leaving it would, so a later restart resumes it and
        // shows its score again.
        menu.pause().stop();
        soal = Robolectric.buildActivity(Soal.class, shadowOf(menu.get()).getNextStartedActivity()).setup().get();
    }

    private String teks(int id) {
        return ((TextView) soal.findViewById(id)).getText().toString();
    }

    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
    }

    /** Clicks the right answer of the question on a quiz screen, or a wrong one. */
    static void jawab(Activity layar, boolean benar) {
        String teks = ((TextView) layar.findViewById(R.id.txtSoal)).getText().toString();
        // Finds the question by its text, which assumes question texts are unique; an unknown text
        // gives -1 and the next line throws.
        int n = Arrays.asList(layar.getResources().getStringArray(R.array.soalGanda)).indexOf(teks);
        String kunci = layar.getResources().getStringArray(R.array.jawabanGanda)[n];
        for (int id : new int[]{R.id.btnA, R.id.btnB, R.id.btnC, R.id.btnD}) {
            Button tombol = layar.findViewById(id);
            // With benar true this clicks the button matching the key; with false it clicks the
            // first one that does not.
            if (tombol.getText().toString().equals(kunci) == benar) {
                tombol.performClick();
                return;
            }
        }
    }

    private void jawab(boolean benar) {
        jawab(soal, benar);
    }

    private Intent hasil() {
        Intent intent = shadowOf(soal).getNextStartedActivity();
        assertEquals(SoalFinsih.class.getName(), intent.getComponent().getClassName());
        assertTrue(soal.isFinishing());
        return intent;
    }

    @Test
    public void rightAnswersClimbTheLadderWrongOnesSpendLivesThenEnd() {
        main();
        assertEquals("1. ", teks(R.id.txtNoSoal));
        assertEquals("0", teks(R.id.txtScore));
        assertEquals("3", teks(R.id.txtNyawa));
        jawab(true);
        assertEquals("Jawaban anda benar", toast());
        assertEquals("2. ", teks(R.id.txtNoSoal));
        // Ladder steps: 50.000 after one right answer and 125.000 after two.
        assertEquals("50.000", teks(R.id.txtScore));
        jawab(true);
        assertEquals("125.000", teks(R.id.txtScore));

        jawab(false);
        assertTrue(toast().startsWith("Jawaban anda salah"));
        // A wrong answer still moves to the next question, costs one life (3 to 2) and keeps the
        // money.
        assertEquals("4. ", teks(R.id.txtNoSoal));
        assertEquals("2", teks(R.id.txtNyawa));
        assertEquals("125.000", teks(R.id.txtScore));
        jawab(false);
        jawab(false);
        assertEquals("0", teks(R.id.txtNyawa));
        // At zero lives the quiz goes on; only the next wrong answer ends it.
        assertEquals(null, shadowOf(soal).getNextStartedActivity());
        jawab(false);
        Intent intent = hasil();
        // Two right answers give nilai 10, which matches the 15 right answers giving 75 below.
        assertEquals(10, intent.getIntExtra("nilai", -1));
        assertEquals("125.000", intent.getStringExtra("nilaiScore"));
    }

    @Test
    public void fifteenthAnswerEndsAndAPassCountsOnTheMainMenu() {
        main();
        for (int k = 0; k < 14; k++) jawab(true);
        assertEquals("15. ", teks(R.id.txtNoSoal));
        assertEquals("500.000.000", teks(R.id.txtScore));
        jawab(false);
        // A wrong 15th answer ends the quiz with the money from 14 right answers.
        assertEquals("500.000.000", hasil().getStringExtra("nilaiScore"));

        main();
        for (int k = 0; k < 15; k++) jawab(true);
        Intent intent = hasil();
        assertEquals(75, intent.getIntExtra("nilai", -1));
        assertEquals("1 Milliar", intent.getStringExtra("nilaiScore"));
        SoalFinsih finsih = Robolectric.buildActivity(SoalFinsih.class, intent).setup().get();
        finsih.findViewById(R.id.btnHome).performClick();
        assertTrue(finsih.isFinishing());
        // Restarting the stopped menu reloads the passed score, now shown as 1 M.
        menu.restart().start().resume();
        assertEquals("- My Score : 1 M -", ((TextView) menu.get().findViewById(R.id.txtMyScore)).getText().toString());
    }

    @Test
    public void soundOnPlaysClipsSoundOffNone() {
        main();
        jawab(true);
        jawab(false);
        // One right and one wrong answer created two players, scored then fail, and the fail clip
        // is playing.
        assertEquals(2, pemutar.size());
        assertEquals(R.raw.scored, pemutar.get(0).getSourceResId());
        assertEquals(R.raw.fail, pemutar.get(1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, pemutar.get(1).getState());

        // Turning sound off on the menu means the next quiz creates no players, so the count stays
        // at 2.
        menu.get().findViewById(R.id.btnSound).performClick();
        main();
        jawab(true);
        jawab(false);
        assertEquals(2, pemutar.size());
    }

    @Test
    public void backAsksBeforeEndingTheQuiz() {
        main();
        soal.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        MainActivityTest.jawabDialog("yakin ingin mengakhiri kuis?", AlertDialog.BUTTON_NEGATIVE);
        // Refusing keeps the quiz open; accepting finishes it.
        assertFalse(soal.isFinishing());
        soal.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        MainActivityTest.jawabDialog("yakin ingin mengakhiri kuis?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(soal.isFinishing());
    }
}
