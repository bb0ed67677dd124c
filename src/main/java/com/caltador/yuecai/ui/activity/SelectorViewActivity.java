/*
 * Builds a scrolling list of tag rows from a fixed array of names. For each name it inflates an
 * item_view row and sets the row title. Then it fills the row's FlowLayout with tagNames.length +
 * 1 text tags, all showing that row's own name. With 12 names this makes 12 rows of 13 tags each.
 */
package com.caltador.yuecai.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.utils.FlowLayout;

public class SelectorViewActivity extends AppCompatActivity {

    public FlowLayout flowLayout;
    /**
     * Holds 12 entries made of three names repeated four times.
     */
    String[] tagNames = {"盗墓笔记", "摸金校尉", "鬼吹灯", "盗墓笔记", "摸金校尉", "鬼吹灯", "盗墓笔记", "摸金校尉", "鬼吹灯", "盗墓笔记", "摸金校尉", "鬼吹灯",};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selector_activity);
        LinearLayout layout = this.findViewById(R.id.ll);
        for (int i = 0; i < tagNames.length; i++) {
            // Inflated without a parent; the row is added to the outer layout at the end of each
            // pass.
            View view = View.inflate(this, R.layout.item_view, null);
            TextView itemTextView = view.findViewById(R.id.item_text);
            itemTextView.setText(tagNames[i]);
            itemTextView.setTextColor(Color.BLACK);
            itemTextView.setTextSize(16);
            flowLayout = view.findViewById(R.id.fl);
            // The bound uses <=, so the loop runs length + 1 times, 13 for 12 names.
            for (int j = 0; j <= tagNames.length; j++) {
                TextView tv = new TextView(this);
                flowLayout = view.findViewById(R.id.fl);
                tv.setText(tagNames[i]);
                tv.setTextSize(20);
                // Each tag uses the bg_yuanjiao drawable as background, at text size 20 against
                // the title's 16.
                tv.setBackgroundResource(R.drawable.bg_yuanjiao);
                flowLayout.addView(tv);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            layout.addView(view);
        }
    }

}
