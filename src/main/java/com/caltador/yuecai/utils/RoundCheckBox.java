/*
 * A check box whose default style comes from the theme's radioButtonStyle attribute, so it takes
 * the look the theme gives radio buttons while toggling on its own like a check box.
 */
package com.caltador.yuecai.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.caltador.yuecai.R;

public class RoundCheckBox extends AppCompatCheckBox {


    public RoundCheckBox(Context context) {
        this(context,null);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.radioButtonStyle);
    }

    public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
