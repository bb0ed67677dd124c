/*
 * Pager adapter that behaves as ImmortalvpAdapter; its constructor only passes the context up.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Context;

public class ImmorVpAdapterMainFg extends ImmortalvpAdapter {

    public ImmorVpAdapterMainFg(Context context) {
        super(context);
    }

}
