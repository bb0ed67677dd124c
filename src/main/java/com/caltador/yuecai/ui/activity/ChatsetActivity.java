/*
 * Only inflates the activity_chatset layout, with no views bound and no other setup.
 */
package com.caltador.yuecai.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.caltador.yuecai.R;

public class ChatsetActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatset);
    }
}
