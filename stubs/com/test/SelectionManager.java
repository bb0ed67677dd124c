package com.test;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.zhihuPackage.MimeType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the selection of the photo-picker library this picker was built on (Matisse's
 * SelectedItemCollection), which is not served on Maven Central. Only the members the app calls.
 * It keeps the picked items in the order they were picked; its state travels in a Bundle under
 * "state_selection" (a list of Item). checkError applies PickerSettings: the count limit, the
 * allowed types and the size limit.
 */
public class SelectionManager {

    private static final String STATE_SELECTION = "state_selection";

    private final Context context;
    private final Set<Item> items = new LinkedHashSet<>();

    public SelectionManager(Context context) {
        this.context = context;
    }

    /** Replaces the selection with the one saved in the bundle; a null bundle or no saved list leaves it empty. */
    public void restoreState(Bundle bundle) {
        items.clear();
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(Item.class.getClassLoader());
        List<Item> saved = bundle.getParcelableArrayList(STATE_SELECTION);
        if (saved != null) {
            items.addAll(saved);
        }
    }

    public void saveState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, asList());
    }

    public Bundle getDataBundle() {
        Bundle bundle = new Bundle();
        saveState(bundle);
        return bundle;
    }

    public boolean add(Item item) {
        return items.add(item);
    }

    public boolean remove(Item item) {
        return items.remove(item);
    }

    public boolean isSelected(Item item) {
        return items.contains(item);
    }

    public boolean isFull() {
        return items.size() >= PickerSettings.getInstance().maxCount;
    }

    /** The item's 1-based place in the selection, or Integer.MIN_VALUE when it is not picked. */
    public int indexOf(Item item) {
        int index = asList().indexOf(item);
        return index < 0 ? Integer.MIN_VALUE : index + 1;
    }

    public int count() {
        return items.size();
    }

    public Set<Item> getItemSet() {
        return items;
    }

    public ArrayList<Item> asList() {
        return new ArrayList<>(items);
    }

    public ArrayList<Uri> asListOfUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : items) {
            uris.add(item.getUri());
        }
        return uris;
    }

    /** The files of the picked items. */
    public ArrayList<String> asListOfString() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : items) {
            paths.add(FilePathUtils.getPath(context, item.getUri()));
        }
        return paths;
    }

    /** Why the item may not be added, or null when it may. */
    public ItemView checkError(Item item) {
        PickerSettings settings = PickerSettings.getInstance();
        if (isFull()) {
            return new ItemView("最多只能选择" + settings.maxCount + "个文件");
        }
        boolean typeAllowed = false;
        for (MimeType type : settings.mimeTypeSet) {
            if (type.toString().equals(item.getMimeType())) {
                typeAllowed = true;
            }
        }
        if (!typeAllowed) {
            return new ItemView("不支持该文件格式");
        }
        if (settings.maxFileSize > 0 && item.getSize() > settings.maxFileSize) {
            return new ItemView("文件大小超过限制");
        }
        return null;
    }
}
