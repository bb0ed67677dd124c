package com.test;

import android.app.Activity;
import android.widget.BaseAdapter;

/**
 * Base of the hot-city grid adapter: holds the activity used to inflate rows.
 */
public abstract class HotCityBaseAdapter extends BaseAdapter {

    protected Activity activity;

    public HotCityBaseAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
