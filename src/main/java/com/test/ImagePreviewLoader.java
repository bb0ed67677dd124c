/*
 * Loads images into a preview fragment's zoomable view or its GIF view through three entry points:
 * showPreview for a local picture, showRemotePreview for a URL that may have a local copy, and
 * showItem for a chain that shows a thumbnail first and then the original. Each entry point builds
 * an RxJava Observable. Its emitter prepares files on the io scheduler and its consumer touches
 * views on the main thread, while downloader callbacks post their view work through mainHandler.
 * Two fields are shared across calls. Once the loading flag is set, showPreview and showItem do
 * nothing, and lastFile tells showItem whether a thumbnail is already on record. Fragments are
 * held through SoftReference, and the view steps re-check that the fragment and its views still
 * exist before touching them.
 */
package com.test;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.caltador.yuecai.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.preview.GlideCacheUtil.LoadImgBean;
import com.example.myapplication.imagePicker.preview.PreviewItemFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImagePreviewLoader {

    /**
     * Bound to the main looper so downloader callbacks can hand view updates to the UI thread;
     * being static, it is shared by all loaders.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Thumbnail file last found or shown. prepareRemoteBean overwrites it with a cache lookup
     * result, which may be null, and loadThumbnail sets it once a thumbnail is displayed.
     * prepareBean reads it to decide whether showItem loads the thumbnail or the original.
     */
    private File lastFile;
    /**
     * Set once a full-size image is being prepared or has been delivered; while true, showPreview
     * and showItem return without doing work. Only the failure paths of loadAndCacheImage and
     * setLoading clear it.
     */
    private boolean loading = false;

    /**
     * No success path clears the flag, so this setter is the only way to allow new loads after a
     * successful one.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    // ── 本地图片预览（Observable 管线）──

    @SuppressLint("CheckResult")
    public void showPreview(SoftReference<PreviewItemFragment> fragmentRef, Item item) {
        // A missing URI or a load already in progress ends the call before any file access.
        if (item.getUri() == null || loading) return;
        // The URI is resolved to a file-system path so the file's existence and base name can be
        // checked.
        File localFile = new File(FilePathUtils.getPath(MyApplication.instance, item.getUri()));
        if (!localFile.exists() || localFile.getName() == null || localFile.getName().equals("")) {
            // The toast only appears when the fragment is the page the user currently sees, so
            // off-screen pages fail silently.
            if (fragmentRef.get() != null && fragmentRef.get() != null
                    && fragmentRef.get().getUserVisibleHint()) {
                Toast.makeText(MyApplication.instance, "无效图片", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Base name without its last extension, so a.b.png becomes a.b; it keys the cached JPEG in
        // the app cache directory.
        String name = localFile.getName().contains(".") ? localFile.getName().substring(0, localFile.getName().lastIndexOf(".")) : localFile.getName();

        // The emitter runs on the io scheduler because it may decode and write files, and the
        // consumer runs on the main thread to touch the view. Nothing is emitted on failure or
        // when the fragment is gone, so the consumer then never runs.
        Observable.create((ObservableEmitter<LoadImgBean> emitter) -> loadAndCacheImage(fragmentRef, name, item, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LoadImgBean>) bean -> displayImage(fragmentRef, bean));
    }

    /**
     * Produces a bean that points at a downscaled JPEG copy of the local image in the cache
     * directory, reusing an existing copy when there is one, together with the initial zoom scale
     * for the view.
     */
    private void loadAndCacheImage(SoftReference fragmentRef, String name, Item item, ObservableEmitter emitter) throws Exception {
        if (fragmentRef == null || fragmentRef.get() == null
                || ((PreviewItemFragment) fragmentRef.get()).imageView == null) return;
        LoadImgBean bean = new LoadImgBean();
        bean.isRealImage = true;
        // Set before any work, so a second showPreview call made during this load returns early.
        loading = true;

        // Cache hit: reuse the earlier copy and only compute its fit scale, which also sets the
        // view's zoom limits.
        File cached = new File(MyApplication.instance.getCacheDir(), name + "_photoPicker.jpg");
        if (cached.exists()) {
            bean.scale = fitScaleFromFile(cached.getAbsolutePath(),
                    ((PreviewItemFragment) fragmentRef.get()).imageView);
            bean.cacheFile = cached;
            emitter.onNext(bean);
            return;
        }

        Bitmap bitmap = null;
        try {
            int[] size = new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(new File(FilePathUtils.getPath(MyApplication.instance, item.getUri())).getAbsolutePath(), options);

            // These are integer quotients, so an image counts as elongated only when one side is
            // at least nine times the other. Such images keep 90 percent of each side and all
            // others keep 65 percent; for example, 4000x3000 gives 2600x1950. A zero width or
            // height would throw ArithmeticException, which the catch below handles.
            if (options.outHeight / options.outWidth > 8
                    || options.outWidth / options.outHeight > 8) {
                size[0] = (int) (0.9f * options.outWidth + 0.5f);
                size[1] = (int) (0.9f * options.outHeight + 0.5f);
            } else {
                size[0] = (int) (0.65f * options.outWidth + 0.5f);
                size[1] = (int) (0.65f * options.outHeight + 0.5f);
            }

            // A blocking get() runs here on the io scheduler. Glide's disk caching is off, so the
            // only persisted copy is the JPEG written below, and override asks Glide for the
            // reduced size.
            bitmap = Glide.with(MyApplication.instance)
                    .asBitmap()
                    .load(item.getUri())
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                            .override(size[0], size[1]))
                    .submit()
                    .get();

            // saveBitmapToCache recycles the bitmap, so it must not be used after this call.
            File saved = saveBitmapToCache(bitmap, name + "_photoPicker.jpg");
            // A null result means the bitmap was missing or already recycled; the flag is cleared
            // so that a later showPreview may try again.
            if (saved == null) {
                loading = false;
                return;
            }
            // The scale is based on the requested size rather than on a second decode of the saved
            // file.
            bean.scale = fitScaleToView(size[0], size[1],
                    ((PreviewItemFragment) fragmentRef.get()).imageView);
            bean.cacheFile = saved;
            emitter.onNext(bean);
        } catch (Exception e) {
            // The isRecycled check skips a bitmap that saveBitmapToCache has already recycled.
            if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            loading = false;
            if (fragmentRef.get() != null && fragmentRef.get() != null
                    && ((PreviewItemFragment) fragmentRef.get()).getUserVisibleHint()) {
                Toast.makeText(MyApplication.instance, "无效图片", Toast.LENGTH_SHORT).show();
            }
            e.printStackTrace();
        }
    }

    /**
     * Main-thread consumer that gives the cached file to the zoomable view as a URI source. It
     * starts at the computed scale, with centre (0,0) in source coordinates and orientation 0.
     */
    private static void displayImage(SoftReference fragmentRef, LoadImgBean bean) throws Exception {
        if (fragmentRef == null || fragmentRef.get() == null
                || bean.cacheFile == null
                || ((PreviewItemFragment) fragmentRef.get()).imageView == null) return;
        ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                ImageSource.uri(Uri.fromFile(bean.cacheFile)),
                new ImageViewState(bean.scale, new PointF(0, 0), 0));
    }

    // ── 远程图片预览 ──

    @SuppressLint("CheckResult")
    public void showRemotePreview(SoftReference<PreviewItemFragment> fragmentRef, Item item) {
        // Only a null or empty URL stops the call; unlike showPreview, the loading flag is not
        // checked here.
        if (item.getUrl() == null || item.getUrl().equals("")) return;

        // File lookups run on io and view changes run on the main thread, as in showPreview.
        Observable.create((ObservableEmitter<LoadImgBean> emitter) -> prepareRemoteBean(fragmentRef, item, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LoadImgBean>) bean -> displayRemoteBean(fragmentRef, item, bean));
    }

    /**
     * Looks for a local copy of the full image first, then for a local copy of the thumbnail. Once
     * the fragment check passes, it always emits a bean, whose cacheFile is null when neither copy
     * exists.
     */
    private void prepareRemoteBean(SoftReference fragmentRef, Item item, ObservableEmitter emitter) throws Exception {
        if (fragmentRef == null || fragmentRef.get() == null
                || ((PreviewItemFragment) fragmentRef.get()).imageView == null) return;
        LoadImgBean bean = new LoadImgBean();
        bean.isRealImage = false;

        // A local full-size copy is handed to the fragment and marked real. Loading is set, so
        // later showItem calls do nothing.
        File cached = LocalFileResolver.findLocalFile(item.getUrl());
        if (cached != null) {
            loading = true;
            ((PreviewItemFragment) fragmentRef.get()).setFile(cached);
            bean.isRealImage = true;
        } else if (item.getSize() > 0 && item.getWidth() > 0 && item.getHeight() > 0) {
            // Width, height and size are known, so look for the thumbnail under the same resize
            // URL that loadThumbnail downloads. The result replaces lastFile even when it is null.
            int[] size = calcThumbnailSize(item);
            cached = LocalFileResolver.findLocalFile(item.getUrl() + "?x-oss-process=image/resize,m_lfit,w_" + size[0] + ",h_" + size[1]);
            lastFile = cached;
        }

        // The scale is computed for either kind of copy, which also sets the view's zoom limits.
        if (cached != null) {
            bean.cacheFile = cached;
            bean.scale = fitScaleFromFile(cached.getAbsolutePath(),
                    ((PreviewItemFragment) fragmentRef.get()).imageView);
        }
        emitter.onNext(bean);
    }

    /**
     * Shows what prepareRemoteBean found. A full local copy is displayed, a cached thumbnail alone
     * (isRealImage false) leaves the views untouched, and with nothing cached the image is
     * downloaded through Glide.
     */
    private void displayRemoteBean(SoftReference fragmentRef, Item item, LoadImgBean bean) throws Exception {
        if (fragmentRef == null || fragmentRef.get() == null
                || ((PreviewItemFragment) fragmentRef.get()).imageView == null
                || ((PreviewItemFragment) fragmentRef.get()).gifHolder == null) return;
        File cached = bean.cacheFile;

        if (cached != null) {
            if (bean.isRealImage) {
                // Only the part before any query string decides GIF handling, so a URL like
                // a.gif?v=1 still counts as a GIF.
                String[] urlParts = item.getUrl().split("[?]");
                // GIFs switch to gifHolder so Glide can play them there; other images use the
                // zoomable view.
                if (urlParts.length > 0 && urlParts[0].endsWith(".gif")) {
                    ((PreviewItemFragment) fragmentRef.get()).imageView.setVisibility(View.GONE);
                    ((PreviewItemFragment) fragmentRef.get()).gifHolder.setVisibility(View.VISIBLE);
                    Glide.with(MyApplication.instance).load(cached).into(((PreviewItemFragment) fragmentRef.get()).gifHolder);
                } else {
                    ((PreviewItemFragment) fragmentRef.get()).imageView.setVisibility(View.VISIBLE);
                    ((PreviewItemFragment) fragmentRef.get()).gifHolder.setVisibility(View.GONE);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Reads bounds only, so the size test runs before the full bitmap is
                    // allocated.
                    BitmapFactory.decodeFile(cached.getAbsolutePath(), options);
                    int w = options.outWidth;
                    int h = options.outHeight;
                    // Very elongated images, failed bounds and low free memory send the file to
                    // the view as a URI, so the view can subsample instead of holding one full
                    // bitmap.
                    if (isTooLarge(w, h)) {
                        ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                ImageSource.uri(Uri.fromFile(cached)),
                                new ImageViewState(bean.scale, new PointF(0, 0), 0));
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(cached.getAbsolutePath());
                    // isTooLarge is asked again after the full decode. Because it re-reads free
                    // memory, it can still route to the URI source if the decode used up memory.
                    if (!isTooLarge(w, h) && bitmap != null) {
                        ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                ImageSource.bitmap(bitmap),
                                new ImageViewState(bean.scale, new PointF(0, 0), 0));
                    } else {
                        ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                ImageSource.uri(Uri.fromFile(cached)),
                                new ImageViewState(bean.scale, new PointF(0, 0), 0));
                    }
                }
            }
        } else {
            // Stays empty unless the thumbnail size can be computed; otherwise it becomes the
            // resized thumbnail URL.
            String pictureUrl = "";
            if (item.getSize() > 0 && item.getWidth() > 0 && item.getHeight() > 0) {
                int[] size = calcThumbnailSize(item);
                pictureUrl = item.getUrl() + "?x-oss-process=image/resize,m_lfit,w_" + size[0] + ",h_" + size[1];
            }

            Glide.with(MyApplication.instance)
                    .load(pictureUrl)
                    .downloadOnly(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object obj, Transition transition) {
                            displayFile((File) obj, transition);
                        }

                        public void displayFile(File file, Transition<? super File> transition) {
                            if (fragmentRef == null || fragmentRef.get() == null
                                    || ((PreviewItemFragment) fragmentRef.get()).imageView == null
                                    || ((PreviewItemFragment) fragmentRef.get()).gifHolder == null)
                                return;
                            // The downloaded file is treated as the full image only when width,
                            // height and size are all non-positive; it is then handed to the
                            // fragment and loading is set.
                            if (item.getSize() <= 0 && item.getWidth() <= 0 && item.getHeight() <= 0) {
                                loading = true;
                                ((PreviewItemFragment) fragmentRef.get()).setFile(file);
                            }

                            String[] urlArr = item.getUrl().split("[?]");
                            if (urlArr.length > 0 && urlArr[0].endsWith(".gif")) {
                                ((PreviewItemFragment) fragmentRef.get()).imageView.setVisibility(View.GONE);
                                ((PreviewItemFragment) fragmentRef.get()).gifHolder.setVisibility(View.VISIBLE);
                                Glide.with(MyApplication.instance).load(file).into(((PreviewItemFragment) fragmentRef.get()).gifHolder);
                            } else {
                                ((PreviewItemFragment) fragmentRef.get()).imageView.setVisibility(View.VISIBLE);
                                ((PreviewItemFragment) fragmentRef.get()).gifHolder.setVisibility(View.GONE);
                                // fitScaleFromFile decodes the file once on its own to get the
                                // dimensions and recycles that copy before the display decode
                                // below.
                                float scale = fitScaleFromFile(file.getAbsolutePath(),
                                        ((PreviewItemFragment) fragmentRef.get()).imageView);
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                                int w = opts.outWidth;
                                int h = opts.outHeight;
                                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                                // Same choice as above: a decoded bitmap when size and memory
                                // allow, otherwise the file URI.
                                if (!isTooLarge(w, h) && bm != null) {
                                    ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                            ImageSource.bitmap(bm),
                                            new ImageViewState(scale, new PointF(0, 0), 0));
                                } else {
                                    ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                            ImageSource.uri(Uri.fromFile(file)),
                                            new ImageViewState(scale, new PointF(0, 0), 0));
                                }
                            }
                        }
                    });
        }
    }

    // ── 缩略图→原图加载（Observable 管线）──

    @SuppressLint("CheckResult")
    public void showItem(SoftReference<PreviewItemFragment> fragmentRef, Item item) {
        // Only a null or empty URL stops the call.
        if (item.getUrl() == null || item.getUrl().equals("")) return;

        // prepareBean checks on io whether a thumbnail is already recorded, and dispatchLoad then
        // starts the matching download on the main thread.
        Observable.create((ObservableEmitter<LoadImgBean> emitter) -> prepareBean(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LoadImgBean>) bean -> dispatchLoad(fragmentRef, item, bean));
    }

    /**
     * Emits nothing while loading is set, which ends the chain. Otherwise it emits a bean holding
     * lastFile, or an empty bean when there is none.
     */
    private void prepareBean(ObservableEmitter emitter) throws Exception {
        if (loading) return;
        LoadImgBean bean = new LoadImgBean();
        if (lastFile != null) {
            bean.cacheFile = lastFile;
            bean.isRealImage = false;
            emitter.onNext(bean);
        } else {
            emitter.onNext(bean);
        }
    }

    private void dispatchLoad(SoftReference fragmentRef, Item item, LoadImgBean bean) throws Exception {
        if (fragmentRef == null || fragmentRef.get() == null) return;
        // A recorded thumbnail means the next step is the original. Otherwise the thumbnail comes
        // first when the dimensions allow calcThumbnailSize, and the original is loaded directly
        // when they don't. Because loadThumbnail's showBitmap sets lastFile and then calls
        // showItem again, the second pass reaches the original.
        if (bean.cacheFile != null && lastFile != null) {
            loadUrl(item.getUrl(), fragmentRef);
        } else if (item.getSize() > 0 && item.getWidth() > 0 && item.getHeight() > 0) {
            loadThumbnail(item, fragmentRef);
        } else {
            loadUrl(item.getUrl(), fragmentRef);
        }
    }

    // ── 纯同步工具方法 ──

    public File saveBitmapToCache(Bitmap bitmap, String fileName) {
        // Null or already-recycled input returns null, the only null result; a write failure is
        // logged and the file is still returned.
        if (bitmap == null || bitmap.isRecycled()) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 70 in memory, then recycles the input bitmap, so callers
        // lose it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        bitmap.recycle();
        File file = new File(MyApplication.instance.getCacheDir(), fileName);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(bos.toByteArray());
            // Copies the compressed bytes into the file in 100 KB chunks; an existing file with
            // the same name is overwritten.
            byte[] buffer = new byte[1024 * 100];
            int length;
            while ((length = is.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
            bos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Gives the shorter side 70 pixels and scales the longer side by the aspect ratio, with
     * rounding. For 1400x700 the ratio is 2.0 and the result is 140x70; 700x1400 gives 70x140, and
     * a square gives 70x70. Every call in this class is guarded by positive width and height
     * checks, since a zero height makes the ratio infinite.
     */
    public static int[] calcThumbnailSize(Item item) {
        int originWidth = item.getWidth();
        int originHeight = item.getHeight();
        int mThumbMaxWidth = 70;
        int mThumbMaxHeight = 70;
        int[] size = new int[2];
        float wScale = originWidth * 1.0f / originHeight;
        if (originWidth > originHeight) {
            mThumbMaxWidth = (int) (mThumbMaxWidth * wScale + 0.5f);
        } else {
            mThumbMaxHeight = (int) (mThumbMaxHeight / wScale + 0.5f);
        }
        size[0] = mThumbMaxWidth;
        size[1] = mThumbMaxHeight;
        return size;
    }

    /**
     * Initial zoom that makes the image as wide as the screen. The result is screenWidth/width in
     * every case but one: a width below the screen width with a height exactly equal to the screen
     * height keeps 1.0. On a 1080x1920 screen, a 540x960 image gets 2.0 and a 2160x1000 image gets
     * 0.5. The view's maximum zoom becomes this scale plus 0.8.
     */
    public static float fitScaleToView(int width, int height, SubsamplingScaleImageView imageView) {
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        float scale = 1.0f;
        if (width > screenWidth && height <= screenHeight) scale = screenWidth * 1.0f / width;
        if (width <= screenWidth && height > screenHeight) scale = screenWidth * 1.0f / width;
        if (width < screenWidth && height < screenHeight) scale = screenWidth * 1.0f / width;
        if (width > screenWidth && height > screenHeight) scale = screenWidth * 1.0f / width;
        if (imageView != null) imageView.setMaxScale(0.8f + scale);
        return scale;
    }

    /**
     * Uses the same width-fit rule as fitScaleToView, but takes the dimensions from a full decode
     * of the file, which is recycled right after. An empty path, a failed decode or an
     * OutOfMemoryError return 2 without touching the view; otherwise the view's zoom range becomes
     * 0.5 up to the scale plus 0.5.
     */
    public static float fitScaleFromFile(String filePath, SubsamplingScaleImageView imageView) {
        if (TextUtils.isEmpty(filePath)) return 2f;
        Bitmap defaultBitmap = null;
        try {
            defaultBitmap = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (defaultBitmap == null) return 2f;
        int width = defaultBitmap.getWidth();
        int height = defaultBitmap.getHeight();
        defaultBitmap.recycle();
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        float scale = 1.0f;
        if (width > screenWidth && height <= screenHeight) scale = screenWidth * 1.0f / width;
        if (width <= screenWidth && height > screenHeight) scale = screenWidth * 1.0f / width;
        if (width < screenWidth && height < screenHeight) scale = screenWidth * 1.0f / width;
        if (width > screenWidth && height > screenHeight) scale = screenWidth * 1.0f / width;
        if (imageView != null) {
            imageView.setMaxScale(scale + 0.5f);
            imageView.setMinScale(0.5f);
        }
        return scale;
    }

    // ── 缩略图加载 ──

    private void loadThumbnail(Item item, SoftReference<PreviewItemFragment> fragmentRef) {
        // Downloads the resized thumbnail through ImageDownloader, keyed by the URL's hashCode,
        // and posts all view changes to the main looper.
        int[] size = calcThumbnailSize(item);

        String thumbnailUrl = item.getUrl() + "?x-oss-process=image/resize,m_lfit,w_" + size[0] + ",h_" + size[1];

        ImageDownloader.getInstance(MyApplication.instance)
                .download(thumbnailUrl.hashCode(), Uri.parse(thumbnailUrl), new DownloadEvents.DownloadListener() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onProgress(int progress) {}

                    @Override
                    public void onFinish() {}

                    @Override
                    public void onSuccess(File file) {
                        if (fragmentRef == null || fragmentRef.get() == null
                                || fragmentRef.get().imageView == null) return;
                        String[] urlParts = item.getUrl().split("[?]");
                        boolean thIsGif = urlParts.length > 0 && urlParts[0].endsWith(".gif");
                        if (thIsGif) {
                            // GIF thumbnails only switch to gifHolder. Unlike showBitmap, this
                            // path does not call showItem, so the original is not fetched from
                            // here.
                            mainHandler.post(() -> showGif(fragmentRef, file));
                        } else {
                            // Scale and bounds are worked out in the callback before posting, so
                            // the posted step only decodes and sets the image.
                            float scale = fitScaleFromFile(file.getAbsolutePath(), fragmentRef.get().imageView);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            int w = options.outWidth;
                            int h = options.outHeight;
                            mainHandler.post(() -> showBitmap(fragmentRef, file, w, h, scale, item));
                        }
                    }

                    private void showGif(SoftReference fragmentRef, File file) {
                        if (fragmentRef.get() == null
                                || ((PreviewItemFragment) fragmentRef.get()).imageView == null
                                || ((PreviewItemFragment) fragmentRef.get()).isDetached()
                                || ((PreviewItemFragment) fragmentRef.get()).gifHolder == null) return;
                        // Recording the file lets a later showItem go straight to the original.
                        lastFile = file;
                        ((PreviewItemFragment) fragmentRef.get()).imageView.setVisibility(View.GONE);
                        ((PreviewItemFragment) fragmentRef.get()).gifHolder.setVisibility(View.VISIBLE);
                        Glide.with(MyApplication.instance).load(file).into(((PreviewItemFragment) fragmentRef.get()).gifHolder);
                    }

                    private void showBitmap(SoftReference fragmentRef, File file, int w, int h, float scale, Item item) {
                        if (fragmentRef.get() == null
                                || ((PreviewItemFragment) fragmentRef.get()).imageView == null
                                || ((PreviewItemFragment) fragmentRef.get()).isDetached()
                                || ((PreviewItemFragment) fragmentRef.get()).gifHolder == null) return;
                        // lastFile must be set before showItem runs at the end, because
                        // prepareBean reads it to make dispatchLoad request the original instead
                        // of this thumbnail again.
                        lastFile = file;
                        ((PreviewItemFragment) fragmentRef.get()).imageView.setVisibility(View.VISIBLE);
                        ((PreviewItemFragment) fragmentRef.get()).gifHolder.setVisibility(View.GONE);
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (!isTooLarge(w, h) && bitmap != null) {
                            ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                    ImageSource.bitmap(bitmap),
                                    new ImageViewState(scale, new PointF(0, 0), 0));
                        } else {
                            ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                    ImageSource.uri(Uri.fromFile(file)),
                                    new ImageViewState(scale, new PointF(0, 0), 0));
                        }
                        // Starts the second stage; if loading has been set in the meantime,
                        // prepareBean emits nothing and the chain stops.
                        showItem(fragmentRef, item);
                    }

                    @Override
                    public void onCached(File file) {}

                    @Override
                    public void onError(Exception e) {
                        if (fragmentRef == null || fragmentRef.get() == null
                                || fragmentRef.get().isDetached()) return;
                        // A failed thumbnail download falls back to the original URL, started from
                        // the main looper.
                        mainHandler.post(() -> retryLoadUrl(item, fragmentRef));
                    }

                    private void retryLoadUrl(Item item, SoftReference fragmentRef) {
                        loadUrl(item.getUrl(), fragmentRef);
                    }
                });
    }

    // ── 原图加载 ──

    private void loadUrl(String pUrl, SoftReference<PreviewItemFragment> fragmentRef) {
        // Downloads the original image, keyed by its URL's hashCode. Start and progress show the
        // loading bar and finish hides it, each posted to the main looper.
        ImageDownloader.getInstance(MyApplication.instance)
                .download(pUrl.hashCode(), Uri.parse(pUrl), new DownloadEvents.DownloadListener() {
                    @Override
                    public void onStart() {
                        mainHandler.post(() -> showLoading(fragmentRef));
                    }

                    private void showLoading(SoftReference fragmentRef) {
                        if (fragmentRef == null || fragmentRef.get() == null
                                || ((PreviewItemFragment) fragmentRef.get()).loadingBar == null) return;
                        ((PreviewItemFragment) fragmentRef.get()).loadingBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(int progress) {
                        mainHandler.post(() -> showProgress(fragmentRef));
                    }

                    private void showProgress(SoftReference fragmentRef) {
                        if (fragmentRef == null || fragmentRef.get() == null
                                || ((PreviewItemFragment) fragmentRef.get()).loadingBar == null) return;
                        ((PreviewItemFragment) fragmentRef.get()).loadingBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        mainHandler.post(() -> hideLoading(fragmentRef));
                    }

                    private void hideLoading(SoftReference fragmentRef) {
                        if (fragmentRef == null || fragmentRef.get() == null
                                || ((PreviewItemFragment) fragmentRef.get()).loadingBar == null) return;
                        ((PreviewItemFragment) fragmentRef.get()).loadingBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (fragmentRef == null || fragmentRef.get() == null
                                || fragmentRef.get().imageView == null) return;
                        // The fragment receives the file before display, GIF or not.
                        fragmentRef.get().setFile(file);
                        String[] urlParts = pUrl.split("[?]");
                        boolean urlIsGif = urlParts.length > 0 && urlParts[0].endsWith(".gif");
                        if (urlIsGif) {
                            mainHandler.post(() -> showGif(fragmentRef, file));
                        } else {
                            // Set before the posted display, so showItem and showPreview stop
                            // while the original is being shown.
                            loading = true;
                            int w, h;
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            w = options.outWidth;
                            h = options.outHeight;
                            float scale = fitScaleFromFile(file.getAbsolutePath(), fragmentRef.get().imageView);
                            mainHandler.post(() -> showBitmap(fragmentRef, file, w, h, scale));
                        }
                    }

                    private void showGif(SoftReference fragmentRef, File file) {
                        if (fragmentRef.get() == null
                                || ((PreviewItemFragment) fragmentRef.get()).isDetached()
                                || ((PreviewItemFragment) fragmentRef.get()).imageView == null
                                || ((PreviewItemFragment) fragmentRef.get()).gifHolder == null
                                || ((PreviewItemFragment) fragmentRef.get()).loadingBar == null) return;
                        ((PreviewItemFragment) fragmentRef.get()).imageView.setVisibility(View.GONE);
                        ((PreviewItemFragment) fragmentRef.get()).gifHolder.setVisibility(View.VISIBLE);
                        Glide.with(MyApplication.instance).load(file).into(((PreviewItemFragment) fragmentRef.get()).gifHolder);
                    }

                    private void showBitmap(SoftReference fragmentRef, File file, int w, int h, float scale) {
                        if (fragmentRef.get() == null
                                || ((PreviewItemFragment) fragmentRef.get()).isDetached()
                                || ((PreviewItemFragment) fragmentRef.get()).imageView == null
                                || ((PreviewItemFragment) fragmentRef.get()).gifHolder == null
                                || ((PreviewItemFragment) fragmentRef.get()).loadingBar == null) return;
                        ((PreviewItemFragment) fragmentRef.get()).imageView.setVisibility(View.VISIBLE);
                        ((PreviewItemFragment) fragmentRef.get()).gifHolder.setVisibility(View.GONE);
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // The views are checked again after the full decode, before the image is
                        // set.
                        if (((PreviewItemFragment) fragmentRef.get()).loadingBar == null
                                || ((PreviewItemFragment) fragmentRef.get()).imageView == null) return;
                        if (!isTooLarge(w, h) && bitmap != null) {
                            ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                    ImageSource.bitmap(bitmap),
                                    new ImageViewState(scale, new PointF(0, 0), 0));
                        } else {
                            ((PreviewItemFragment) fragmentRef.get()).imageView.setImage(
                                    ImageSource.uri(Uri.fromFile(file)),
                                    new ImageViewState(scale, new PointF(0, 0), 0));
                        }
                        ((PreviewItemFragment) fragmentRef.get()).loadingBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCached(File file) {}

                    @Override
                    public void onError(Exception e) {
                        // Each error re-enters loadUrl with the same URL through fallbackToUrl, so
                        // the download repeats as long as the fragment stays attached and keeps
                        // its loading bar.
                        mainHandler.post(() -> fallbackToUrl(fragmentRef, pUrl));
                    }

                    private void fallbackToUrl(SoftReference fragmentRef, String url) {
                        if (fragmentRef == null || fragmentRef.get() == null
                                || ((PreviewItemFragment) fragmentRef.get()).isDetached()
                                || ((PreviewItemFragment) fragmentRef.get()).loadingBar == null) return;
                        ((PreviewItemFragment) fragmentRef.get()).loadingBar.setVisibility(View.GONE);
                        loadUrl(url, fragmentRef);
                    }
                });
    }

    private boolean isTooLarge(int w, int h) {
        // Returns true for a zero side, which also keeps the divisions below from dividing by
        // zero. It also returns true when the integer quotient of the sides exceeds 8, so 900x100
        // (quotient 9) counts but 850x100 (quotient 8) does not, and when less than 20 percent of
        // the heap limit is free.
        if (w == 0 || h == 0) return true;
        return h / w > 8 || w / h > 8 || getFreeMemoryRatio() < 0.2;
    }

    /**
     * Share of the heap limit not yet in use: maxMemory minus used memory (total minus free),
     * divided by maxMemory. With a 256 MB limit, 200 MB allocated and 40 MB of that free, the
     * ratio is (256 - 200 + 40) / 256 = 0.375. A zero limit gives 0, which isTooLarge treats as
     * low memory.
     */
    public double getFreeMemoryRatio() {
        double maxMemory = Runtime.getRuntime().maxMemory() * 1.0;
        if (maxMemory == 0) return 0;
        return (maxMemory
                - Runtime.getRuntime().totalMemory() * 1.0
                + Runtime.getRuntime().freeMemory() * 1.0) / maxMemory;
    }
}
