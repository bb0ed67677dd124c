/*
 * Runs the picker's title bar: the album name, a cancel button, and a title and arrow that open a
 * bottom dialog listing the album folders. setFolderCursor fills the shared AlbumFolderAdapter,
 * sizes the dialog and enables the title; until then the title and arrow stay disabled. Picking a
 * folder loads that album's media through activity.albumMediaCollection and passes the album to
 * MediaGridPresenter through the base setCurrentAlbum, while one animator turns the arrow as the
 * dialog view is created and destroyed.
 */
package com.test;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Album;
import com.example.myapplication.imagePicker.zhiMyDiyPackage.PickerPhotoActivity;
import com.example.myapplication.util.dialog.BasePowfullDialog;

public class TitlePresenter extends PickerPresenter {
    private TextView titleText;
    private ImageView titleArrow;
    private AlbumFolderAdapter folderAdapter;
    private ValueAnimator arrowAnimator;
    private int dialogHeight;

    public TitlePresenter(PickerPhotoActivity activity, PickerSettings picker) {
        super(activity, picker);
    }

    @Override
    protected void initViews() {
        titleText = activity.findViewById(R.id.tv_photo_picker_title);
        titleArrow = activity.findViewById(R.id.iv_photo_picker_title_icon);
        // Disabled here and enabled in setFolderCursor, so the dialog cannot open before a folder
        // cursor exists.
        titleText.setEnabled(false);
        titleArrow.setEnabled(false);
    }

    @Override
    protected void initData() {
        // 50 dp title height plus the status bar height, with the status bar height as top
        // padding.
        StatusBarUtil.applyTopPadding(activity.findViewById(R.id.ll_title), 50, 0);
        folderAdapter = new AlbumFolderAdapter(activity, null, false, R.layout.item_image_picker);
        // One animator serves both directions; the dialog callbacks set its values before each
        // start.
        arrowAnimator = ValueAnimator.ofInt(0, 180);
        arrowAnimator.setDuration(300);
        arrowAnimator.addUpdateListener(animation -> onArrowAnimationUpdate(animation));
    }

    private void onArrowAnimationUpdate(ValueAnimator animation) {
        int currentAngle = (int) animation.getAnimatedValue();
        titleArrow.setRotation(currentAngle);
    }


    @Override
    protected void initListeners() {
        activity.findViewById(R.id.iv_publish_cancel).setOnClickListener(view -> onCancelClick(view));
        titleText.setOnClickListener(view -> onTitleClick(view));
        activity.findViewById(R.id.iv_photo_picker_title_icon).setOnClickListener(view -> onTitleIconClick(view));
    }

    private void onCancelClick(View view) {
        activity.finish();
    }

    private void onTitleClick(View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showFolderDialog();
    }

    private void onTitleIconClick(View view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showFolderDialog();
    }

    public void showAlbum(int index, Album album) {
        titleText.setText(album.getDisplayName(activity));
        // onCreate is called with the activity as both arguments before each load, on every album
        // switch.
        activity.albumMediaCollection.onCreate(activity, activity);
        activity.albumMediaCollection.load(index, album, PickerSettings.getInstance().capture);
    }

    public void setFolderCursor(Cursor cursor) {
        //手动赋值
        folderAdapter.swapCursor(cursor);
        View inflate = View.inflate(MyApplication.instance, R.layout.item_image_picker, null);
        // measure(0, 0) passes UNSPECIFIED specs, so this is the row's natural height.
        inflate.measure(0, 0);
        int itemHeight = inflate.getMeasuredHeight();
        // cursor must not be null here. For example 60 px rows and 12 folders give 720 px; on a
        // 2000 px screen the cap is (int) 1400.5 = 1400, so 30 folders (1800 px) are cut to 1400.
        dialogHeight = itemHeight * cursor.getCount();
        int maxHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.7f + 0.5f);
        if (dialogHeight > maxHeight) {
            dialogHeight = maxHeight;
        }
        titleText.setEnabled(true);
        titleArrow.setEnabled(true);
    }

    public void clearFolderCursor() {
        folderAdapter.swapCursor(null);
    }

    /**
     * Uses the dialogHeight from the last setFolderCursor and builds a full-width, cancelable
     * dialog anchored at the bottom.
     */
    public void showFolderDialog() {
        BasePowfullDialog mDialog =
                new BasePowfullDialog.Builder(R.layout.photo_files_choose, activity,
                        activity.getSupportFragmentManager())
                        .setAnimStyle(R.style.BottomToTopAnim)
                        .setGravity(Gravity.BOTTOM)
                        .setCanceledOnTouchOutside(true)//点击空白处可关闭Dialog
                        .setCancelable(true)
                        .setWidthScale(1.0d)
                        .setHeight(dialogHeight).build();

        mDialog.setLifecycleCallback(new LifecycleAdapter() {
            private PickerSettings folderLoader;
            private ListView folderList;

            @Override
            public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
                super.onViewCreated(view, savedInstanceState);
                folderLoader = new PickerSettings();
                bindFolderList(view);
                // Turns the arrow to 180 once the dialog view exists. It turns back to 0 when the
                // dialog view is destroyed. onStart resets the loader.
                arrowAnimator.setIntValues(0, 180);
                arrowAnimator.start();
            }

            @Override
            public void onDestroyView() {
                super.onDestroyView();
                arrowAnimator.setIntValues(180, 0);
                arrowAnimator.start();
            }

            @Override
            public void onStart() {
                super.onStart();
                folderLoader.reset();
            }

            private void bindFolderList(View view) {
                folderList = view.findViewById(R.id.lv_choose_photos_files);
                folderList.setAdapter(folderAdapter);
                // Rebinds the adapter's listener on each view creation so it dismisses this dialog
                // instance.
                folderAdapter.setOnItemClickListener((position) -> onFolderSelected(mDialog, position));
            }

            // Dismisses first, then records the index as the current selection and reads the Album
            // at that row of the adapter's cursor. An album that is both 'all' and empty changes
            // nothing more; any other updates the title, loads its media and hands it to the media
            // grid.
            private void onFolderSelected(BasePowfullDialog dialog, int index) {
                dialog.dismiss();
                activity.albumCollection.setCurrentSelection(index);
                Cursor cursor = folderAdapter.getCursor();
                cursor.moveToPosition(index);
                Album album = Album.fromCursor(cursor);
                if (album.isAll() && album.isEmpty()) {
                    // do nothing.
                } else {
                    showAlbum(index, album);
                    setCurrentAlbum(album);
                }
            }
        });

        //显示Dialog
        mDialog.show();
    }
}
