/*
 * Stand-in for the ZH bracelet SDK's notification switches (renamed into unnamed in this code):
 * which phone notifications the bracelet shows.
 */
package unnamed;

public class ConfigEn {
    public final boolean call;
    public final boolean sms;
    public final boolean wechat;
    public final boolean qq;
    public final boolean other;

    public ConfigEn(boolean call, boolean sms, boolean wechat, boolean qq, boolean other) {
        this.call = call;
        this.sms = sms;
        this.wechat = wechat;
        this.qq = qq;
        this.other = other;
    }
}
