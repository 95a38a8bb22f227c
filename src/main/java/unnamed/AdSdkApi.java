/*
 * Declares what an ad integration exposes: show and hide, component-style lifecycle hooks, two
 * ways to fetch an ad through an AdCallback, callbacks that carry a JSONObject for each ad event,
 * and batch reporting over integer id lists. Four members are deprecated.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface AdSdkApi {
    void show();

    @Deprecated
    void init();

    void hide();

    @Deprecated
    void setMode(int mode);

    String getName();

    void setTag(String tag);

    /**
     * Unlike loadAd, this also takes a JSONObject of request parameters.
     */
    void requestAd(Context context, String key, String id, JSONObject params, AdCallback callback);

    void loadAd(Context context, String key, String id, AdCallback callback);

    void onShow(JSONObject data);

    void onLoad(JSONObject data);

    void onClose(JSONObject data);

    void onClick(JSONObject data);

    void onReward(JSONObject data);

    void release();

    @Deprecated
    void onError(JSONObject data);

    void start();

    void destroy();

    void pause();

    void resume();

    void stop();

    void reportBatch(List<Integer> ids, int type, int index, int count, int flags);

    /**
     * Takes the same arguments as reportBatch, plus an extra JSONObject.
     */
    void reportBatchWithExtra(List<Integer> ids, int type, int index, int count, int flags, JSONObject extra);

    @Deprecated
    void onEvent(int event, JSONObject data);

    void onVideoStart(JSONObject data);

    void onVideoEnd(JSONObject data);
}
