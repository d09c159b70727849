/*
 * Shows the activity_menu_utama layout and does nothing else; it has no listeners or state.
 */
package com.obralor.kuisjutawan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MenuUtama extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_utama);

    }
}
