/*
 * Holds configuration values as public mutable fields, many also reachable through plain getters
 * and setters, with an Android Context kept alongside. Only two accessors compute anything:
 * getDoubleRetryCount and getDisplayTitle.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class PushConfig {
    public String appId;
    public String appKey;
    public String channelId;
    public String token;
    public String userId;
    public String title;
    public String customTitle;
    public String content;
    public String url;
    public String tag;
    public String alias;
    public String secret;
    public String region;
    public Context context;
    /**
     * Defaults to 5, so getDoubleRetryCount returns 10 unless the field is reassigned directly, as
     * no setter exists.
     */
    public int retryCount = 5;
    /**
     * Starts true and has no accessor here; it is read or changed only through the public field.
     */
    public boolean enabled = true;
    /**
     * The two extra fields start as empty strings, whereas the other String fields start null.
     */
    public String extra1 = "";
    public String extra2 = "";

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getSecret() {
        return this.secret;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * int multiplication wraps: a count above Integer.MAX_VALUE / 2 yields a negative result.
     */
    public int getDoubleRetryCount() {
        return this.retryCount * 2;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return this.token;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getRegion() {
        return this.region;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return this.title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Falls back to the plain title when no custom title is set.
    public String getDisplayTitle() {
        // TextUtils.isEmpty treats null and an empty string alike, so a customTitle of "" also
        // falls back; the result is null when title is unset too.
        return TextUtils.isEmpty(this.customTitle) ? this.title : this.customTitle;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return this.content;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTag() {
        return this.tag;
    }
}
