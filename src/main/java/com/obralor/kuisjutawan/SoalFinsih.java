/*
 * Shows the end-of-quiz result screen. The final score and display amount come from the launching
 * Intent, and the player's name comes from user row 1 via DBAdapter. The score then selects a
 * status message and how many of the five star images are shown. On btnHome, a score of 75 or more
 * increments a counter in quiz row 1001 before the activity closes. Back is swallowed, so btnHome
 * is the only exit.
 */
package com.obralor.kuisjutawan;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SoalFinsih extends AppCompatActivity {
    /**
     * Quiz title used in both the subject label and every status message.
     */
    private String judulfinish = "Kuis Jutawan";
    private int nilaiakhir;
    private TextView txtNilai;
    private TextView txtNama;
    private TextView txtStatus;
    private TextView txtJudul;
    private String nilaiScore;
    private ImageView img;
    private final Activity activity = this;
    /**
     * Fixed category value written back with the counter update in the home-button handler.
     */
    int kategori=1;
    int id;
    private ImageView bintang1;
    private ImageView bintang2;
    private ImageView bintang3;
    private ImageView bintang4;
    private ImageView bintang5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra yields 0, which falls into the lowest band and shows one star.
        nilaiakhir = intent.getIntExtra("nilai",0);
        id = intent.getIntExtra("id",0);
        nilaiScore = intent.getStringExtra("nilaiScore");
        setContentView(R.layout.activity_soal_finsih);
        getSupportActionBar().hide();

        txtNilai = findViewById(R.id.txtNilai);
        // The displayed amount comes from the string extra, separate from the int score that
        // drives the bands below.
        txtNilai.setText("Rp. "+nilaiScore);
        txtStatus = findViewById(R.id.txtStatushasil);
        txtNama = findViewById(R.id.txtNama);
        txtJudul = findViewById(R.id.txtJudul);
        txtJudul.setText("Materi : "+judulfinish);
        Button btnHome = findViewById(R.id.btnHome);
        bintang1 = findViewById(R.id.bintang1);
        bintang2 = findViewById(R.id.bintang2);
        bintang3 = findViewById(R.id.bintang3);
        bintang4 = findViewById(R.id.bintang4);
        bintang5 = findViewById(R.id.bintang5);

        // Final so the click listener can reuse the same adapter; it is closed here and reopened
        // there.
        final DBAdapter db = new DBAdapter(SoalFinsih.this);
        db.open();
        Cursor cursor = db.getUser(1);
        // Column 1 of user 1's row is shown as the name.
        String nama = cursor.getString(1);
        txtNama.setText(nama);
        cursor.close();
        db.close();

        // Bands are checked top-down, so each branch covers a half-open range: 75+ gives five
        // stars, 50–74 four, 40–49 three, 30–39 two, and anything lower, negatives included, one.
        // For example, 45 fails the first two tests and shows three stars.
        if (nilaiakhir>=75){
            txtStatus.setText("Selamat, Anda berhasil menyelesaikan "+judulfinish);
            bintang1.setVisibility(View.VISIBLE);
            bintang2.setVisibility(View.VISIBLE);
            bintang3.setVisibility(View.VISIBLE);
            bintang4.setVisibility(View.VISIBLE);
            bintang5.setVisibility(View.VISIBLE);
        }
        else if (nilaiakhir>=50){
            txtStatus.setText("Maaf, Anda belum berhasil menyelesaikan "+judulfinish);
            bintang1.setVisibility(View.VISIBLE);
            bintang2.setVisibility(View.VISIBLE);
            bintang3.setVisibility(View.VISIBLE);
            bintang4.setVisibility(View.VISIBLE);
        }
        else if (nilaiakhir>=40){
            txtStatus.setText("Maaf, Anda belum berhasil menyelesaikan "+judulfinish);
            bintang1.setVisibility(View.VISIBLE);
            bintang2.setVisibility(View.VISIBLE);
            bintang3.setVisibility(View.VISIBLE);
        }
        else if (nilaiakhir>=30){
            txtStatus.setText("Maaf, Anda belum berhasil menyelesaikan "+judulfinish);
            bintang1.setVisibility(View.VISIBLE);
            bintang2.setVisibility(View.VISIBLE);
        }
        else {
            txtStatus.setText("Maaf, Anda belum berhasil menyelesaikan "+judulfinish);
            bintang1.setVisibility(View.VISIBLE);
        }

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Only a passing score counts. Column 2 of quiz row 1001 is read and written
                  // back plus one, so a value of 3 becomes 4.
                  if (nilaiakhir >=75) {
                    db.open();
                    Cursor cursor = db.getQuis(1001);
                    int hasil = cursor.getInt(2);
                    cursor.close();
                    db.updateQuis(1001, "kuis", hasil+1, kategori);
                    db.close();
                }
                // Runs for every score, closing the screen whether or not the counter changed.
                finish();
            }
        });
    }

    /**
     * Back is consumed, so btnHome is the way to leave. Other keys, such as volume, keep their
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
