/*
 * Opens the photo screen from the callback's activity with 188 and its requestCode, then shows it.
 */
package unnamed;

public final class TakePhotoRunnable implements Runnable {
   public final TakePhotoCallback callback;

   @Override
   public final void run() {
      PictureSelectorHelper.takePhoto$default(PictureSelectorHelper.INSTANCE, this.callback.activity, 188, this.callback.requestCode, 0, 8, (Object)null).show();
   }

   public TakePhotoRunnable(TakePhotoCallback callback) {
      this.callback = callback;
   }
}
