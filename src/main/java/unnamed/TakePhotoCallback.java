/*
 * Handles the permission Boolean for taking a photo from an Activity. On true it posts a
 * TakePhotoRunnable 200 ms later on the current thread's looper; on false it invokes onDenied.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public final class TakePhotoCallback<T> implements Consumer<Boolean> {
   public final Function0 onDenied;
   public final Activity activity;
   public final int requestCode;

   @Override
   public final void accept(Boolean granted) {
      Intrinsics.vvo(granted, "permission");
      if (granted) {
         (new Handler()).postDelayed((Runnable)(new TakePhotoRunnable(this)), 200L);
      } else {
         this.onDenied.invoke();
      }

   }

   public TakePhotoCallback(Function0 onDenied, Activity activity, int requestCode) {
      this.onDenied = onDenied;
      this.activity = activity;
      this.requestCode = requestCode;
   }
}
