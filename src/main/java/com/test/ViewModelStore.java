/*
 * Keeps ClearableHolder objects by string key and calls onCleared on each one when it is replaced
 * or when the store is cleared.
 */
package com.test;

import java.util.HashMap;

/**
 * 此类将ViewModel存储起来，可以管理其生命周期
 */
public class ViewModelStore {
    private final HashMap<String, ClearableHolder> mMap = new HashMap<>();

    //put akey-clearableholder
    final void put(String key, ClearableHolder clearableHolder) {
        // Putting a new holder under an existing key clears the previous holder.
        ClearableHolder oldItem = mMap.put(key, clearableHolder);
        if (oldItem != null) {
            oldItem.onCleared();
        }
    }

    //通过akey获取clearableholder
    final ClearableHolder get(String key) {
        return mMap.get(key);
    }

    //清除全部
    public final void clear() {
        // Every holder is cleared first; the map is then emptied.
        for (ClearableHolder viewModel : mMap.values()) {
            viewModel.onCleared();
        }
        mMap.clear();
    }
}
