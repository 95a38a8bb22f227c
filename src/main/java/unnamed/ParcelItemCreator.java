/*
 * Rebuilds ParcelItem objects from a Parcel for the Android Parcelable machinery; the untyped
 * interface methods forward to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.platform.comjni.tools.ParcelItem;

public final class ParcelItemCreator implements Parcelable.Creator
    {

        /**
         * 读取序列化的对象
         */
        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return this.readParcelItem(parcel);
        }

        public ParcelItem readParcelItem(Parcel parcel)
        {
            ParcelItem item = new ParcelItem();
            // Reads one Bundle at the parcel's current position, so the writing side must have put
            // exactly a Bundle there.
            item.setBundle(parcel.readBundle());

            return item;
        }

        /**
         * 创建相应大小的对象数组
         */
        @Override
        public Object[] newArray(int size)
        {
            return this.newParcelItemArray(size);
        }

        public ParcelItem[] newParcelItemArray(int size)
        {
            // The slots start out null.
            return new ParcelItem[size];
        }
    }
