/*
 * Shared success callback for BraceletManager's step-record upload; it logs "success" without
 * reading the HttpResult it receives.
 */
package unnamed;

import com.orhanobut.logger.Logger;
import com.yf.ymyk.api.HttpResult;

public final class UploadSuccessConsumer<T> implements Consumer2<HttpResult<Object>> {
   public final static UploadSuccessConsumer INSTANCE = new UploadSuccessConsumer();

   @Override public final void accept(HttpResult<Object> o) {
      Logger.d("success");
   }
}
