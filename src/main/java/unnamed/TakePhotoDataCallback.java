/*
 * Handles the permission Boolean for taking a photo with a media list. On true it posts a
 * TakePhotoDataRunnable 200 ms later, which reads activity and data; on false it invokes onDenied.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

public final class TakePhotoDataCallback<T> implements Consumer<Boolean> {
   public final Function0 onDenied;
   public final Activity activity;
   public final List data;

   @Override
   public final void accept(Boolean granted) {
      Intrinsics.vvo(granted, "permission");
      if (granted) {
         (new Handler()).postDelayed((Runnable)(new TakePhotoDataRunnable(this)), 200L);
      } else {
         this.onDenied.invoke();
      }

   }

   public TakePhotoDataCallback(Function0 onDenied, Activity activity, List data) {
      this.onDenied = onDenied;
      this.activity = activity;
      this.data = data;
   }
}
