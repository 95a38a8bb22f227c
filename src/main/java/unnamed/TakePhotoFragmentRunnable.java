/*
 * Opens the photo screen in the callback's fragment, passing 188 and the callback's requestCode,
 * then calls show() on the result.
 */
package unnamed;

public final class TakePhotoFragmentRunnable implements Runnable {
   public final TakePhotoFragmentCallback callback;

   @Override
   public final void run() {
      PictureSelectorHelper.takePhotoInFragment$default(PictureSelectorHelper.INSTANCE, this.callback.fragment, 188, this.callback.requestCode, 0, 8, (Object)null).show();
   }

   public TakePhotoFragmentRunnable(TakePhotoFragmentCallback callback) {
      this.callback = callback;
   }
}
