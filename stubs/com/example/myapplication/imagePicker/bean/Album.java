package com.example.myapplication.imagePicker.bean;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the album (media folder) of the photo-picker library this picker was built on
 * (Matisse's Album), which is not served on Maven Central. Only the members the app uses. It reads
 * one row of AlbumCollection's album cursor: bucket_id, bucket_display_name, _data (the cover
 * image) and count; the album of all media has the id "-1".
 */
public class Album implements Parcelable {

    public static final String ALL_ALBUM_ID = "-1";

    private final String id;
    private final String coverPath;
    private final String displayName;
    private long count;

    public Album(String id, String coverPath, String displayName, long count) {
        this.id = id;
        this.coverPath = coverPath;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album fromCursor(Cursor cursor) {
        return new Album(
                cursor.getString(cursor.getColumnIndex("bucket_id")),
                cursor.getString(cursor.getColumnIndex("_data")),
                cursor.getString(cursor.getColumnIndex("bucket_display_name")),
                cursor.getLong(cursor.getColumnIndex("count")));
    }

    public String getId() {
        return id;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getCount() {
        return count;
    }

    /** The capture entry shown first in the album of all media counts as one more item. */
    public void addCaptureCount() {
        count++;
    }

    /** The album of all media is shown as "全部"; the others by their folder name. */
    public String getDisplayName(Context context) {
        return isAll() ? "全部" : displayName;
    }

    public boolean isAll() {
        return ALL_ALBUM_ID.equals(id);
    }

    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coverPath);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source.readString(), source.readString(), source.readString(), source.readLong());
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
