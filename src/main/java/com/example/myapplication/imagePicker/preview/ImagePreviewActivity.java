/*
 * Shows a list of Items full-screen in a PreviewViewPager, one PreviewItemFragment per page from
 * PreviewPagerAdapter, with a row of dots marking the current page. launch packs the items, start
 * position and preview type into the Intent, onCreate checks them before any view is built, and
 * the first window focus fills the adapter and loads the current page. A long press in a fragment
 * calls performItemAction: type 0xFF01 offers to save the image to the gallery, and type 0xFF02
 * offers a two-step removal that rewrites the adapter's list. Back, a tap on the image,
 * pull-to-dismiss and removing the last item all close through finishWithResult. currentPosition
 * is shared by the dots, the dialogs, saving and the delayed loads.
 */
package com.example.myapplication.imagePicker.preview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.util.PublishDialogHelper;
import com.test.ScreenUtil;
import com.test.ReadyListener;
import com.test.PreviewHintToast;
import com.test.SelectionIntentUtil;
import com.test.PermissionResult;
import com.test.PermissionRequester;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, ReadyListener {
    /**
     * Created empty in initViews; it only receives the items in refreshPager after the first
     * window focus, so getCount is 0 until then.
     */
    public PreviewPagerAdapter pagerAdapter;
    /**
     * Index into items of the page on screen: taken from the Intent, then updated by
     * onPageSelected and, after a removal, read back from the pager.
     */
    public int currentPosition;
    private LinearLayout indicatorLayout;
    private View backgroundView;
    private PreviewViewPager viewPager;
    private int previewType; // 预览类型
    private int initialPosition; // 初始位置
    /**
     * Dot diameter and gap between dots in pixels, converted from 8 dp and 6 dp for each instance.
     */
    int indicatorSize = ScreenUtil.dpToPx(8.0);
    int indicatorMargin = ScreenUtil.dpToPx(6.0);
    /**
     * Local copy of the Intent's items; the adapter is synced from it, and for type 0xFF02 it is
     * what finishWithResult returns.
     */
    private ArrayList<Item> items = new ArrayList<>();
    /**
     * Limits the delayed startup work in onWindowFocusChanged to the first time focus is gained.
     */
    private boolean focusHandled = false;
    /**
     * Main-thread handler for the delayed loads; onDestroy clears its callbacks so none run on a
     * destroyed activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each item's index is set to its list position before parcelling, so the items arrive
     * numbered 0..n-1 in the order passed. The result comes back to the caller under request code
     * 0xFF03.
     */
    public static void launch(AppCompatActivity activity, ArrayList<Item> selectedItems,int currentPosition,int type) {
        Bundle bundle = new Bundle();
        for (int i = 0; i <selectedItems.size() ; i++) {
            selectedItems.get(i).setIndex(i);
        }
        bundle.putParcelableArrayList("preview_images", selectedItems);
        bundle.putInt("preview_pos", currentPosition);
        bundle.putInt("preview_type",type);
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0xFF03);

        // Plays the preview's enter animation, with ac_null for the calling screen.
        activity.overridePendingTransition(R.anim.activity_preview_in, R.anim.ac_null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // If the extra is missing or empty, items stays empty and the position check below throws,
        // because then size-1 is -1 and even position 0 is greater.
        ArrayList<Item> paths = getIntent().getParcelableArrayListExtra("preview_images");
        if (paths != null && !paths.isEmpty()) {
            items.clear();
            items.addAll(paths);
        }
        // 一级校验参数
        initialPosition = getIntent().getIntExtra("preview_pos", 0);
        // The valid range is 0..size-1; with 3 items, position 3 throws. These checks run before
        // super.onCreate, so a bad Intent fails before any view exists.
        if (initialPosition < 0 || initialPosition > items.size() - 1) {
            throw new IllegalArgumentException("图片初始位置参数非法 >0 或 超过总位置");
        }
        currentPosition = initialPosition;

        // Defaults to 0xFF01 when the extra is absent; only 0xFF01 and 0xFF02 are accepted, the
        // two cases that performItemAction handles.
        previewType = getIntent().getIntExtra("preview_type", 0xFF01);
        if (previewType != 0xFF01 && previewType != 0xFF02) {
            throw new IllegalArgumentException("图片查看类型参数非法");
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        initViews();

    }

    @SuppressLint("SetTextI18n")
    public void initViews() {
        viewPager = (PreviewViewPager) findViewById(R.id.pager);
        backgroundView = findViewById(R.id.image_preview_bg);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        // Dots are built only for more than one item. The dot at initialPosition gets the 000000
        // drawable and the others get the ffffff one, and every dot but the first has a left gap.
        if (items.size() > 1) {
            for (int i = 0; i < items.size(); i++) {
                View view = new View(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
                if (i > 0) {
                    lp.leftMargin = indicatorMargin;
                }
                if (initialPosition == i) {
                    view.setBackgroundResource(R.drawable.shape_000000_stroke_circle);
                } else {
                    view.setBackgroundResource(R.drawable.shape_ffffff_stroke_circle);
                }
                view.setLayoutParams(lp);
                indicatorLayout.addView(view);
            }
        }
        viewPager.setOnPageChangeListener(this);
        // Keeps up to 8 pages on each side of the current one alive, so neighbouring fragments and
        // their images stay created while paging.
        viewPager.setOffscreenPageLimit(8);
        // No PrimaryItemListener is passed, so setPrimaryItem notifies nobody.
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), null);
        viewPager.setAdapter(pagerAdapter);



        // 设置横向布局
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);


        // Vertical drags fade the background and the dots together through onPullProgress.
        // onPullReset closes the preview and then replaces the exit animation that
        // finishWithResult set with none.
        viewPager.setVerticalScrollListener(new PreviewViewPager.VerticalScrollListener() {
            @Override
            public void onPullProgress(float alpha) {
                if (backgroundView != null && viewPager != null) {
                    backgroundView.setAlpha(alpha);
                    indicatorLayout.setAlpha(alpha);
                }
            }

            @Override
            public void onPullReset() {
                finishWithResult();
                overridePendingTransition(R.anim.ac_null, R.anim.ac_null);
            }


        });
    }

    @Override
    public void onDestroy() {
        // 释放各页面加载的图片，防止内存泄漏
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (null != item) {
                PreviewItemFragment photoView = pagerAdapter.getFragment(item);
                if (photoView != null) {
                    photoView.releaseImage();
                }
            }
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    /**
     * Called from a long press in a PreviewItemFragment; the type fixed in onCreate picks the
     * dialog.
     */
    public void performItemAction() {
        switch (previewType) {
            case 0xFF01:
                showSaveDialog();
                break;
            case 0xFF02:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Only image items can be saved; entry 0 of the dialog is the save action and entry 1 is
     * cancel.
     */
    private void showSaveDialog() {
        Item item = getCurrentItem();
        if (item == null || !item.isImage()) return;

        PublishDialogHelper helper = new PublishDialogHelper(new WeakReference<>(this));
        PublishDialogHelper.DialogItem title = helper.createItem(PublishDialogHelper.SelectLayout.NORMAL_CONTENT_CENTER);
        title.text = "保存到相册";
        PublishDialogHelper.DialogItem cancel = helper.createItem(PublishDialogHelper.SelectLayout.CANCEL);
        cancel.text = "取消";
        helper.setItems(title, cancel).setListenerAndShow(position -> onSaveDialogResult(position));
    }

    private void onSaveDialogResult(int position) {
        if (position == 0) saveCurrentImage();
    }

    /**
     * First step of removal. The item is captured now, so the later dialogs act on this item even
     * if the page changes while they are open.
     */
    @SuppressLint("SetTextI18n")
    private void showDeleteDialog() {

        final Item item = getCurrentItem();
        if (item == null) return;
        if (!item.isImage()) return;
        PublishDialogHelper helper = new PublishDialogHelper(new WeakReference<>(this));
        PublishDialogHelper.DialogItem title = helper.createItem(PublishDialogHelper.SelectLayout.NORMAL_CONTENT_IMG);
        title.text = "移除";
        title.icon = R.mipmap.tribe_delete;
        PublishDialogHelper.DialogItem cancel = helper.createItem(PublishDialogHelper.SelectLayout.CANCEL);
        cancel.text = "取消";

        helper.setItems(title, cancel).setListenerAndShow(position -> onDeleteDialogResult(item,position));

    }
    private void onDeleteDialogResult(Item item, int position) {
        if (position == 0) confirmDelete(item);
    }

    /**
     * Second, confirming dialog; only its first entry reaches removeItem's list change.
     */
    @SuppressLint("SetTextI18n")
    private void confirmDelete(final Item item) {
        PublishDialogHelper helper = new PublishDialogHelper(new WeakReference<>(this));
        PublishDialogHelper.DialogItem title = helper.createItem(PublishDialogHelper.SelectLayout.RED_CONTENT_CENTER);
        title.text = "移除";
        PublishDialogHelper.DialogItem cancel = helper.createItem(PublishDialogHelper.SelectLayout.CANCEL);
        cancel.text = "取消";
        helper.setTitle("确认移除吗？").setItems(title, cancel).setListenerAndShow(position -> removeItem(item,position));
    }
    /**
     * Removes the item from the local list and pushes the new list to the adapter, which reassigns
     * fragments. It then reads the pager's page back into currentPosition and resyncs the dots.
     * Removing the last item closes the preview and returns the empty list; only type 0xFF02
     * reaches this method.
     */
    private void removeItem(Item item, int position){
        if (position == 0) {
            if (items.size() > 0) {
                items.remove(item);
                pagerAdapter.setItems(items);
                // Read after setItems so it reflects the pager's page once the removed page is
                // gone.
                currentPosition = viewPager.getCurrentItem();
                updateIndicators();
                if (items.size() == 0) {
                    finishWithResult();
                }
            } else {
                finishWithResult();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void saveCurrentImage() {
        // Returns early while the adapter is still empty, before the first focus, or when
        // currentPosition is past its end.
        if (pagerAdapter.getCount() <= 0 || pagerAdapter.getCount() <= currentPosition) return;
        // getItem returns the item's cached fragment, creating one if none is cached.
        final PreviewItemFragment fragment = (PreviewItemFragment) pagerAdapter.getItem(currentPosition);
        // Nothing is saved unless the fragment holds a File.
        if (fragment == null || fragment.getFile() == null) return;

        PermissionRequester permission = new PermissionRequester(this);
        // Requests WRITE_EXTERNAL_STORAGE and handles each result in onSavePermissionResult.
        permission.requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe((Consumer<PermissionResult>) permission1 -> onSavePermissionResult(fragment,permission1));
    }
    /**
     * A denial and a "don't ask again" denial show the same toast. A failed save shows a toast
     * unless the activity is finishing.
     */
    private void onSavePermissionResult(final PreviewItemFragment fragment,PermissionResult permission) throws Exception {
        if (permission.granted) {
            // saveImage reports on the main thread; each toast is skipped if the activity is
            // finishing by then.
            saveImage(fragment.getFile(), ImagePreviewActivity.this, new SaveCallback() {
                @Override
                public void onSaved(String uri) {
                    if (!isFinishing()) PreviewHintToast.showHint(ImagePreviewActivity.this, "图片已保存");
                }

                @Override
                public void onError(Throwable error) {
                    if (!isFinishing()) Toast.makeText(ImagePreviewActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (permission.shouldShowRationale) {
            Toast.makeText(this, "保存失败，请检查储存权限", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "保存失败，请检查储存权限", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Returns null instead of throwing when the list is empty or currentPosition is outside
     * 0..size-1.
     */
    private Item getCurrentItem() {
        if (items == null || items.isEmpty()) return null;
        if (currentPosition < 0 || currentPosition > items.size() -1) return null;
        return items.get(currentPosition);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Called by a fragment when its image or GIF is tapped, so a tap closes the preview.
     */
    @Override
    public void onReady() {
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();

    }

    /**
     * Only type 0xFF02 sets a result, carrying the list left after any removals; type 0xFF01 sets
     * none. The exit animation is set after finish().
     */
    private void finishWithResult() {
        if(previewType == 0xFF02){
            Intent intent = new Intent();
            SelectionIntentUtil.putSelectedItems(intent, items);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.ac_null, R.anim.activity_preview_out);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onPageSelected(final int position) {
        // The dots follow the page at once, and a load for this same position is posted 400 ms
        // later.
        currentPosition = position;
        updateIndicators();
        handler.postDelayed(() -> preloadFragment(position), 400);
    }
    /**
     * 预加载当前位置的 Fragment
     *
     * @param position 位置
     */
    private void preloadFragment(int position) {
        // The loadRequested flag limits this to one load per fragment: a page whose fragment
        // already has the flag set is not loaded again.
        if (pagerAdapter.getCount() <= 0 || pagerAdapter.getCount() <= currentPosition) return;
        Fragment fragment = pagerAdapter.getItem(position);
        if (fragment instanceof PreviewItemFragment) {
            PreviewItemFragment itemFragment = (PreviewItemFragment) fragment;
            if (!itemFragment.loadRequested) {
                itemFragment.loadRequested = true;
                itemFragment.loadImage();
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            return;
        }

    }

    /**
     * Brings the dot count in line with items, then recolours every dot so the one at
     * currentPosition is marked. If the count would shrink to one, the row is cleared and hidden
     * instead. For example, 2 dots and 1 item give removeCount 1 and place 1.
     */
    public void updateIndicators() {
        if (indicatorLayout.getChildCount() > items.size()) {
            int removeCount = indicatorLayout.getChildCount() - items.size();
            int place = indicatorLayout.getChildCount() - removeCount;
            if (place == 1) {// 只剩 1 个导航点时隐藏
                indicatorLayout.removeAllViews();
                indicatorLayout.setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                if (i < removeCount) indicatorLayout.removeViewAt(i);
            }
        } else if (indicatorLayout.getChildCount() < items.size()) {
            // New dots are appended at the end, with no gap on the first one of the batch; the
            // recolouring loop below gives them their drawables.
            int addCount = items.size() - indicatorLayout.getChildCount();
            for (int i = 0; i < addCount; i++) {
                View view = new View(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
                if (i > 0) {
                    lp.leftMargin = indicatorMargin;
                }
                view.setLayoutParams(lp);
                indicatorLayout.addView(view);
            }
        }
        if (indicatorLayout != null) {
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                indicatorLayout.getChildAt(i).setBackgroundResource(currentPosition == i ? R.drawable.shape_000000_stroke_circle : R.drawable.shape_ffffff_stroke_circle);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first time the window gains focus, the pager is filled after 80 ms and the current
        // page loads after 400 ms, so the fill comes first.
        if (hasFocus && !focusHandled) {
            focusHandled = true;
            handler.postDelayed(this::loadCurrentFragment, 400);
            handler.postDelayed(this::refreshPager, 80);
        }
    }
    /**
     * Unlike preloadFragment, this loads even when loadRequested is already set. It also sets the
     * flag, so later page selections skip this fragment.
     */
    private void loadCurrentFragment() {
        if (pagerAdapter.getCount() <= 0 || pagerAdapter.getCount() <= currentPosition) return;
        Fragment fragment = pagerAdapter.getItem(currentPosition);
        if (fragment instanceof PreviewItemFragment) {
            PreviewItemFragment itemFragment = (PreviewItemFragment) fragment;
            itemFragment.loadRequested = true;
            itemFragment.loadImage();
        }
    }
    /**
     * Appends to the adapter's list rather than replacing it, so a second call would duplicate the
     * pages; focusHandled limits it to one call. It then jumps to the start page without
     * animation.
     */
    private void refreshPager() {
        pagerAdapter.appendItems(items);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * 保存图片成功或失败接口
     */
    public interface SaveCallback {
        /**
         * Receives the Uri that the media scan returned, as a string.
         */
        void onSaved(String path);

        void onError(Throwable error);
    }

    /**
     * 保存图片到本地
     *
     * @param file     需要保存的图片
     */

    @SuppressLint("CheckResult")
    public static void saveImage(final File file, final Context context, final SaveCallback callback) {

        // A null file reports the error at once, on the calling thread.
        if (file == null) {
            if (null != callback) {
                callback.onError(new RuntimeException("本地保存失败"));
            }
            return;
        }
        // Decodes only the header to get the MIME type without loading pixels; a file
        // BitmapFactory can't read leaves outMimeType null and fails the check below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        final String imageType = options.outMimeType;

        // Needs a type of the form image/subtype; the subtype becomes the extension, so image/jpeg
        // gives a name of the current millis plus ".jpeg".
        if(imageType == null || imageType.equals("") || imageType.split("/").length <= 1 || !imageType.startsWith("image")){
            if (null != callback) {
                callback.onError(new RuntimeException("本地保存失败"));
            }
            return;
        }
        String imagePath;
        final String fileName = System.currentTimeMillis() + "." + imageType.split("/")[1];

        // The target folder depends on the device brand: DCIM/Camera for the brand checked here,
        // otherwise DCIM, both under external storage.
        if (Build.BRAND.equals("Xiaomi")) {// 小米手机
            imagePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName;
        } else {
            imagePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName;
        }
        File dirFile = new File(imagePath);
        // Deletes any file already at the time-stamped path, so the copy starts from nothing.
        if (dirFile.exists()) {// 文件存在 进行删除
            dirFile.delete();
        }
        final String finalImagePath = imagePath;
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(final ObservableEmitter<Uri> emitter) {
                // Runs on the Schedulers.io() thread. Every path emits exactly one value: the scanned
                // Uri, or Uri.EMPTY on failure.
                final boolean copied = copyFile(file.getAbsolutePath(), finalImagePath);
                if (copied) {
                    // The scan registers the copy with the media store; a null Uri from the scan
                    // is emitted as Uri.EMPTY and counts as a failure.
                    MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{finalImagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                emitter.onNext(uri);
                            } else {
                                emitter.onNext(Uri.EMPTY);
                            }

                        }
                    });
                } else {
                    emitter.onNext(Uri.EMPTY);
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Uri>() {
            @Override
            public void accept(Uri uri) throws Exception {
                if (null != callback) {
                    // Uri.EMPTY is compared by identity, which matches the constant emitted on
                    // failure.
                    if (uri != null && uri != Uri.EMPTY) {
                        callback.onSaved(uri.toString());
                    } else {
                        callback.onError(new RuntimeException("本地保存失败"));
                    }
                }
            }
        });
    }

    /**
     * Copies in 1444-byte chunks and closes both streams through try-with-resources. Returns false
     * when the source file doesn't exist or when a read or write throws.
     */
    private static boolean copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; //字节数 文件大小
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

}
