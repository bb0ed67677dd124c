/*
 * Preview screen for items that were already selected, taken from the launching intent.
 * readSelectionFromIntent reads the list, and 300 ms after the window first gains focus the items
 * are appended to the inherited adapter and the check view is marked selected. onDestroy releases
 * the images held by each item's fragment and drops any pending delayed post before the superclass
 * teardown.
 */
package com.example.myapplication.imagePicker.preview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.example.myapplication.imagePicker.bean.Item;
import com.test.ScreenUtil;

import java.util.List;

public class SelectedPreviewActivity extends BasePreviewActivity {

    private List<Item> selectedItems;
    /**
     * Guards the delayed load so that later focus gains do not append the same items again.
     */
    private boolean hasShownSelection = false; // 是否已显示过选中状态
    private int screenWidth = ScreenUtil.getScreenWidth();
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void readSelectionFromIntent(Bundle savedInstanceState) {
            super.readSelectionFromIntent(savedInstanceState);
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("extra_default_bundle");
            // Expects the bundle extra "extra_default_bundle" holding a parcelable list under
            // "state_selection".
            selectedItems = bundle.getParcelableArrayList("state_selection");
    }

    @Override
    public void onDestroy() {
            if (selectedItems != null && !selectedItems.isEmpty()) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    Item item = selectedItems.get(i);
                    // 释放所有已加载图片
                    if (item != null) {
                        PreviewItemFragment itemFragment = adapter.getFragment(item);
                        if (itemFragment != null) itemFragment.releaseImage();
                    }
                }
            }

            // Removing callbacks here keeps a setupSelection still waiting out its 300 ms from
            // running after destruction.
            mainHandler.removeCallbacksAndMessages(null);
            super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            if (hasFocus && !hasShownSelection) {
                hasShownSelection = true;
                // 延时300毫秒后加载选中数据
                mainHandler.postDelayed(() -> {
                    setupSelection();
                }, 300);
            }

    }

    /**
     * 更新选择数据
     */
    private void setupSelection() {
        if (selectedItems != null && !selectedItems.isEmpty()) {
            adapter.appendItems(selectedItems);
            adapter.notifyDataSetChanged();

            // In counting mode the check shows "1" because the position is reset to the first item
            // below; otherwise it is marked selected with no number.
            if (spec.countable) {
                    checkView.setText("1");
                    checkView.setSelected(true);
                } else {
                    checkView.setText("");
                    checkView.setSelected(true);
                }
                currentPosition = 0; // 恢复起始位置

        }
    }
}
