/*
 * Collects two player names and starts SoalDuel with them as the string extras nama1 and nama2.
 * The play button checks player 1 first, then player 2. It shows a toast for the first empty field
 * and starts nothing until both fields hold text.
 */
package com.obralor.kuisjutawan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MenuDuel extends AppCompatActivity {
    private Button play;
    private EditText nama, nama2;
    final Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_duel);
        getSupportActionBar().hide();

        play = findViewById(R.id.btnPlay);
        nama = findViewById(R.id.edNama);
        nama2 = findViewById(R.id.edNama2);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nama.getText().toString();
                String nama2x = nama2.getText().toString();

                // Unlike the single-player screen, the names are passed exactly as typed, with no
                // uppercasing and no database write. Only an exactly empty string is rejected.
                if (name.equals(""))
                    Toast.makeText(getApplicationContext(), "isikan nama pemain 1", Toast.LENGTH_SHORT).show();
                else if (nama2x.equals(""))
                    Toast.makeText(getApplicationContext(), "isikan nama pemain 2", Toast.LENGTH_SHORT).show();
                else {
                    Intent myIntent = new Intent(getApplicationContext(), SoalDuel.class);
                    myIntent.putExtra("nama1", name);
                    myIntent.putExtra("nama2", nama2x);
                    startActivity(myIntent);
                }
            }
        });


    }

}
