/*
 * Pager adapter that behaves as ImmortalvpAdapter, adding nothing beyond forwarding its context.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Context;

public class ImmorVpAdapterMainFg2 extends ImmortalvpAdapter {

    public ImmorVpAdapterMainFg2(Context context) {
        super(context);
    }

}
