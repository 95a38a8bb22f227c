/*
 * Rebuilds PoiInfo objects from a Parcel and allocates PoiInfo arrays for the Parcelable
 * machinery, with both interface methods delegating to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

public final class PoiInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel paramParcel) {
        return readPoiInfo(paramParcel);
    }

    @Override
    public Object[] newArray(int paramInt) {
        return newPoiInfoArray(paramInt);
    }

    /**
     * Returns an array of the requested length in which every slot is null.
     */
    public PoiInfo[] newPoiInfoArray(int paramInt) {
        return new PoiInfo[paramInt];
    }

    public PoiInfo readPoiInfo(Parcel paramParcel) {
        return new PoiInfo(paramParcel);
    }
}
