package com.example.myapplication.imagePicker.bean;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * Stand-in for the media item of the photo-picker library this picker was built on (Matisse's
 * Item), which is not served on Maven Central. Only the members the app uses, plus getMimeType for
 * SelectionManager's type check. A local item is read from one row of AlbumMediaCollection's media
 * cursor (_id, mime_type, _size, duration, width, height) and has a content Uri; the row with id
 * -1 is the capture entry. A remote item is made from its MIME type and given its address with
 * setUrl; it has no Uri.
 */
public class Item implements Parcelable {

    public static final long ITEM_ID_CAPTURE = -1;
    private static final long NO_ID = -2;

    private final long id;
    private final String mimeType;
    private final Uri uri;
    private final long size;
    private final long duration;
    private final int width;
    private final int height;
    private String url;
    private int index;

    /** A remote item, e.g. new Item("image"); its address is set with setUrl. */
    public Item(String mimeType) {
        this(NO_ID, mimeType, 0, 0, 0, 0);
    }

    private Item(long id, String mimeType, long size, long duration, int width, int height) {
        this.id = id;
        this.mimeType = mimeType == null ? "" : mimeType;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.uri = id < 0 ? null : ContentUris.withAppendedId(contentUri(this.mimeType), id);
    }

    private static Uri contentUri(String mimeType) {
        if (mimeType.startsWith("image")) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        if (mimeType.startsWith("video")) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Files.getContentUri("external");
    }

    public static Item fromCursor(Cursor cursor) {
        return new Item(
                cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex("duration")),
                cursor.getInt(cursor.getColumnIndex("width")),
                cursor.getInt(cursor.getColumnIndex("height")));
    }

    public Uri getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** Bytes. */
    public long getSize() {
        return size;
    }

    /** Milliseconds; 0 for an image. */
    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isImage() {
        return mimeType.startsWith("image");
    }

    public boolean isGif() {
        return mimeType.equals("image/gif");
    }

    public boolean isVideo() {
        return mimeType.startsWith("video");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Item)) {
            return false;
        }
        Item other = (Item) o;
        if (id == NO_ID || other.id == NO_ID) {
            return id == other.id && url != null && url.equals(other.url);
        }
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return id == NO_ID && url != null ? url.hashCode() : Long.valueOf(id).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(url);
        dest.writeInt(index);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            Item item = new Item(source.readLong(), source.readString(), source.readLong(), source.readLong(),
                    source.readInt(), source.readInt());
            item.url = source.readString();
            item.index = source.readInt();
            return item;
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
