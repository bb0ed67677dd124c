/*
 * Shows the activity_mian_shi_time layout and nothing more: it sets up no listeners, no data
 * loading and no presenter.
 */
package com.caltador.yuecai.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltador.yuecai.R;

public class MianShiTimeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mian_shi_time);
    }
}
