/*
 * Shared error callback for BraceletManager's step-record upload; it logs "error" and discards the
 * Throwable.
 */
package unnamed;

import com.orhanobut.logger.Logger;

public final class UploadErrorConsumer<T> implements Consumer2<Throwable> {
   public final static UploadErrorConsumer INSTANCE = new UploadErrorConsumer();

   @Override
   public final void accept(Throwable t) {
      Logger.d("error");
   }
}
