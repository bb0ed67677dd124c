/*
 * Fills the base preview pager. Without an album it shows only the tapped item. Otherwise it loads
 * the album's media through AlbumMediaCollection and appends each batch as it arrives. On the
 * first load that yields items it moves the pager to the tapped item, and later loads only append.
 */
package com.example.myapplication.imagePicker.preview;

import android.database.Cursor;
import android.os.Bundle;

import com.example.myapplication.imagePicker.bean.Album;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.model.AlbumMediaCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Preview of every item of one album ("extra_album"), opened at the tapped item ("extra_item").
 */
public class AlbumPreviewActivity extends BasePreviewActivity implements AlbumMediaCollection.MediaLoadCallbacks {

    private final AlbumMediaCollection albumMediaCollection = new AlbumMediaCollection();
    /**
     * Makes the jump to the tapped item happen once, so later loads don't move a user who has
     * already paged away.
     */
    private boolean positionSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Album album = getIntent().getParcelableExtra("extra_album");
        Item item = getIntent().getParcelableExtra("extra_item");
        if (album == null) {
            // no album chosen yet: show the tapped item alone
            adapter.appendItems(Collections.singletonList(item));
            adapter.notifyDataSetChanged();
            updateCheckView(item);
            return;
        }
        albumMediaCollection.onCreate(this, this);
        albumMediaCollection.load(0, album, false);
        // The check box shows the tapped item's state before the pager has any pages.
        updateCheckView(item);
    }

    @Override
    public void onDestroy() {
        albumMediaCollection.destroy();
        super.onDestroy();
    }

    @Override
    public void onMediaLoaded(Cursor cursor) {
        List<Item> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            Item item = Item.fromCursor(cursor);
            // Items for which isCapture() is true are skipped and never reach the pager.
            if (!item.isCapture()) {
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            // An empty batch leaves positionSet false, so a later non-empty batch still makes the
            // jump.
            return;
        }
        adapter.appendItems(items);
        adapter.notifyDataSetChanged();
        if (!positionSet) {
            // once, on the first load: move to the tapped item
            positionSet = true;
            // indexOf relies on Item's equals; if the tapped item isn't in this batch, the index
            // is -1 and page 0 is used.
            int index = items.indexOf((Item) getIntent().getParcelableExtra("extra_item"));
            viewPager.setCurrentItem(Math.max(index, 0), false);
            // Setting currentPosition here keeps the base onPrimaryItemSelected, which only acts
            // while it is -1, from running its first-page handling as well.
            currentPosition = Math.max(index, 0);
        }
    }

    @Override
    public void onMediaReset() {
    }
}
