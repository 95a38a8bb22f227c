/*
 * Fragment version of the photo permission handler. On true it posts a TakePhotoFragmentRunnable
 * 200 ms later on the current looper, using fragment and requestCode; on false it calls onDenied.
 */
package unnamed;

import android.os.Handler;

import androidx.fragment.app.Fragment;

public final class TakePhotoFragmentCallback<T> implements Consumer<Boolean> {
   public final Function0 onDenied;
   public final Fragment fragment;
   public final int requestCode;

   @Override
   public final void accept(Boolean granted) {
      Intrinsics.vvo(granted, "permission");
      if (granted) {
         (new Handler()).postDelayed((Runnable)(new TakePhotoFragmentRunnable(this)), 200L);
      } else {
         this.onDenied.invoke();
      }

   }

   public TakePhotoFragmentCallback(Function0 onDenied, Fragment fragment, int requestCode) {
      this.onDenied = onDenied;
      this.fragment = fragment;
      this.requestCode = requestCode;
   }
}
