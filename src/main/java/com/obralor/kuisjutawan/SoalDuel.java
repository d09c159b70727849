/*
 * Runs one duel. onCreate loads six parallel string arrays from resources, wires all four answer
 * buttons to one listener and shows the first question. Each click goes to jawab, which scores the
 * answer by comparing the button text with the key, advances i, and then shows the next question
 * or ends the game. The field random links the question on screen to the key checked in jawab, so
 * tampilSoal must run before each answer. The back key and the final dialog both close the
 * activity through finish.
 */
package com.obralor.kuisjutawan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Two-player quiz started by MenuDuel with the extras "nama1" and "nama2". The players take turns,
 * player 1 first, on 10 questions drawn at random from the question bank; a right answer gives the
 * player on turn one point. After the 10th answer a dialog names the winner or a draw.
 */
public class SoalDuel extends AppCompatActivity {
    private Button btnA, btnB, btnC, btnD;
    private TextView txtNoSoal, txtGiliran, txtSkor, txtSoal;

    /**
     * Parallel arrays: entry n of each answer array and of jawabanGanda belongs to question n.
     * Indexes are drawn from soalGanda's length alone, so all six arrays need at least that many
     * entries.
     */
    private String[] soalGanda;
    private String[] jawabanA;
    private String[] jawabanB;
    private String[] jawabanC;
    private String[] jawabanD;
    private String[] jawabanGanda;

    String nama1, nama2;
    int skor1 = 0, skor2 = 0;
    /** Counts the questions answered; player 1 is on turn while it is even. */
    int i = 0;
    /**
     * Index of the question on screen, set by tampilSoal and read by jawab to find the key.
     */
    int random;
    final Random r = new Random();
    final Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soal_duel);
        getSupportActionBar().hide();

        // getStringExtra gives null when an extra is missing, and string concatenation then shows
        // it as "null".
        nama1 = getIntent().getStringExtra("nama1");
        nama2 = getIntent().getStringExtra("nama2");

        txtNoSoal = findViewById(R.id.txtNoSoal);
        txtGiliran = findViewById(R.id.txtGiliran);
        txtSkor = findViewById(R.id.txtSkor);
        txtSoal = findViewById(R.id.txtSoal);
        btnA = findViewById(R.id.btnA);
        btnB = findViewById(R.id.btnB);
        btnC = findViewById(R.id.btnC);
        btnD = findViewById(R.id.btnD);

        soalGanda = getResources().getStringArray(R.array.soalGanda);
        jawabanA = getResources().getStringArray(R.array.jawabanA);
        jawabanB = getResources().getStringArray(R.array.jawabanB);
        jawabanC = getResources().getStringArray(R.array.jawabanC);
        jawabanD = getResources().getStringArray(R.array.jawabanD);
        jawabanGanda = getResources().getStringArray(R.array.jawabanGanda);

        // The answer passed on is the clicked button's visible text, so a right answer needs the
        // key text to equal the option text exactly.
        View.OnClickListener jawab = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jawab(((Button) v).getText().toString());
            }
        };
        btnA.setOnClickListener(jawab);
        btnB.setOnClickListener(jawab);
        btnC.setOnClickListener(jawab);
        btnD.setOnClickListener(jawab);

        tampilSoal();
    }

    /** Draws the next question, with replacement as Soal does, and shows whose turn it is. */
    private void tampilSoal() {
        // Gives a value from 0 to length - 1; an empty question array makes nextInt throw.
        random = r.nextInt(soalGanda.length);
        // i counts answered questions, so the number shown is one higher: i = 0 shows "1. ".
        txtNoSoal.setText(String.valueOf(i + 1) + ". ");
        txtGiliran.setText("Giliran : " + (i % 2 == 0 ? nama1 : nama2));
        tampilSkor();
        txtSoal.setText(soalGanda[random]);
        btnA.setText(jawabanA[random]);
        btnB.setText(jawabanB[random]);
        btnC.setText(jawabanC[random]);
        btnD.setText(jawabanD[random]);
    }

    private void tampilSkor() {
        txtSkor.setText(nama1 + " : " + skor1 + "   " + nama2 + " : " + skor2);
    }

    private void jawab(String jawaban) {
        if (jawabanGanda[random].equals(jawaban)) {
            // Scores by parity before i advances, so the point goes to the player who answered: i
            // = 0 credits nama1, i = 1 credits nama2.
            if (i % 2 == 0) skor1++;
            else skor2++;
            Toast.makeText(getApplicationContext(), "Jawaban anda benar", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Jawaban anda salah \n" + "jawaban benar :" + "\n"
                    + jawabanGanda[random], Toast.LENGTH_SHORT).show();
        }
        // After the 10th answer i goes from 9 to 10, which fails the check and ends the game.
        i++;
        if (i < 10) {
            tampilSoal();
            return;
        }
        // The last answer skips tampilSoal, so the score line is refreshed here to include it.
        tampilSkor();
        String hasil;
        // Ties fall through both checks: 4 to 6 names nama2, and 5 to 5 gives a draw.
        if (skor1 > skor2) hasil = "Pemenang : " + nama1;
        else if (skor2 > skor1) hasil = "Pemenang : " + nama2;
        else hasil = "Hasil seri";
        // The dialog cannot be cancelled, so "ya" is the only way out, and it closes the activity.
        new AlertDialog.Builder(activity)
                .setMessage(hasil)
                .setCancelable(false)
                .setPositiveButton("ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        new AlertDialog.Builder(activity)
                .setMessage("yakin ingin mengakhiri kuis?")
                .setCancelable(false)
                .setPositiveButton("ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
        // Returning true consumes the back key, so the activity stays open unless "ya" is chosen.
        return true;
    }
}
