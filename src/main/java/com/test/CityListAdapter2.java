/*
 * Adapts a list of city-name strings to a list view, one city_item row per name with the name
 * placed in its cityName text view. The view_line divider is hidden on row 0 only.
 */
package com.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltador.yuecai.R;

import java.util.ArrayList;

public class CityListAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<String> cityNames;

    public CityListAdapter2(Context context) {
        super();
        this.context = context;
    }

    /**
     * The list is kept by reference, and this method does not call notifyDataSetChanged, so the
     * caller must trigger a refresh.
     */
    public void setCityNames(ArrayList<String> cityNames) {
        this.cityNames = cityNames;
    }

    @Override
    public int getCount() {
        // With no list set, the view is told there are zero rows, so getView is never asked to
        // read a null list.
        if (cityNames == null) {
            return 0;
        }
        return cityNames.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so hiding
        // view_line for position 0 cannot carry over to a recycled row.
        View view = View.inflate(context, R.layout.city_item, null);
        if (position==0){
            View view_line = view.findViewById(R.id.view_line);
            view_line.setVisibility(View.GONE);
        }
        TextView textView = view.findViewById(R.id.cityName);
        textView.setText(cityNames.get(position));

        return view;
    }
}
