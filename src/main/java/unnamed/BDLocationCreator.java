/*
 * Rebuilds BDLocation objects from a Parcel for Android's Parcelable mechanism, and allocates
 * BDLocation arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.BDLocation;

public final class BDLocationCreator implements Parcelable.Creator<BDLocation> {
   public BDLocation createFromParcel(Parcel in) {
      return new BDLocation(in, null);
   }

   public BDLocation[] newArray(int size) {
      return new BDLocation[size];
   }
}
