/*
 * Backs a menu list in which the row at selectedIndex gets one background and text color pair and
 * every other row gets another. Rows are recycled through a holder kept in the view's tag.
 * setSelectedIndex only stores the index; the change appears once the rows are bound again.
 */
package com.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltador.yuecai.R;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    /**
     * Starts at 0, so the first row is highlighted until it is changed. There is no range check,
     * so an index outside 0 to count-1 highlights no row.
     */
    private int selectedIndex = 0;

    public LeftMenuAdapter(Context activity, List<String> leftMenu) {
        context = activity;
        items = leftMenu;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.left_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.left_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both colors are set in each branch so a recycled row that was selected loses its
        // highlight when bound to another position.
        if (position == selectedIndex) {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.colorBlue));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_fff));
        } else {
            holder.nameView.setBackgroundColor(context.getResources().getColor(R.color.color_fff));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_666));
        }
        holder.nameView.setText(items.get(position));
        return convertView;
    }

    static class ViewHolder {
        private TextView nameView;
    }
}
