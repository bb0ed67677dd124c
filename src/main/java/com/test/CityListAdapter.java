/*
 * Renders a city list in which one-character entries act as section headers and longer entries as
 * city names, and highlights names found in the activity's selectedCities. Rows are recycled
 * through a ViewHolder kept as the row's tag. Because of that, every visibility, color and
 * background is set on each bind, not only when the row is inflated. The first and last rows get
 * top- and bottom-rounded drawables, and middle rows get a plain white fill.
 */
package com.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltador.yuecai.R;
import com.caltador.yuecai.ui.activity.ChooseCityActivity;

import java.util.List;

public class CityListAdapter extends BaseAdapter {
    private List<String> cities;
    private ChooseCityActivity activity;

    public CityListAdapter(ChooseCityActivity chooseCityActivity, List cities) {
        this.activity=chooseCityActivity;
        this.cities=cities;
    }



    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return cities == null ? 0 : cities.size();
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
        ViewHolder holder;
        if (cities==null){
            return convertView;
        }
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.city_item, null);
            TextView nameView = (TextView) convertView.findViewById(R.id.cityName);
            holder.charView = (TextView) convertView.findViewById(R.id.tv_char);
            holder.nameView = nameView;
            holder.lineView = convertView.findViewById(R.id.view_line);
            // Storing the holder as the tag lets the else branch get back the same three views
            // when the list recycles this row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An entry of exactly one character, e.g. "B", is a header: the character and divider are
        // shown and the name is hidden. Anything longer shows only the name. Both branches set all
        // three visibilities because a recycled row may have been the other kind.
        if (cities.get(position).length() == 1) {
            holder.charView.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.GONE);
            holder.charView.setText(cities.get(position));
        } else {
            holder.charView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(cities.get(position));
        }

        // The match is an exact string lookup in selectedCities. The color is applied to nameView
        // even on header rows, where that view is hidden.
        if (activity.selectedCities.contains(cities.get(position))) {
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.theme_color));
        } else {
            holder.nameView.setTextColor(activity.getResources().getColor(R.color.color_333333));
        }
        // In a one-row list, position 0 matches first, so only the top-rounded shape is used. A
        // background is set in every branch so a recycled end row does not carry its rounded shape
        // into the middle.
        if (position==0){
            convertView.setBackgroundResource(R.drawable.shape_ffffff_null_top10);
        }else if (position==cities.size()-1){
            convertView.setBackgroundResource(R.drawable.shape_ffffff_null_bottom10);
        }else {
            convertView.setBackgroundColor(0xffffffff);
        }
        return convertView;
    }
   class ViewHolder {
        TextView nameView;
        TextView charView;
        View lineView;
    }
}
