/*
 * Parcelable creator for VehicleInfo: the raw-typed interface methods delegate to typed helpers
 * that rebuild an instance from a Parcel or allocate an empty array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.VehicleInfo;

public final class VehicleInfoCreator implements Parcelable.Creator
{
   @Override
   public Object createFromParcel(Parcel source)
   {
      return fromParcel(source);
   }

   @Override
   public Object[] newArray(int size)
   {
      return createArray(size);
   }

   public VehicleInfo fromParcel(Parcel in)
   {
      return new VehicleInfo(in);
   }

   public VehicleInfo[] createArray(int size)
   {
      return new VehicleInfo[size];
   }

}
