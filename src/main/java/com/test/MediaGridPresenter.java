/*
 * Sets up the picker's media grid and opens the album preview when an item is tapped. initData
 * builds a three-column RecyclerView with spacing decorations and an AlbumMediaAdapter bound to
 * the activity's selectedCollection; swapData, clearData and notifyDataChanged then feed or
 * refresh that adapter. The album sent to the preview is the one stored by setCurrentAlbum, which
 * the other presenters reach through the base class.
 */
package com.test;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Album;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.preview.AlbumPreviewActivity;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.PickerPhotoActivity;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.adapter.AlbumMediaAdapter;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.widget.MediaGridInset;

public class MediaGridPresenter extends PickerPresenter {

    private RecyclerView recyclerView;
    private int spanCount;
    private int gridSpacing;
    private int gridEdgeSpacing;
    private AlbumMediaAdapter mediaAdapter;
    private ImageView originalImage;
    private Album currentAlbum;


    public MediaGridPresenter(PickerPhotoActivity activity, PickerSettings picker) {
        super(activity, picker);
    }

    @Override
    protected void initViews() {
        recyclerView = activity.findViewById(R.id.recyclerview);
        originalImage = activity.findViewById(R.id.iv_is_original);
    }

    @Override
    protected void initData() {
        // Grid of 3 columns with 5 dp between cells and 11 dp at the edges; the same gridSpacing
        // is also passed to the adapter.
        spanCount = 3;
        gridSpacing = ScreenUtil.dpToPx(5);
        gridEdgeSpacing = ScreenUtil.dpToPx(11);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.addItemDecoration(new MediaGridInset(spanCount, gridSpacing, gridEdgeSpacing));
        // recyclerView is already set here because the base constructor calls initViews before
        // initData.
        mediaAdapter = new AlbumMediaAdapter(activity, activity.selectedCollection, recyclerView, gridSpacing);
        mediaAdapter.setOnMediaClickListener((album, item, position) -> onMediaClick(album, item, position));
        recyclerView.setAdapter(mediaAdapter);
    }

    @Override
    protected void initListeners() {

    }

    private void onMediaClick(Album album, Item item, int adapterPosition) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        // currentAlbum is null until setCurrentAlbum has been called, so the preview then receives
        // a null 'extra_album'.
        intent.putExtra("extra_album", currentAlbum);
        intent.putExtra("extra_item", item);
        intent.putExtra("extra_default_bundle", activity.selectedCollection.getDataBundle());
        intent.putExtra("extra_result_original_enable",
                PickerSettings.getInstance().originalEnable);
        intent.putExtra("checkState", originalImage.isSelected());
        activity.startActivityForResult(intent, 25);
        activity.overridePendingTransition(R.anim.activity_preview_in, R.anim.ac_null);
    }

    public void swapData(Cursor cursor) {
        mediaAdapter.swapCursor(cursor);
    }


    public void clearData() {
        mediaAdapter.swapCursor(null);
    }

    public void notifyDataChanged() {
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCurrentAlbum(Album album) {
        this.currentAlbum = album;
    }
}
