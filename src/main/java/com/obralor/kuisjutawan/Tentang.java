/*
 * Shows the static about screen by inflating activity_tentang, with no further behaviour.
 */
package com.obralor.kuisjutawan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Tentang extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentang);
    }
}
