package com.example.myapplication.imagePicker.ui.adapter;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter over a Cursor: one row per cursor row, with the row's _ID as item id. The
 * cursor is moved to the row before the subclass binds or types it.
 */
public abstract class RecyclerViewCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor cursor;
    private int rowIdColumn;

    protected RecyclerViewCursorAdapter(Cursor cursor) {
        setHasStableIds(true);
        swapCursor(cursor);
    }

    protected abstract void bindViewHolder(VH holder, Cursor cursor, int position);

    protected abstract int getItemViewType(int position, Cursor cursor);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        moveTo(position);
        bindViewHolder(holder, cursor, position);
    }

    @Override
    public int getItemViewType(int position) {
        moveTo(position);
        return getItemViewType(position, cursor);
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? cursor.getCount() : 0;
    }

    @Override
    public long getItemId(int position) {
        moveTo(position);
        return cursor.getLong(rowIdColumn);
    }

    /**
     * Shows the rows of a new cursor (null for none). The old cursor is not closed: its loader
     * owns it.
     */
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        if (newCursor != null) {
            rowIdColumn = newCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
        } else {
            rowIdColumn = -1;
        }
        notifyDataSetChanged();
    }

    public Cursor getCursor() {
        return cursor;
    }

    private boolean isDataValid() {
        return cursor != null && !cursor.isClosed();
    }

    private void moveTo(int position) {
        if (!isDataValid() || !cursor.moveToPosition(position)) {
            throw new IllegalStateException("Cannot move cursor to position " + position);
        }
    }
}
