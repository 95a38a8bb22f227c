/*
 * Parcelable.Creator for TransitRouteLine. The untyped overrides delegate to typed helpers that
 * call the Parcel constructor or allocate an array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.route.TransitRouteLine;

public final class TransitRouteLineCreator implements Parcelable.Creator {
   public TransitRouteLine fromParcel(Parcel _source) {
      return new TransitRouteLine(_source);
   }

   public TransitRouteLine[] newTransitRouteLineArray(int _count) {
      // The array has the requested length with every element null; the Parcel machinery fills it
      // in.
      return new TransitRouteLine[_count];
   }

   @Override
   public Object[] newArray(int size) {
      return this.newTransitRouteLineArray(size);
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.fromParcel(parcel);
   }
}
