package com.caltador.yuecai.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ImmortalvpAdapter extends PagerAdapter {
    List<View> views = new ArrayList<>();
    private final Context context;

    /** Binds one banner page: convertView is the page inflated from the layout given to setBannerData. */
    public interface BannerBinder {
        void bind(View convertView, int position);
    }

    public ImmortalvpAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the pages with count pages inflated from layoutId, each bound by binder. */
    public void setBannerData(int count, int layoutId, BannerBinder binder) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View page = LayoutInflater.from(context).inflate(layoutId, null);
            binder.bind(page, i);
            pages.add(page);
        }
        views = pages;
    }
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
       return view ==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
}

    @Override
    public int getItemPosition(Object object) {
        // Pages dropped by setBannerData are removed; the others stay where they are.
        int index = views.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

}
