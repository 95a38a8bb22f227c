/*
 * BaseHolder preset whose constructor fixes version 2, name "android_sdk" and kind 0.
 */
package unnamed;

public class AndroidConfig extends BaseHolder {
    public AndroidConfig() {
        this.version = 2;
        this.name = "android_sdk";
        this.kind = 0;
    }
}
