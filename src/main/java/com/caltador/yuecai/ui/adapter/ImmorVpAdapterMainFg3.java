/*
 * Same behavior as ImmortalvpAdapter; the constructor just hands the context to the superclass.
 */
package com.caltador.yuecai.ui.adapter;

import android.content.Context;

public class ImmorVpAdapterMainFg3 extends ImmortalvpAdapter {

    public ImmorVpAdapterMainFg3(Context context) {
        super(context);
    }

}
