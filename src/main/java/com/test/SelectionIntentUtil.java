/*
 * Reads and writes picker result extras: getSelectedUris returns the list under
 * 'extra_result_selection', null if absent, and putSelectedItems stores Items under
 * 'extra_result_selection_item'.
 */
package com.test;

import android.content.Intent;
import android.net.Uri;

import com.example.myapplication.imagePicker.bean.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果工具类
 */
public final class SelectionIntentUtil {

    public static List<Uri> getSelectedUris(Intent data) {
        return data.getParcelableArrayListExtra("extra_result_selection");
    }

    public static void putSelectedItems(Intent intent, ArrayList<Item> selected) {
        intent.putParcelableArrayListExtra("extra_result_selection_item", selected);
    }

}
