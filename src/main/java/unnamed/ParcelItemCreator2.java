/*
 * Rebuilds ParcelItem objects from a Parcel by reading one Bundle into a new item, and allocates
 * typed ParcelItem arrays; the two Creator methods only delegate to readItem and newItemArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.ParcelItem;

public final class ParcelItemCreator2 implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readItem(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return newItemArray(i);
    }

    public ParcelItem readItem(Parcel parcel) {
        ParcelItem item = new ParcelItem();
        item.setBundle(parcel.readBundle());
        return item;
    }

    public ParcelItem[] newItemArray(int size) {
        return new ParcelItem[size];
    }
}
