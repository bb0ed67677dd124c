/*
 * Shows the suggestion detail layout and does nothing else: no presenter, listeners or data
 * loading.
 */
package com.caltador.yuecai.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltador.yuecai.R;

public class SuggestActivityDetail extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_detail);
    }
}
