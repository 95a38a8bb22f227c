/*
 * Rebuilds ReverseGeoCodeResult.AddressComponent objects from a Parcel and creates empty arrays of
 * them for Android's Parcelable unmarshalling, with the untyped interface methods forwarding to
 * the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public final class AddressComponentCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public ReverseGeoCodeResult.AddressComponent create(Parcel parcel) {
        return new ReverseGeoCodeResult.AddressComponent(parcel);
    }

    public ReverseGeoCodeResult.AddressComponent[] createArray(int i) {
        return new ReverseGeoCodeResult.AddressComponent[i];
    }
}
