/*
 * Album picker screen that connects album and media loaders to three presenters: title bar, media
 * grid and bottom bar. onCreate runs setupComponents, which first resets PickerSettings defaults,
 * starts album loading and restores the selection from saved state or intent extras, and then
 * builds the presenters. Album cursor callbacks feed the title presenter directly and feed the
 * grid after a main-thread post that picks a valid album index; media callbacks swap the grid's
 * data. Results from request 25 replace the selection and update the original-size controls.
 */
package com.example.myapplication.imagePicker.zhiMyDiyPackage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Album;
import com.example.myapplication.imagePicker.model.AlbumCollection;
import com.example.myapplication.imagePicker.model.AlbumMediaCollection;
import com.example.myapplication.imagePicker.zhihuPackage.MimeType;
import com.test.BottomBarPresenter;
import com.test.CaptureStrategy;
import com.test.ImageEngine;
import com.test.MediaGridPresenter;
import com.test.PickerSettings;
import com.test.SelectionManager;
import com.test.TitlePresenter;

import java.io.File;

public class PickerPhotoActivity extends AppCompatActivity implements AlbumCollection.AlbumLoadCallbacks, AlbumMediaCollection.MediaLoadCallbacks {

    public final AlbumCollection albumCollection = new AlbumCollection();
    public final AlbumMediaCollection albumMediaCollection = new AlbumMediaCollection();

    public TitlePresenter titlePresenter;
    public MediaGridPresenter mediaGridPresenter;
    public BottomBarPresenter originalSizeController;

    // 结果收集
    public SelectionManager selectedCollection = new SelectionManager(this);
    public PickerSettings selectionSpec = new PickerSettings();

    /**
     * Bundle passed to onCreate, kept so that initLoaders can prefer it over the intent extras.
     */
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        savedState = savedInstanceState;

        setupComponents();

    }

    /**
     * 设置组件
     */
    public void setupComponents(){
        // 设置相册媒体加载器
        initLoaders();

        // 初始化相册列表控制器
        titlePresenter = new TitlePresenter(this, selectionSpec);

        mediaGridPresenter = new MediaGridPresenter(this, selectionSpec);

        originalSizeController = new BottomBarPresenter(this, selectionSpec);
    }

    /**
     * 初始化相册和媒体加载器
     */
    private void initLoaders() {
        // 初始化默认数据
        applyDefaultConfig();

        // 初始化加载器
        albumCollection.init(this, this);
        // After recreation the saved bundle wins; on first launch the intent extras supply the
        // initial album and selection.
        Bundle state = savedState != null ? savedState : getIntent().getExtras();
        albumCollection.restoreState(state);
        albumCollection.loadAlbums();

        // 读取已选中的资源
        selectedCollection.restoreState(state);

        // In onCreate this runs before setupComponents creates the bottom bar presenter, so on
        // that path the check skips the refresh.
        if (originalSizeController!=null){
            originalSizeController.refreshState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both states are read back by initLoaders when the activity is recreated.
        albumCollection.saveState(outState);
        selectedCollection.saveState(outState);

    }

    private void applyDefaultConfig(){
        configureDefaults();
    }

    /**
     * 初始化选择器的默认配置
     */
    public static void configureDefaults(){

        // Every value below is set on the instance returned by getCleanInstance, not on the
        // selectionSpec field.
        PickerSettings coreSettings = PickerSettings.getCleanInstance();
        coreSettings.capture = false;

        coreSettings.captureStrategy = new CaptureStrategy(false, getSaveDirectory());

        // Caps the selection at 9 items.
        coreSettings.maxCount = 9;
        coreSettings.imageLoader = new ImageEngine();

        coreSettings.countable = true;
        coreSettings.thumbnailScale = 0.8f;

        // Only GIF, JPEG and PNG types are accepted.
        coreSettings.mimeTypeSet = MimeType.of(MimeType.GIF, MimeType.JPEG, MimeType.PNG);
        coreSettings.filterVideo = false;
        // 1024 × 1024 × 20 gives a limit of 20,971,520 bytes (20 MiB).
        coreSettings.maxFileSize = 1024 * 1024 * 20;

        coreSettings.showVideo = true;
        coreSettings.autoPlayVideo = false;

    }

    public static String getSaveDirectory() {
        // Creates a single folder level under external storage if it is missing; the path is
        // returned whether or not mkdir succeeded.
        File picDir = new File(Environment.getExternalStorageDirectory(), "yueCai");
        if (!picDir.exists()) picDir.mkdir();
        return picDir.getAbsolutePath();
    }

    /**
     * The title presenter gets the cursor at once if it exists; the grid setup is posted to the
     * main looper.
     */
    @Override
    public void onAlbumLoaded(final Cursor cursor) {
        // 列表数据
        if (titlePresenter != null) titlePresenter.setFolderCursor(cursor);

        // 缩略图数据
        new Handler(Looper.getMainLooper()).post(() -> onAlbumCursorReady(cursor));

    }

    private void onAlbumCursorReady(final Cursor cursor){

        int index = albumCollection.getCurrentSelection();
        // A stored index past the end falls back to the first album; e.g. a saved index of 5 with
        // only 3 albums gives 0. The corrected index is written back so that later saves keep it.
        if (index >= cursor.getCount()) index = 0;
        albumCollection.setCurrentSelection(index);
        cursor.moveToPosition(index);
        Album album = Album.fromCursor(cursor);
        // The capture check reads PickerSettings.getInstance(), not the selectionSpec field.
        if (album.isAll() && PickerSettings.getInstance().capture) {
            album.addCaptureCount();
        }

        // 将相册设置到缩略图控制器
        mediaGridPresenter.setCurrentAlbum(album);

        // 将相册设置到列表控制器
        titlePresenter.showAlbum(index, album);
    }

    @Override
    public void onAlbumReset() {
        if (titlePresenter != null) titlePresenter.clearFolderCursor();
    }

    @Override
    public void onMediaLoaded(Cursor cursor) {
        mediaGridPresenter.swapData(cursor);
    }

    @Override
    public void onMediaReset() {
        mediaGridPresenter.clearData();
    }

    @Override
    public void onDestroy() {
        // 相册和媒体列表
        albumMediaCollection.destroy();
        // Both loaders are destroyed before the superclass teardown.
        albumCollection.destroy();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with request code 25, RESULT_OK and non-null data are handled; all others
        // get just the superclass call.
        if (requestCode == 25 && resultCode == RESULT_OK && data != null) {

            // 已选择图片的返回值
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            // The returned selection replaces the current one, and then the grid and bottom bar
            // refresh from it.
            selectedCollection.restoreState(resultBundle);
            if (mediaGridPresenter != null) mediaGridPresenter.notifyDataChanged();
            if (originalSizeController != null) originalSizeController.refreshState();

            // 原图选择结果
            boolean isOriginal = data.getBooleanExtra("checkState", false);
            findViewById(R.id.iv_is_original).setSelected(isOriginal);
            LinearLayout llSizePreview = findViewById(R.id.ll_original_size);
            if (isOriginal) {
                llSizePreview.setVisibility(View.VISIBLE);
            } else {
                llSizePreview.setVisibility(View.INVISIBLE);
            }
        }
    }


}
