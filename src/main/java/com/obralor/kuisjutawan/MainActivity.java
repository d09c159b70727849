/*
 * Home screen of the quiz. It opens a DBAdapter and, when reading user 1 fails, seeds a user row,
 * 100 quiz rows and five setting rows. It then wires the buttons for play, duel, social links,
 * rating, sharing, sound and reset. The player name is saved to user row 1 before Soal starts, and
 * the name field stays locked while it holds text. Column 2 of setting 2 drives the sound icon,
 * and column 2 of quiz row 1001 is shown as the score. The one db instance is opened in onCreate,
 * used by the play, sound and reset listeners and by onStart, and closed in onDestroy.
 */
package com.obralor.kuisjutawan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    private Button play, btnDuel;
    private EditText nama;
    /**
     * Valid from the open() call in onCreate until onDestroy closes it; every read and write on
     * this screen goes through this one adapter.
     */
    DBAdapter db;
    ArrayList<ArrayList<Object>> data;
    /**
     * Name read from user row 1 at startup; it is assigned only when that read succeeds, otherwise
     * it stays null.
     */
    String cUser;
    /**
     * Assigned near the end of onCreate, after the reset listener is created. That listener reads
     * it only on a click, and by then onCreate has finished and the field is set.
     */
    TextView txtMyScore;
    ImageView btnRatting;
    ImageView btnShare, btnReset, btnFb, btnIg, btnLine, btnSound;
    /**
     * Kept so the dialog builders inside anonymous listeners get the activity as their context,
     * because inside those listeners this refers to the listener object.
     */
    final Activity activity = this;
    static ArrayList<Integer> subnilai = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        btnFb = findViewById(R.id.btnFb);
        btnIg = findViewById(R.id.btnIg);

        btnRatting = findViewById(R.id.btnRate);
        btnShare = findViewById(R.id.btnShare);
        btnReset = findViewById(R.id.btnReset);
        btnLine = findViewById(R.id.btnLine);

        play = findViewById(R.id.btnPlay);
        nama = findViewById(R.id.edNama);

        db = new DBAdapter(MainActivity.this);

        // open() must run before the getUser call below and every later query.
        db.open();

        // A missing user row means first launch: seed the default rows
        try {
            // Any exception from getUser, getString or setText sends control into the catch, so a
            // failure other than a missing row also runs the inserts below.
            cUser = db.getUser(1L).getString(1);
            nama.setText(cUser);
        } catch (Exception e) {
            // Seeds user 1 with an empty name, so the check below leaves the name field editable.
            // The quiz rows take ids 1001 through 1100 (100 rows), each with an empty string, 0
            // and 1. The reset dialog repeats this exact list, so a change to the seed must be
            // made in both places.
            db.insertUser(1, "");
            db.insertQuis(1001, "", 0, 1);
            db.insertQuis(1002, "", 0, 1);
            db.insertQuis(1003, "", 0, 1);
            db.insertQuis(1004, "", 0, 1);
            db.insertQuis(1005, "", 0, 1);
            db.insertQuis(1006, "", 0, 1);
            db.insertQuis(1007, "", 0, 1);
            db.insertQuis(1008, "", 0, 1);
            db.insertQuis(1009, "", 0, 1);
            db.insertQuis(1010, "", 0, 1);
            db.insertQuis(1011, "", 0, 1);
            db.insertQuis(1012, "", 0, 1);
            db.insertQuis(1013, "", 0, 1);
            db.insertQuis(1014, "", 0, 1);
            db.insertQuis(1015, "", 0, 1);
            db.insertQuis(1016, "", 0, 1);
            db.insertQuis(1017, "", 0, 1);
            db.insertQuis(1018, "", 0, 1);
            db.insertQuis(1019, "", 0, 1);
            db.insertQuis(1020, "", 0, 1);
            db.insertQuis(1021, "", 0, 1);
            db.insertQuis(1022, "", 0, 1);
            db.insertQuis(1023, "", 0, 1);
            db.insertQuis(1024, "", 0, 1);
            db.insertQuis(1025, "", 0, 1);
            db.insertQuis(1026, "", 0, 1);
            db.insertQuis(1027, "", 0, 1);
            db.insertQuis(1028, "", 0, 1);
            db.insertQuis(1029, "", 0, 1);
            db.insertQuis(1030, "", 0, 1);
            db.insertQuis(1031, "", 0, 1);
            db.insertQuis(1032, "", 0, 1);
            db.insertQuis(1033, "", 0, 1);
            db.insertQuis(1034, "", 0, 1);
            db.insertQuis(1035, "", 0, 1);
            db.insertQuis(1036, "", 0, 1);
            db.insertQuis(1037, "", 0, 1);
            db.insertQuis(1038, "", 0, 1);
            db.insertQuis(1039, "", 0, 1);
            db.insertQuis(1040, "", 0, 1);
            db.insertQuis(1041, "", 0, 1);
            db.insertQuis(1042, "", 0, 1);
            db.insertQuis(1043, "", 0, 1);
            db.insertQuis(1044, "", 0, 1);
            db.insertQuis(1045, "", 0, 1);
            db.insertQuis(1046, "", 0, 1);
            db.insertQuis(1047, "", 0, 1);
            db.insertQuis(1048, "", 0, 1);
            db.insertQuis(1049, "", 0, 1);
            db.insertQuis(1050, "", 0, 1);
            db.insertQuis(1051, "", 0, 1);
            db.insertQuis(1052, "", 0, 1);
            db.insertQuis(1053, "", 0, 1);
            db.insertQuis(1054, "", 0, 1);
            db.insertQuis(1055, "", 0, 1);
            db.insertQuis(1056, "", 0, 1);
            db.insertQuis(1057, "", 0, 1);
            db.insertQuis(1058, "", 0, 1);
            db.insertQuis(1059, "", 0, 1);
            db.insertQuis(1060, "", 0, 1);
            db.insertQuis(1061, "", 0, 1);
            db.insertQuis(1062, "", 0, 1);
            db.insertQuis(1063, "", 0, 1);
            db.insertQuis(1064, "", 0, 1);
            db.insertQuis(1065, "", 0, 1);
            db.insertQuis(1066, "", 0, 1);
            db.insertQuis(1067, "", 0, 1);
            db.insertQuis(1068, "", 0, 1);
            db.insertQuis(1069, "", 0, 1);
            db.insertQuis(1070, "", 0, 1);
            db.insertQuis(1071, "", 0, 1);
            db.insertQuis(1072, "", 0, 1);
            db.insertQuis(1073, "", 0, 1);
            db.insertQuis(1074, "", 0, 1);
            db.insertQuis(1075, "", 0, 1);
            db.insertQuis(1076, "", 0, 1);
            db.insertQuis(1077, "", 0, 1);
            db.insertQuis(1078, "", 0, 1);
            db.insertQuis(1079, "", 0, 1);
            db.insertQuis(1080, "", 0, 1);
            db.insertQuis(1081, "", 0, 1);
            db.insertQuis(1082, "", 0, 1);
            db.insertQuis(1083, "", 0, 1);
            db.insertQuis(1084, "", 0, 1);
            db.insertQuis(1085, "", 0, 1);
            db.insertQuis(1086, "", 0, 1);
            db.insertQuis(1087, "", 0, 1);
            db.insertQuis(1088, "", 0, 1);
            db.insertQuis(1089, "", 0, 1);
            db.insertQuis(1090, "", 0, 1);
            db.insertQuis(1091, "", 0, 1);
            db.insertQuis(1092, "", 0, 1);
            db.insertQuis(1093, "", 0, 1);
            db.insertQuis(1094, "", 0, 1);
            db.insertQuis(1095, "", 0, 1);
            db.insertQuis(1096, "", 0, 1);
            db.insertQuis(1097, "", 0, 1);
            db.insertQuis(1098, "", 0, 1);
            db.insertQuis(1099, "", 0, 1);
            db.insertQuis(1100, "", 0, 1);
            // Setting rows 1 to 5 all start at 0; the sound code below reads 0 in setting 2 as
            // sound on.
            db.insertSetting(1, "setiing 1", 0);
            db.insertSetting(2, "setting 2", 0);
            db.insertSetting(3, "setting 3", 0);
            db.insertSetting(4, "setting 4", 0);
            db.insertSetting(5, "setting 5", 0);
        }

        // A stored name locks the field, so the player keeps one name across launches until reset
        // clears it. On first launch the seeded empty name leaves the field editable.
        if (!nama.getText().toString().equals(""))
            nama.setEnabled(false);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is uppercased before the check and the save; for example 'budi' is
                // stored as 'BUDI'. Only an exactly empty string is rejected, so a name made of
                // spaces passes.
                String name = nama.getText().toString().toUpperCase();

                if (name.equals(""))
                    Toast.makeText(getApplicationContext(), "isikan nama anda", Toast.LENGTH_SHORT).show();
                else {
                    // The name is written to user row 1 before Soal starts. The field is then
                    // locked, matching how a later launch that finds the name would show it.
                    db.updateUser(1L, name);
                    nama.setEnabled(false);
                    Intent myIntent = new Intent(getApplicationContext(), Soal.class);
                    startActivity(myIntent);
                }

            }
        });

        // The view with id btnAbout serves as the duel button; it opens MenuDuel, which asks for
        // two player names.
        btnDuel = findViewById(R.id.btnAbout);
        btnDuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), MenuDuel.class);
                startActivity(myIntent);
            }
        });

        btnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openURL = new Intent(Intent.ACTION_VIEW);
                openURL.setData(Uri.parse("https://www.facebook.com/sampleapps"));
                startActivity(openURL);
            }
        });
        btnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openURL = new Intent(Intent.ACTION_VIEW);
                openURL.setData(Uri.parse("http://line.me/ti/p/%40sampleapps"));
                startActivity(openURL);
            }
        });

        btnIg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://instagram.com/_u/sampleapps");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                // Restricting the intent to the Instagram app opens the profile there. Without
                // that app, startActivity throws ActivityNotFoundException, and the catch opens
                // the plain profile address with no package set, so another app that handles web
                // links can take it.
                likeIng.setPackage("com.instagram.android");

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/sampleapps")));
                }
            }
        });

        btnRatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme needs a store app to handle it. When no activity accepts the
                // intent, the catch shows a toast instead of letting the exception escape.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a plain-text store link through the system chooser, so the user picks
                // among the apps that accept ACTION_SEND with text/plain.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Kuis Jutawan - https://play.google.com/store/apps/details?id=com.obralor.kuisjutawan");
                startActivity(Intent.createChooser(intent, "Share using"));
            }
        });

        btnSound = findViewById(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads column 2 of setting 2 fresh on each click and flips it. 0 (on) becomes 1
                // and shows the sound-off icon. Any other value, not just 1, becomes 0 and shows
                // the sound-on icon.
                int aktif = db.getSetting(2L).getInt(2);
                if (aktif == 0) {
                    db.updateSetting(2L, "sound", 1);
                    btnSound.setImageResource(R.drawable.ic_sound_off);
                } else {
                    db.updateSetting(2L, "sound", 0);
                    btnSound.setImageResource(R.drawable.ic_sound_on);
                }
            }
        });

        // Sets the starting icon with the same rule as the toggle, 0 meaning on. It runs after the
        // seeding branch, so a first launch reads the just-inserted row.
        int aktif = db.getSetting(2L).getInt(2);
        if (aktif == 0) {
            btnSound.setImageResource(R.drawable.ic_sound_on);
        } else {
            btnSound.setImageResource(R.drawable.ic_sound_off);
        }

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCancelable(false) means back or a touch outside can't dismiss the dialog;
                // only ya or Tidak close it.
                new AlertDialog.Builder(activity)
                        .setMessage("yakin ingin mereset game?")
                        .setCancelable(false)
                        .setPositiveButton("ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Clears and unlocks the name field. After db.reset() it
                                // re-inserts the same user, quiz and setting rows as the
                                // first-launch branch in onCreate.
                                nama.setText("");
                                nama.setEnabled(true);
                                db.reset();
                                db.insertUser(1, "");
                                db.insertQuis(1001, "", 0, 1);
                                db.insertQuis(1002, "", 0, 1);
                                db.insertQuis(1003, "", 0, 1);
                                db.insertQuis(1004, "", 0, 1);
                                db.insertQuis(1005, "", 0, 1);
                                db.insertQuis(1006, "", 0, 1);
                                db.insertQuis(1007, "", 0, 1);
                                db.insertQuis(1008, "", 0, 1);
                                db.insertQuis(1009, "", 0, 1);
                                db.insertQuis(1010, "", 0, 1);
                                db.insertQuis(1011, "", 0, 1);
                                db.insertQuis(1012, "", 0, 1);
                                db.insertQuis(1013, "", 0, 1);
                                db.insertQuis(1014, "", 0, 1);
                                db.insertQuis(1015, "", 0, 1);
                                db.insertQuis(1016, "", 0, 1);
                                db.insertQuis(1017, "", 0, 1);
                                db.insertQuis(1018, "", 0, 1);
                                db.insertQuis(1019, "", 0, 1);
                                db.insertQuis(1020, "", 0, 1);
                                db.insertQuis(1021, "", 0, 1);
                                db.insertQuis(1022, "", 0, 1);
                                db.insertQuis(1023, "", 0, 1);
                                db.insertQuis(1024, "", 0, 1);
                                db.insertQuis(1025, "", 0, 1);
                                db.insertQuis(1026, "", 0, 1);
                                db.insertQuis(1027, "", 0, 1);
                                db.insertQuis(1028, "", 0, 1);
                                db.insertQuis(1029, "", 0, 1);
                                db.insertQuis(1030, "", 0, 1);
                                db.insertQuis(1031, "", 0, 1);
                                db.insertQuis(1032, "", 0, 1);
                                db.insertQuis(1033, "", 0, 1);
                                db.insertQuis(1034, "", 0, 1);
                                db.insertQuis(1035, "", 0, 1);
                                db.insertQuis(1036, "", 0, 1);
                                db.insertQuis(1037, "", 0, 1);
                                db.insertQuis(1038, "", 0, 1);
                                db.insertQuis(1039, "", 0, 1);
                                db.insertQuis(1040, "", 0, 1);
                                db.insertQuis(1041, "", 0, 1);
                                db.insertQuis(1042, "", 0, 1);
                                db.insertQuis(1043, "", 0, 1);
                                db.insertQuis(1044, "", 0, 1);
                                db.insertQuis(1045, "", 0, 1);
                                db.insertQuis(1046, "", 0, 1);
                                db.insertQuis(1047, "", 0, 1);
                                db.insertQuis(1048, "", 0, 1);
                                db.insertQuis(1049, "", 0, 1);
                                db.insertQuis(1050, "", 0, 1);
                                db.insertQuis(1051, "", 0, 1);
                                db.insertQuis(1052, "", 0, 1);
                                db.insertQuis(1053, "", 0, 1);
                                db.insertQuis(1054, "", 0, 1);
                                db.insertQuis(1055, "", 0, 1);
                                db.insertQuis(1056, "", 0, 1);
                                db.insertQuis(1057, "", 0, 1);
                                db.insertQuis(1058, "", 0, 1);
                                db.insertQuis(1059, "", 0, 1);
                                db.insertQuis(1060, "", 0, 1);
                                db.insertQuis(1061, "", 0, 1);
                                db.insertQuis(1062, "", 0, 1);
                                db.insertQuis(1063, "", 0, 1);
                                db.insertQuis(1064, "", 0, 1);
                                db.insertQuis(1065, "", 0, 1);
                                db.insertQuis(1066, "", 0, 1);
                                db.insertQuis(1067, "", 0, 1);
                                db.insertQuis(1068, "", 0, 1);
                                db.insertQuis(1069, "", 0, 1);
                                db.insertQuis(1070, "", 0, 1);
                                db.insertQuis(1071, "", 0, 1);
                                db.insertQuis(1072, "", 0, 1);
                                db.insertQuis(1073, "", 0, 1);
                                db.insertQuis(1074, "", 0, 1);
                                db.insertQuis(1075, "", 0, 1);
                                db.insertQuis(1076, "", 0, 1);
                                db.insertQuis(1077, "", 0, 1);
                                db.insertQuis(1078, "", 0, 1);
                                db.insertQuis(1079, "", 0, 1);
                                db.insertQuis(1080, "", 0, 1);
                                db.insertQuis(1081, "", 0, 1);
                                db.insertQuis(1082, "", 0, 1);
                                db.insertQuis(1083, "", 0, 1);
                                db.insertQuis(1084, "", 0, 1);
                                db.insertQuis(1085, "", 0, 1);
                                db.insertQuis(1086, "", 0, 1);
                                db.insertQuis(1087, "", 0, 1);
                                db.insertQuis(1088, "", 0, 1);
                                db.insertQuis(1089, "", 0, 1);
                                db.insertQuis(1090, "", 0, 1);
                                db.insertQuis(1091, "", 0, 1);
                                db.insertQuis(1092, "", 0, 1);
                                db.insertQuis(1093, "", 0, 1);
                                db.insertQuis(1094, "", 0, 1);
                                db.insertQuis(1095, "", 0, 1);
                                db.insertQuis(1096, "", 0, 1);
                                db.insertQuis(1097, "", 0, 1);
                                db.insertQuis(1098, "", 0, 1);
                                db.insertQuis(1099, "", 0, 1);
                                db.insertQuis(1100, "", 0, 1);
                                db.insertSetting(1, "setiing 1", 0);
                                db.insertSetting(2, "setting 2", 0);
                                db.insertSetting(3, "setting 3", 0);
                                db.insertSetting(4, "setting 4", 0);
                                db.insertSetting(5, "setting 5", 0);
                                // The sound icon and score are re-read from the database rather
                                // than set directly, so they show whatever the inserts stored.
                                int aktif = db.getSetting(2L).getInt(2);
                                if (aktif == 0) {
                                    btnSound.setImageResource(R.drawable.ic_sound_on);
                                } else {
                                    btnSound.setImageResource(R.drawable.ic_sound_off);
                                }
                                // This label ends with ' M -', matching the one onStart writes
                                // rather than the one set at the end of onCreate.
                                txtMyScore.setText("- My Score : " + String.valueOf(db.getQuis(1001L).getInt(2)) + " M -");
                            }
                        })
                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Tidak only cancels the dialog; the name, the database and the
                                // icons are left untouched.
                                dialog.cancel();
                            }
                        }).show();
            }
        });


        // This label lacks the ' M' suffix. onStart runs after onCreate and rewrites the same view
        // with the suffix, so the user sees onStart's text.
        int score = db.getQuis(1001L).getInt(2);
        txtMyScore = findViewById(R.id.txtMyScore);
        txtMyScore.setText("- My Score : " + String.valueOf(score) + " -");

    }


    /**
     * The back key opens an exit confirmation, and the activity finishes only on "ya". Other keys,
     * such as volume, keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Same non-cancelable pattern as the reset dialog, so only ya or Tidak close it.
            new AlertDialog.Builder(activity)
                    .setMessage("yakin ingin keluar?")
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

        }

        // For back this returns true whether or not the dialog is answered, so the default back
        // handling never finishes the activity; only the ya button does.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // Runs after onCreate and again on each return to the foreground, for example when Soal or
        // MenuDuel closes, so the score from column 2 of quiz row 1001 is refreshed. It looks the
        // view up again instead of using txtMyScore.
        int score = db.getQuis(1001L).getInt(2);
        TextView txt = findViewById(R.id.txtMyScore);
        txt.setText("- My Score : " + String.valueOf(score) + " M -");
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Closes the adapter opened in onCreate, pairing the one open() with one close().
        db.close();
        super.onDestroy();
    }


}
