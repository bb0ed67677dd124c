/*
 * An activity whose only behaviour is showing the activity_com_pany_name layout; no views or data
 * are bound here.
 */
package com.caltador.yuecai.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltador.yuecai.R;

public class ComPanyNameActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_pany_name);


    }
}
