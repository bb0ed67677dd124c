/*
 * Shows one Item as a page of the preview pager: still images and videos go through
 * ImagePreviewLoader into a SubsamplingScaleImageView, and GIFs go through Glide into a plain
 * ImageView, with one of the two visible at a time. The item is read from the argument bundle on
 * each load because PreviewPagerAdapter may replace that bundle when the list changes. A tap calls
 * the host's ReadyListener, which onAttach requires, and a long press calls performItemAction on
 * an ImagePreviewActivity host. loadRequested, shared with the activity and the adapter, chooses
 * how a remote item loads, and releaseImage frees the bitmap when the page is hidden or the
 * activity is destroyed.
 */
package com.example.myapplication.imagePicker.preview;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.caltador.yuecai.MyApplication;
import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Item;
import com.example.myapplication.imagePicker.zhihuPackage.MimeType;
import com.test.ImagePreviewLoader;
import com.test.ReadyListener;
import com.test.FilePathUtils;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 图片的显示
 */
public class PreviewItemFragment extends Fragment {

    private View rootView;

    /**
     * Created lazily in loadImage; the adapter sets its loading flag to false when it hands this
     * fragment to another item.
     */
    public ImagePreviewLoader loader;

    RelativeLayout imageContainer;

    public ProgressBar loadingBar;

    public ImageView gifHolder;

    public SubsamplingScaleImageView imageView;

    /**
     * Set in onAttach and cleared in onDetach, so taps after detach do nothing.
     */
    private ReadyListener listener;

    // 图片文件
    private File file;

    /**
     * Set by the activity and the adapter before a load; preloadFragment skips fragments where it
     * is already true.
     */
    public boolean loadRequested = false;

    public String path="";

    /**
     * The item travels in the argument bundle under "args_item", the key that every read in this
     * class and the adapter uses.
     */
    public static PreviewItemFragment newInstance(Item item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_preview_item, container, false);
        initViews();
        return rootView;
    }

    /**
     * Finds the views and wires the clicks, then loads right away if the arguments hold an item,
     * without waiting for the activity's delayed load.
     */
    public void initViews() {
        path = "";
        imageContainer = (RelativeLayout) rootView.findViewById(R.id.rl_img);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.image_view);
        gifHolder = (ImageView) rootView.findViewById(R.id.iv_gif_holder);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick(v);
            }
        });
        gifHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGifClick(v);
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onImageLongClick(v);
            }
        });
        gifHolder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onGifLongClick(v);
            }
        });

        // 取出路径
        Item item = getArguments().getParcelable("args_item");
        if (null == item) return;
        loadImage();
    }

    private void onImageClick(View v) {

        if (null != listener) {
            listener.onReady();
        }
    }
    private void onGifClick(View v) {

        if (null != listener) {
            listener.onReady();
        }
    }

    /**
     * Returns true to consume the long press, so no click follows it.
     */
    private boolean onImageLongClick(View v) {
        if (getActivity() instanceof ImagePreviewActivity) {
            ((ImagePreviewActivity) getActivity()).performItemAction();
        }
        return true;
    }
    private boolean onGifLongClick(View v) {
        if (getActivity() instanceof ImagePreviewActivity) {
            ((ImagePreviewActivity) getActivity()).performItemAction();
        }
        return true;
    }

    /**
     * Items that are not image, GIF or video are ignored, and a non-empty URL takes precedence
     * over a local Uri.
     */
    public void loadImage() {

        if(null == loader){
            loader = new ImagePreviewLoader();
        }
        // 取出路径
        Item item = getArguments().getParcelable("args_item");

        if(item.isImage() || item.isGif() || item.isVideo()){
            if( item.getUrl() != null && !item.getUrl().equals("")){
                //网络图
                if(!loadRequested){
                    loader.showRemotePreview(new SoftReference<PreviewItemFragment>(this), item);
                }else{
                    loader.showItem(new SoftReference<PreviewItemFragment>(this), item);
                }

            } else  if(item.getUri() != null){
                //本地图
                String imageType = "";
                Uri localUri = item.getUri();
                // The MIME check lets a local file show as a GIF even when the item isn't flagged
                // as one; if no path resolves, imageType stays empty.
                String path = FilePathUtils.getPath(MyApplication.instance, localUri);
                if(path != null && !path.equals("")){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    imageType = options.outMimeType;
                }
                if (item.isGif() || MimeType.isGif(imageType)) {
                    imageView.setVisibility(View.GONE);
                    gifHolder.setVisibility(View.VISIBLE);
                    Glide.with(MyApplication.instance).load(item.getUri()).into(gifHolder);
                }else{

                    if (item.isImage() || item.isVideo()) {
                        imageView.setVisibility(View.VISIBLE);
                        gifHolder.setVisibility(View.GONE);
                        loader.showPreview(new SoftReference<PreviewItemFragment>(this), item);
                    }
                }
            }
        }

    }




    /**
     * Under a BasePreviewActivity host, hiding the page frees its image. Showing it reloads a
     * non-GIF image or video only when the scale view has no image loaded, such as after
     * releaseImage recycled it. With any other host, only the super call runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


        if (getActivity() instanceof BasePreviewActivity) {
            // 取出路径
            Item item = getArguments().getParcelable("args_item");
            if(!isVisibleToUser){
                releaseImage();
            }else if (item != null && !item.isGif()){
                if (item.isImage() || item.isVideo()) {

                    if (loader != null && imageView != null && gifHolder != null ) {

                        String imageType = "";
                        Uri localUri = item.getUri();
                        String path = FilePathUtils.getPath(MyApplication.instance, localUri);
                        if(path != null && !path.equals("")){
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            imageType = options.outMimeType;
                        }
                        if (item.isImage() || item.isVideo()){
                            if(!MimeType.isGif(imageType)){
                                if(!imageView.isImageLoaded()){
                                    imageView.setVisibility(View.VISIBLE);
                                    gifHolder.setVisibility(View.GONE);
                                    loader.showPreview(new SoftReference<PreviewItemFragment>(this), item);
                                }
                            }
                        }
                    }
                }

            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Recycles the scale view's bitmap and sets the loader's loading flag to false.
     */
    public void releaseImage(){
        if (imageView != null) {
            imageView.recycle();
        }
        if (null != loader) {
            loader.setLoading(false);
        }
    }

    /**
     * Returns null unless setFile was called; the activity's save stops on null.
     */
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Attaching to a host that doesn't implement ReadyListener throws.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ReadyListener) {
            listener = (ReadyListener) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


}
