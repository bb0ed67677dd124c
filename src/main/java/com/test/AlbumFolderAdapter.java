/*
 * Shows album folders from a Cursor in a list. newView inflates the layout id given to the
 * constructor, and bindView reads an Album from the cursor's current row to fill in its display
 * name, its count in parentheses and a cover thumbnail loaded by Glide. getView adds a click
 * handler to each row that passes the row position to the listener set through
 * setOnItemClickListener; with no listener set, clicks do nothing.
 */
package com.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltador.yuecai.MyApplication;
import com.bumptech.glide.Glide;
import com.example.myapplication.R;
import com.example.myapplication.imagePicker.bean.Album;

import java.io.File;

public class AlbumFolderAdapter extends CursorAdapter {
    private int layoutId;

    public AlbumFolderAdapter(Context context, Cursor c, boolean autoRequery, int layoutId) {
        super(context, c, autoRequery);
        this.layoutId = layoutId;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView moves the cursor to position and calls newView or bindView, so the handler
        // is set again each time a row is shown, recycled views included, and it captures this
        // call's position.
        final View itemView = super.getView(position, convertView, parent);
        itemView.setOnClickListener(view -> notifyItemClick(position, view));
        return itemView;
    }

    private void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // 用Cursor加载Album实例，然后传递给各个View
        Album album = Album.fromCursor(cursor);
        ((TextView) (view.findViewById(R.id.id_item_text_folder))).setText(
                album.getDisplayName(context));
        ((TextView) (view.findViewById(R.id.id_item_text_img_num))).setText(
                "(" + album.getCount() + ")");
        // 75 dp in pixels for both override sides, so the cover is decoded as a center-cropped
        // square; the holder drawable shows while loading and on error.
        int mImageSize = ScreenUtil.dpToPx(75);
        Glide.with(MyApplication.instance)
                .load(new File(album.getCoverPath()))
                .dontAnimate()
                .centerCrop()
                .override(mImageSize, mImageSize)
                .error(R.drawable.photo_picker_holder)
                .placeholder(R.drawable.photo_picker_holder)
                .into((ImageView) view.findViewById(R.id.iv_real_photo));
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
