package com.test;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

/**
 * A {@link VersionedParcel} for a {@link Parcel}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ParcelVersionedParcel extends VersionedParcel {

    /**
     * Used for storing the read/write position of values
     */
    private final SparseIntArray positions = new SparseIntArray();

    private final Parcel parcel;
    private final int startPos;
    private final int endPos;
    private final String indent;

    /**
     * Scan position for reads: the start of the next field header that findKey will inspect. It
     * only moves forward.
     */
    private int cursor;

    /**
     * The last written field id, or -1 if no field has been written.
     */
    private int pendingKey = -1;

    /**
     * Views the bytes from start up to end of the parcel. Nested views add two spaces to the
     * prefix per level.
     */
    ParcelVersionedParcel(Parcel p, int start, int end, String prefix) {
        parcel = p;
        startPos = start;
        endPos = end;
        cursor = startPos;
        indent = prefix;
    }

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }


    /**
     * Returns the data position right after the header of the given field, or -1 if it isn't found.
     */
    private int findKey(int fieldId) {
        int fieldIdRead;
        // Go over each of header itemSize.
        while (cursor < endPos) {
            parcel.setDataPosition(cursor);
            final int size = parcel.readInt();
            fieldIdRead = parcel.readInt();
            // The first header int is the field's total size, counted from the header start, so
            // adding it lands on the next header. The cursor also passes the matched field, so a
            // field already passed is not found by a later lookup.
            cursor += size;
            if (fieldIdRead == fieldId) {
                // Points just after the two header ints, at the field's payload.
                return parcel.dataPosition();
            }
        }
        return -1;
    }

    @Override
    public boolean readField(int fieldId) {
        final int found = findKey(fieldId);
        if (found == -1) {
            return false;
        }
        parcel.setDataPosition(found);
        return true;
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closes the previous field by writing its real size before the next header starts.
        closeField();
        pendingKey = fieldId;
        // Remembers where this header starts so closeField() can write the size back into it later.
        positions.put(fieldId, parcel.dataPosition());

        writeInt(0); // We don't know the payload size yet.
        writeInt(pendingKey);
    }

    @Override
    public void closeField() {
        if (pendingKey >= 0) {
            // The size includes the 8 header bytes. For example, a header at 100 with the data
            // ending at 120 stores 20, which matches findKey's cursor += size.
            final int position = positions.get(pendingKey);
            final int end = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(end - position);
            parcel.setDataPosition(end);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // Once a field has been found, cursor marks the start of the next field, so the nested
        // view stops there. Otherwise it runs to endPos.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
                cursor == startPos ? endPos : cursor, indent + "  ");
    }

    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            // Parcel.writeByteArray stores its own length as well. This extra int lets readByteArray() size
            // the array before readByteArray fills it.
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            // Any negative length reads back as null in readByteArray().
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeInt(int i) {
        parcel.writeInt(i);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void writeParcelable(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public byte[] readByteArray() {
        final int len = parcel.readInt();
        if (len < 0) {
            return null;
        } else {
            byte[] b = new byte[len];
            parcel.readByteArray(b);
            return b;
        }
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Parcelables are loaded with this class's class loader.
        return parcel.readParcelable(getClass().getClassLoader());
    }
}
