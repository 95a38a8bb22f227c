/*
 * Opens the photo screen from the callback's activity with code 188 and the callback's data list,
 * then shows it.
 */
package unnamed;

public final class TakePhotoDataRunnable implements Runnable {
   public final TakePhotoDataCallback callback;

   @Override
   public final void run() {
      PictureSelectorHelper.takePhotoWithData$default(PictureSelectorHelper.INSTANCE, this.callback.activity, 188, 0, this.callback.data, 4, (Object)null).show();
   }

   public TakePhotoDataRunnable(TakePhotoDataCallback callback) {
      this.callback = callback;
   }
}
