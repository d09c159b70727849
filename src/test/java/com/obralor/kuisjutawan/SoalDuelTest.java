/*
 * Plays SoalDuel as Ani and Budi, answering through SoalTest.jawab. That helper picks the right or
 * a wrong button for whatever question is shown, so random draws do not affect the outcome. mulai
 * builds a fresh activity each time it is called.
 */
package com.obralor.kuisjutawan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SoalDuelTest {
    private SoalDuel duel;

    private void mulai() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoalDuel.class)
                .putExtra("nama1", "Ani").putExtra("nama2", "Budi");
        duel = Robolectric.buildActivity(SoalDuel.class, intent).setup().get();
    }

    private String teks(int id) {
        return ((TextView) duel.findViewById(id)).getText().toString();
    }

    private void jawab(boolean benar) {
        SoalTest.jawab(duel, benar);
    }

    @Test
    public void turnsAlternateAndRightAnswersScore() {
        mulai();
        assertEquals("1. ", teks(R.id.txtNoSoal));
        assertEquals("Giliran : Ani", teks(R.id.txtGiliran));
        jawab(true);
        assertEquals("Jawaban anda benar", ShadowToast.getTextOfLatestToast());
        assertEquals("2. ", teks(R.id.txtNoSoal));
        assertEquals("Giliran : Budi", teks(R.id.txtGiliran));
        // Ani answered first and got the point, and the turn passed to Budi.
        assertEquals("Ani : 1   Budi : 0", teks(R.id.txtSkor));
        jawab(false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Jawaban anda salah"));
        // A wrong answer still passes the turn and leaves both scores as they were.
        assertEquals("Giliran : Ani", teks(R.id.txtGiliran));
        assertEquals("Ani : 1   Budi : 0", teks(R.id.txtSkor));
        jawab(false);
        jawab(true);
        assertEquals("Ani : 1   Budi : 1", teks(R.id.txtSkor));
    }

    @Test
    public void tenthAnswerNamesWinnerOrDraw() {
        mulai();
        // Odd k are Budi's turns, so Budi answers all five right and Ani none: 0 to 5, Budi wins.
        for (int k = 0; k < 10; k++) jawab(k % 2 == 1);
        MainActivityTest.jawabDialog("Pemenang : Budi", AlertDialog.BUTTON_POSITIVE);
        assertTrue(duel.isFinishing());

        // A second mulai replaces duel with a new activity whose scores start at zero.
        mulai();
        // Only k = 0 (Ani) and k = 1 (Budi) are right, so the game ends 1 to 1, a draw.
        for (int k = 0; k < 10; k++) jawab(k < 2);
        MainActivityTest.jawabDialog("Hasil seri", AlertDialog.BUTTON_POSITIVE);
        assertTrue(duel.isFinishing());
    }
}
