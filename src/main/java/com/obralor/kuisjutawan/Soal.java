/*
 * Runs one round of the multiple-choice quiz. onCreate loads six parallel string arrays indexed by
 * question, reads the sound setting from the database, shows a random question and gives all four
 * answer buttons one listener. Each tap stores the button's text and calls panggilHalaman, which
 * checks it against the correct answer, updates points, lives and the prize label, plays a clip
 * through loadClip and play, and draws the next question. After the fifteenth answer, or a wrong
 * answer with no lives left, it passes the results to SoalFinsih, finishes and shows the
 * interstitial ad loaded at start.
 */
package com.obralor.kuisjutawan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Soal extends AppCompatActivity implements MediaPlayer.OnCompletionListener
{
    private Button btnA, btnB, btnC, btnD;
    private TextView txtNoSoal, txtSoal, txtNyawa, txtScore;

    /**
     * Zero-based count of questions answered, right or wrong. The label shows i+1, and once i
     * reaches 14 the next answer is the last.
     */
    int i = 0;
    /**
     * Points, five per correct answer, so at most 75 over fifteen questions.
     */
    int nilai = 0;

    /**
     * The six arrays are parallel: entry n of each answer array belongs to question n of
     * soalGanda, and jawabanGanda holds the correct option's text.
     */
    private String[] soalGanda;
    private String[] jawabanA;
    private String[] jawabanB;
    private String[] jawabanC;
    private String[] jawabanD;
    private String[] jawabanGanda;

    private int nilaiNyawa = 0;
    /**
     * Prize label shown in txtScore and sent to SoalFinsih. It changes only on correct answers.
     */
    String nilaiScore = "0";
    int id;
    private MediaPlayer mp;
    /**
     * Pool of question indices 0 to length-1, filled in onCreate.
     */
    int[] jumlahsoalrandom;
    /**
     * Index of the question on screen, used to look up its four options and its correct answer.
     */
    int random;
    /**
     * Text of the tapped button. It is compared by string equality, so an option counts as right
     * only if its text matches the jawabanGanda entry exactly.
     */
    private String btnClick;
    String namaSoal;
    /**
     * Clips are played only when this flag is 0.
     */
    int iSound;
    /**
     * Context for the back-key confirmation dialog.
     */
    final Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soal);
        getSupportActionBar().hide();

        txtNoSoal = findViewById(R.id.txtNoSoal);
        txtSoal = findViewById(R.id.txtSoal);
        txtNyawa = findViewById(R.id.txtNyawa);
        txtScore = findViewById(R.id.txtScore);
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

        // Every question index is in the pool, and the first question is drawn from it as
        // panggilHalaman draws the next ones.
        jumlahsoalrandom = new int[soalGanda.length];
        for (int k = 0; k < jumlahsoalrandom.length; k++) jumlahsoalrandom[k] = k;
        random = jumlahsoalrandom[new Random().nextInt(jumlahsoalrandom.length)];
        txtSoal.setText(soalGanda[random]);
        txtNoSoal.setText(String.valueOf(i+1)+". ");
        btnA.setText(jawabanA[random]);
        btnB.setText(jawabanB[random]);
        btnC.setText(jawabanC[random]);
        btnD.setText(jawabanD[random]);
        txtScore.setText(nilaiScore);

        // Lives start at 3, so a round ends early only on the fourth wrong answer: 3 to 2, 2 to 1,
        // 1 to 0, and the fourth wrong answer finds 0.
        nilaiNyawa = 3;
        txtNyawa.setText(String.valueOf(nilaiNyawa));

        // Column 2 of setting row 2 is the sound flag that MainActivity's toggle stores.
        DBAdapter db = new DBAdapter(Soal.this);
        db.open();
        iSound = db.getSetting(2L).getInt(2);
        db.close();

        // One listener serves all four buttons. It reads the tapped button's text rather than its
        // id, so panggilHalaman needs no per-button logic.
        View.OnClickListener jawab = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClick = ((Button) v).getText().toString();
                panggilHalaman();
            }
        };
        btnA.setOnClickListener(jawab);
        btnB.setOnClickListener(jawab);
        btnC.setOnClickListener(jawab);
        btnD.setOnClickListener(jawab);

        // Loaded once here so it can be ready when the round ends or the player quits.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_id));
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * While i is below 14, a correct answer scores and advances. A wrong one ends the game if no
     * lives remain, or else costs a life and still advances. At i equal to 14 the answer is the
     * last, and the game ends either way.
     */
    private void panggilHalaman(){
        if (i < 14) {
            if (jawabanGanda[random].equals(btnClick)){
                customToast();
                nilai = nilai+5;
                i++;
                Random r = new Random();
                random = jumlahsoalrandom[r.nextInt(jumlahsoalrandom.length)];
                txtSoal.setText(soalGanda[random]);
                txtNoSoal.setText(String.valueOf(i+1)+". ");
                btnA.setText(jawabanA[random]);
                btnB.setText(jawabanB[random]);
                btnC.setText(jawabanC[random]);
                btnD.setText(jawabanD[random]);

                // The label follows i after its increment. The first correct answer takes i from 0
                // to 1 and shows "50.000". After correct, wrong, correct, i is 3 and the label
                // reads "250.000", because the wrong answer raised i without changing the label.
                if (i==1) nilaiScore = "50.000";
                else if (i==2) nilaiScore = "125.000";
                else if (i==3) nilaiScore = "250.000";
                else if (i==4) nilaiScore = "500.000";
                else if (i==5) nilaiScore = "1.000.000";
                else if (i==6) nilaiScore = "2.000.000";
                else if (i==7) nilaiScore = "4.000.000";
                else if (i==8) nilaiScore = "8.000.000";
                else if (i==9) nilaiScore = "16.000.000";
                else if (i==10) nilaiScore = "32.000.000";
                else if (i==11) nilaiScore = "64.000.000";
                else if (i==12) nilaiScore = "125.000.000";
                else if (i==13) nilaiScore = "250.000.000";
                else if (i==14) nilaiScore = "500.000.000";
                else if (i==15) nilaiScore = "1 Milliar";

                txtScore.setText(nilaiScore);

                if (iSound==0) {
                    loadClip(R.raw.scored);
                    play();
                }
            }else{
                // Lives are checked before they are decremented, so a wrong answer ends the game
                // only after all three have been spent.
                if (nilaiNyawa==0){
                    if (iSound==0){
                        loadClip(R.raw.fail);
                        play();
                    }

                    customToastSalah(jawabanGanda[random]);

                    // This activity finishes after starting SoalFinsih, so Back from the results
                    // screen does not return to the quiz.
                    Intent nextScreen = new Intent(getApplicationContext(), SoalFinsih.class);
                    nextScreen.putExtra("nilai", nilai);
                    nextScreen.putExtra("judul", namaSoal);
                    nextScreen.putExtra("nilaiScore", nilaiScore);
                    nextScreen.putExtra("id", id);
                    startActivity(nextScreen);
                    finish();
                    // Called after finish(); the ad appears only if it has finished loading.
                    displayInterstitial();
                }else {
                    customToastSalah(jawabanGanda[random]);
                    nilaiNyawa--;
                    txtNyawa.setText(String.valueOf(nilaiNyawa));

                    if (iSound==0){
                        loadClip(R.raw.fail);
                        play();
                    }

                    // A wrong answer that costs a life still moves on to the next question number.
                    i++;
                    Random r = new Random();
                    random = jumlahsoalrandom[r.nextInt(jumlahsoalrandom.length)];
                    txtSoal.setText(soalGanda[random]);
                    txtNoSoal.setText(String.valueOf(i+1)+". ");
                    btnA.setText(jawabanA[random]);
                    btnB.setText(jawabanB[random]);
                    btnC.setText(jawabanC[random]);
                    btnD.setText(jawabanD[random]);
                }
            }
        }else {
            // This is the fifteenth answer, shown as "15. ". A correct one sets the top label,
            // while a wrong one keeps the label earned so far.
            if (jawabanGanda[random].equals(btnClick)) {
                customToast();
                nilai = nilai + 5;
                nilaiScore = "1 Milliar";

                if (iSound==0) {
                    loadClip(R.raw.scored);
                    play();
                }
            }else{
                customToastSalah(jawabanGanda[random]);
                if (iSound==0) {
                    loadClip(R.raw.fail);
                    play();
                }
            }

            Intent nextScreen = new Intent(getApplicationContext(), SoalFinsih.class);
            nextScreen.putExtra("nilai", nilai);
            nextScreen.putExtra("nilaiScore", nilaiScore);
            nextScreen.putExtra("judul", namaSoal);
            nextScreen.putExtra("id", id);
            startActivity(nextScreen);
            finish();
            displayInterstitial();
        }
    }

    /**
     * Shows a centered custom-layout toast, offset by 10 pixels each way, confirming a correct
     * answer.
     */
    public void customToast(){
        LayoutInflater inflater = getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.toast, findViewById(R.id.toast_layout_root));
        TextView text = customToastroot.findViewById(R.id.textView1);
        text.setText("Jawaban anda benar");
        Toast customtoast = new Toast(getApplicationContext());
        customtoast.setGravity(Gravity.CENTER, 10, 10);
        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.setView(customToastroot);
        customtoast.show();
    }

    /**
     * Uses the same toast layout with a different image, and puts the correct answer on its own
     * line.
     */
    public void customToastSalah(String jawaban){
        LayoutInflater inflater = getLayoutInflater();
        View customToastroot = inflater.inflate(R.layout.toast, findViewById(R.id.toast_layout_root));
        ImageView imgV = customToastroot.findViewById(R.id.imageView1);
        imgV.setImageResource(R.drawable.emoticon_0x18);
        TextView text = customToastroot.findViewById(R.id.textView1);
        text.setText("Jawaban anda salah \n" + "jawaban benar :" +"\n" + jawaban);
        Toast customtoast = new Toast(getApplicationContext());
        customtoast.setGravity(Gravity.CENTER, 10, 10);
        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.setView(customToastroot);
        customtoast.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu does nothing here; it is still reported as handled by the return below.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

        }
        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            // The dialog cannot be cancelled by touching outside it, so only its two buttons close
            // it. "ya" ends the quiz without opening SoalFinsih.
            new AlertDialog.Builder(activity)
                    .setMessage("yakin ingin mengakhiri kuis?")
                    .setCancelable(false)
                    .setPositiveButton("ya", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            displayInterstitial();
                        }
                    })
                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
        // Back and menu are consumed; other keys, such as volume, keep their default handling.
        return keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void loadClip(int contentResId) {
        try {
            // create() returns null if the clip cannot be prepared, and the resulting exception is
            // shown in a dialog. The previous clip's player is released first.
            if (mp != null) mp.release();
            mp=MediaPlayer.create(this, contentResId);
            // Registering this activity routes the end of playback to onCompletion, which stops
            // the player.
            mp.setOnCompletionListener(this);
        } catch (Throwable t) {
            goBlooey(t);
        }
    }

    /**
     * Shows the exception's text in a dialog whose OK button only dismisses it.
     */
    private void goBlooey(Throwable t) {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder
                .setTitle("Exception")
                .setMessage(t.toString())
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Runs when a clip finishes, because loadClip registers this activity as the completion
     * listener.
     */
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    /**
     * Starts the player prepared by the loadClip call that each call site makes just before it.
     */
    private void play() {

        mp.start();

    }

    private void stop() {

        mp.stop();

    }

    private InterstitialAd interstitial;

    /**
     * If the ad has not loaded yet, nothing is shown and the call returns quietly.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
