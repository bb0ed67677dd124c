/*
 * Supplies one PreviewItemFragment per Item to the preview ViewPager and caches the fragments in a
 * map keyed by Item, so a repeated request for an item returns the same fragment. appendItems adds
 * data without notifying, so the caller must call notifyDataSetChanged afterwards; setItems
 * replaces the list, carries the cached fragments over and notifies by itself. Because
 * getItemPosition returns POSITION_NONE, each notify makes the pager re-resolve every page.
 */
package com.example.myapplication.imagePicker.preview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.myapplication.imagePicker.bean.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment适配器
 */
public class PreviewPagerAdapter extends FragmentPagerAdapter {

    private PrimaryItemListener listener;
    private ArrayList<Item> items;
    /**
     * Keyed by Item, so lookups depend on Item's equals and hashCode.
     */
    private HashMap<Item, PreviewItemFragment> fragmentCache;

    interface PrimaryItemListener {
        void onPrimaryItemSelected(int position);
    }

    public PreviewPagerAdapter(FragmentManager fm, PrimaryItemListener listener) {
        super(fm);
        items = new ArrayList<>();
        fragmentCache = new HashMap<>();
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates and caches a fragment on the first request for an item; later calls return the
        // cached one.
        PreviewItemFragment fragment = fragmentCache.get(items.get(position));
        if (fragment == null) {
            fragment = PreviewItemFragment.newInstance(items.get(position));
            fragmentCache.put(items.get(position), fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (null != listener) {
            listener.onPrimaryItemSelected(position);
        }
    }

    public Item getItemAt(int position) {
        return items.get(position);
    }

    public void appendItems(List<Item> items) {
        this.items.addAll(items);
    }

    /**
     * Hands cached fragments out by position: the old item's fragment at index i goes to the new
     * item at index i. Removing B from [A,B,C] leaves [A,C]; A keeps its own fragment, and C takes
     * B's fragment, which gets C's arguments. Items no longer in the list are dropped from the
     * cache.
     */
    public void setItems(ArrayList<Item> items) {
        ArrayList<Item> lastItems = new ArrayList<>(this.items);
        this.items.clear();
        this.items.addAll(items);

        // 按位置把原有的 Fragment 对应到新数据
        HashMap<Item, PreviewItemFragment> fragments = new HashMap<>();
        for (int i = 0; i < this.items.size(); i++) {
            fragments.put(this.items.get(i), fragmentCache.get(lastItems.get(i)));
        }

        // 遍历移除多余的缓存内容
        for (int i = 0; i < lastItems.size(); i++) {
            Item item = lastItems.get(i);
            if (!items.contains(item)) {
                fragmentCache.remove(item);
            }
        }

        // 更新参数后重新加入缓存
        for (int i = 0; i < this.items.size(); i++) {
            PreviewItemFragment fragment = fragments.get(this.items.get(i));
            if (null != fragment) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("args_item", this.items.get(i));
                fragment.setArguments(bundle);
                // Marked as requested, so the activity's preloadFragment won't start another load
                // for this fragment.
                fragment.loadRequested = true;
                if (null != fragment.loader) {
                    fragment.loader.setLoading(false);
                }
                fragmentCache.put(this.items.get(i), fragment);
            }
        }
        notifyDataSetChanged();
    }

    public PreviewItemFragment getFragment(Item item) {
        return null == fragmentCache ? null : fragmentCache.get(item);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
