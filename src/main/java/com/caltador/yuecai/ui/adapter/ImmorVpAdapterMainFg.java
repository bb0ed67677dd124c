package com.caltador.yuecai.ui.adapter;

import android.content.Context;

public class ImmorVpAdapterMainFg extends com.immortalviewpager.ImmortalvpAdapter {

    public ImmorVpAdapterMainFg(Context context) {
        super(context);
    }

}
