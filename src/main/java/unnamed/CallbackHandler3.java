package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 消息回调接口
 *
 */
public interface CallbackHandler3 {
    /**
     * Intent回调
     */
    void onIntent(Context context, Intent intent, String uri);

    /**
     * 透传消息回调
     */
    void onEvent(Context context, PushMessage pushMessage);
}
