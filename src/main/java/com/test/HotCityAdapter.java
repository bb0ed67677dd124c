/*
 * Binds hot-city entries into rows whose layout cycles through three variants by position:
 * positions 0, 3 and 6 use the first layout, 1, 4 and 7 the second, and 2, 5 and 8 the third. Each
 * call inflates a fresh view and ignores convertView, since a recycled view could hold a different
 * variant. Clicking a row marks it selected and passes its position to the registered listener.
 */
package com.test;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.caltador.yuecai.R;
import com.caltador.yuecai.bean.HotCityBean;
import com.caltador.yuecai.utils.utilViews.MarqueeTextView;

import java.util.List;

public class HotCityAdapter extends HotCityBaseAdapter {
    private OnItemClickListener listener;
    private List<HotCityBean> cities;

    /**
     * Exposes the backing list so a caller can map a clicked position back to its bean.
     */
    public List<HotCityBean> getCities() {
        return cities;
    }
    public HotCityAdapter(Activity mActivity) {
        super(mActivity);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HotCityBean bean = cities.get(position);
        // For non-negative positions the remainder is always 0, 1 or 2, so exactly one case
        // assigns convertView before it is used.
        switch (position % 3) {
            case 0:
                convertView = View.inflate(activity, R.layout.item_city_first, null);
                break;
            case 1:
                convertView = View.inflate(activity, R.layout.item_city_second, null);
                break;
            case 2:
                convertView = View.inflate(activity, R.layout.item_city_third, null);
                break;
        }

        MarqueeTextView cityView = (MarqueeTextView) convertView.findViewById(R.id.tv_city);
        cityView.setText(bean.city);
        cityView.resetFocusFlag();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                listener.onItemClick(position);
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
