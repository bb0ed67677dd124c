/*
 * Builds and shows a bottom-anchored dialog listing text rows, each using a layout chosen from
 * SelectLayout and, for two of those layouts, an icon. Callers create rows with createItem, set a
 * title and the rows with the chained setters, and then call setListenerAndShow. The rows are
 * inflated only once the dialog's view has been created. The host activity is held weakly and
 * checked both at construction and before showing, so nothing is shown for an activity that is
 * finishing or has been collected. Tapping a row dismisses the dialog and then reports the row's
 * index to the listener.
 */
package com.example.myapplication.util;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.myapplication.R;
import com.example.myapplication.util.dialog.BasePowfullDialog;
import com.test.LifecycleAdapter;

import java.lang.ref.WeakReference;

public class PublishDialogHelper {

    /**
     * Null when the activity was already gone or finishing at construction, in which case show
     * returns without doing anything.
     */
    private final WeakReference<AppCompatActivity> activityRef;
    private BasePowfullDialog dialog;

    /**
     * DialogItem is an inner class, so rows have to be created through an instance of this helper.
     */
    public DialogItem createItem(SelectLayout selectLayout) {
        return new DialogItem(selectLayout);
    }

    private String title;
    private DialogItem[] items;

    public PublishDialogHelper(WeakReference<AppCompatActivity> weakActivity) {

        if (weakActivity != null
                && weakActivity.get() != null
                && !weakActivity.get().isFinishing()) {

            activityRef = weakActivity;
        }else {
            activityRef = null;
        }

    }

    public PublishDialogHelper setTitle(String s) {
        this.title = s;
        return this;
    }

    public PublishDialogHelper setItems(DialogItem... items) {
        this.items = items;
        return this;
    }

    /**
     * setItems must be called first, because the rows array is iterated without a null check once
     * the dialog view is created.
     */
    public void setListenerAndShow(ItemClickListener listener) {
        show(title, listener, items);
    }

    private void show(String title, ItemClickListener listener, DialogItem...items) {

        if (activityRef == null) {
            return;
        }

        AppCompatActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // A new dialog is built on each call, and it replaces the reference that dismiss acts on.
        dialog = new BasePowfullDialog.Builder(R.layout.dialog_tribe_bottom ,
                activity,
                activity.getSupportFragmentManager())
                .setAnimStyle(R.style.BottomToTopAnim)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimAmount(1.0)
                .build();

        // The views are filled in from this callback because the dialog's layout only exists once
        // its view has been created.
        dialog.setLifecycleCallback(new LifecycleAdapter() {

            @Override
            public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

                //setTitle
                TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
                // A null or empty title hides the title view. The same test below also hides the
                // first row's divider.
                if (title == null || title.isEmpty()) {
                    tvTitle.setVisibility(View.GONE);
                }else {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                }

                LinearLayout llContent = view.findViewById(R.id.ll_dialog_content);
                // The container is cleared first so that recreating the view does not append the
                // rows a second time.
                llContent.removeAllViews();

                for (int i = 0; i < items.length; i++) {

                    DialogItem dialogItem = items[i];
                    View itemView = View.inflate(activity, dialogItem.layoutId, null);
                    TextView tvContent = itemView.findViewById(R.id.tv_item);
                    tvContent.setText(dialogItem.text);

                    //黑体
                    if (dialogItem.bold) {
                        tvContent.getPaint().setFakeBoldText(true);
                    } else {
                        tvContent.getPaint().setFakeBoldText(false);
                    }

                    //颜色
                    if (dialogItem.textColor != 0) {
                        // textColor is a color resource id, not a color value; 0 keeps the color
                        // set by the row layout.
                        tvContent.setTextColor(MyApplication.instance
                                .getResources().getColor(dialogItem.textColor));
                    }

                    // Only these two image layouts are given an icon, so the icon is loaded only
                    // for them.
                    if (dialogItem.layoutId == R.layout.item_tribe_dia_red_tv_img
                            || dialogItem.layoutId == R.layout.item_tribe_dia_normal_tv_img ) {

                        ImageView ivItem = itemView.findViewById(R.id.iv_item);
                        loadImage(ivItem , dialogItem.icon);
                    }


                    if (i == 0) {
                        if (title == null || title.isEmpty()) {
                            View divider = itemView.findViewById(R.id.divider);
                            divider.setVisibility(View.GONE);
                        }

                    }

                    // The loop index is copied into an effectively final local so the click lambda
                    // can capture it.
                    int finalIndex = i;

                    itemView.setOnClickListener(v -> onItemClick(listener, finalIndex, v));
                    llContent.addView(itemView);
                }

            }

            private void onItemClick(ItemClickListener listener, int index, View v) {
                // The dialog is dismissed before the listener runs, and with a null listener a tap
                // just closes it.
                PublishDialogHelper.this.dismiss();
                if (listener != null) {
                    listener.onItemCLick(index);
                }
            }

        });
        dialog.show();

    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Glide receives the value as given, so the icon may be a resource id or a Uri. Loads are tied
     * to the application instance and cached on disk with DiskCacheStrategy.ALL. A null view is
     * ignored.
     */
    public void loadImage(ImageView imageView , Object uriOrInt) {

        if (imageView != null) {

            Glide.with(MyApplication.instance)
                    .load(uriOrInt)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        }
    }

    public class DialogItem {

        public String text = "";
        public int    textColor = 0;
        public boolean bold = false;
        /**
         * Defaults to a placeholder drawable resource and can be replaced with any value Glide can
         * load.
         */
        public Object icon = R.drawable.photo_picker_holder_round;

        public int layoutId;

        public DialogItem(SelectLayout selectLayout) {
            layoutId = selectLayout.layoutId;
        }
    }

    /**
     * Maps each row style to its layout resource; the two _IMG styles are the only ones whose icon
     * is loaded.
     */
    public enum SelectLayout {

        RED_CONTENT_CENTER(R.layout.item_tribe_dia_red_tv_center),
        RED_CONTENT_IMG(R.layout.item_tribe_dia_red_tv_img),
        NORMAL_CONTENT_CENTER(R.layout.item_tribe_dia_normal_tv_center),
        NORMAL_CONTENT_IMG(  R.layout.item_tribe_dia_normal_tv_img),
        CANCEL(R.layout.item_tribe_dia_cancel);

        public int layoutId;

        SelectLayout(int layoutResId) {
            this.layoutId = layoutResId;
        }
    }

    public interface ItemClickListener {
        /**
         * ItemClickListener
         * @param index itemIndex position
         */
        void onItemCLick(int index);
    }

}
