/*
 * Holds the settings for an app update check and its APK download as fifteen mutable fields with
 * getters and setters. The masked constructor fills unpassed arguments with fixed defaults, and
 * the no-arg constructor relies on it with every bit set. copy$default fills unpassed arguments
 * from an existing instance and then calls copy. equals, hashCode and toString each cover all
 * fifteen fields, and the componentN accessors return them in constructor parameter order.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateConfig {
    /**
     * Starts true, like alwaysShow, when built by the no-arg constructor, while thisTimeShow,
     * alwaysShowDownLoadDialog and force start false.
     */
    public boolean debug;
    public boolean alwaysShow;
    public boolean thisTimeShow;
    public boolean alwaysShowDownLoadDialog;
    public boolean force;
    /**
     * Empty string by default, as is apkSaveName; the constructor and the setters reject null.
     */
    @NotNull
    public java.lang.String apkSavePath;
    @NotNull
    public java.lang.String apkSaveName;
    /**
     * Defaults to 257; toString prints this field under the label downloadBy.
     */
    public int downloadMode;
    /**
     * Defaults to false, while showNotification and showDownloadingToast default to true and
     * needCheckMd5 to false.
     */
    public boolean checkWifi;
    public boolean showNotification;
    /**
     * Defaults to 0; toString labels it notifyImgRes.
     */
    public int notifyImgResId;
    public boolean needCheckMd5;
    public boolean showDownloadingToast;
    /**
     * Defaults to an empty string, with serverVersionCode defaulting to 0; getVersionName and
     * getVersionCode read these two.
     */
    @NotNull
    public java.lang.String serverVersionName;
    public int serverVersionCode;

    @NotNull
    public final UpdateConfig copy(boolean isDebug, boolean alwaysShow, boolean thisTimeShow, boolean alwaysShowDownLoadDialog, boolean isForce, @NotNull java.lang.String apkSavePath, @NotNull java.lang.String apkSaveName, int downloadMode, boolean checkWifi, boolean isShowNotification, int notifyImgResId, boolean needCheckMd5, boolean showDownloadingToast, @NotNull java.lang.String serverVersionName, int versionCode) {
        // Only the three String parameters need checking; a null there fails before any instance
        // is built.
        NullChecks.checkNotNullParameter(apkSavePath, "apkSavePath");
        NullChecks.checkNotNullParameter(apkSaveName, "apkSaveName");
        NullChecks.checkNotNullParameter(serverVersionName, "serverVersionName");
        // No field of this instance is read, so every value comes from the arguments; to carry
        // over current values, call copy$default with the matching mask bits.
        return new UpdateConfig(isDebug, alwaysShow, thisTimeShow, alwaysShowDownLoadDialog, isForce, apkSavePath, apkSaveName, downloadMode, checkWifi, isShowNotification, notifyImgResId, needCheckMd5, showDownloadingToast, serverVersionName, versionCode);
    }

    // each set bit of mask takes the value from config instead of the argument
    @NotNull
    public static UpdateConfig copy$default(UpdateConfig config, boolean isDebug, boolean alwaysShow, boolean thisTimeShow, boolean alwaysShowDownLoadDialog, boolean isForce, java.lang.String apkSavePath, java.lang.String apkSaveName, int downloadMode, boolean checkWifi, boolean isShowNotification, int notifyImgResId, boolean needCheckMd5, boolean showDownloadingToast, java.lang.String serverVersionName, int versionCode, int mask, Object marker) {
        // Bits follow parameter order, from 1 for isDebug up to 0x4000 for versionCode. For
        // example, mask 0x60 keeps config's apkSavePath and apkSaveName and takes the other
        // thirteen values from the arguments, while mask 0x7FFF returns a copy equal to config.
        return config.copy((mask & 1) != 0 ? config.debug : isDebug, (mask & 2) != 0 ? config.alwaysShow : alwaysShow,
                (mask & 4) != 0 ? config.thisTimeShow : thisTimeShow,
                (mask & 8) != 0 ? config.alwaysShowDownLoadDialog : alwaysShowDownLoadDialog,
                (mask & 0x10) != 0 ? config.force : isForce, (mask & 0x20) != 0 ? config.apkSavePath : apkSavePath,
                (mask & 0x40) != 0 ? config.apkSaveName : apkSaveName,
                (mask & 0x80) != 0 ? config.downloadMode : downloadMode, (mask & 0x100) != 0 ? config.checkWifi : checkWifi,
                (mask & 0x200) != 0 ? config.showNotification : isShowNotification,
                (mask & 0x400) != 0 ? config.notifyImgResId : notifyImgResId,
                (mask & 0x800) != 0 ? config.needCheckMd5 : needCheckMd5,
                (mask & 0x1000) != 0 ? config.showDownloadingToast : showDownloadingToast,
                (mask & 0x2000) != 0 ? config.serverVersionName : serverVersionName,
                (mask & 0x4000) != 0 ? config.serverVersionCode : versionCode);
    }
    
    public UpdateConfig(boolean debug, boolean alwaysShow, boolean thisTimeShow, boolean alwaysShowDownLoadDialog, boolean isForce, @NotNull java.lang.String apkSavePath, @NotNull java.lang.String apkSaveName, int downloadMode, boolean checkWifi, boolean isShowNotification, int notifyImgResId, boolean needCheckMd5, boolean showDownloadingToast, @NotNull java.lang.String serverVersionName, int versionCode) {
        // These checks run after the masked constructor has swapped in defaults, so it may pass
        // null strings as long as their mask bits are set.
        NullChecks.checkNotNullParameter(apkSavePath, "apkSavePath");
        NullChecks.checkNotNullParameter(apkSaveName, "apkSaveName");
        NullChecks.checkNotNullParameter(serverVersionName, "serverVersionName");
        this.debug = debug;
        this.alwaysShow = alwaysShow;
        this.thisTimeShow = thisTimeShow;
        this.alwaysShowDownLoadDialog = alwaysShowDownLoadDialog;
        // Parameters isForce, isShowNotification and versionCode are stored in force,
        // showNotification and serverVersionCode.
        this.force = isForce;
        this.apkSavePath = apkSavePath;
        this.apkSaveName = apkSaveName;
        this.downloadMode = downloadMode;
        this.checkWifi = checkWifi;
        this.showNotification = isShowNotification;
        this.notifyImgResId = notifyImgResId;
        this.needCheckMd5 = needCheckMd5;
        this.showDownloadingToast = showDownloadingToast;
        this.serverVersionName = serverVersionName;
        this.serverVersionCode = versionCode;
    }

    // each set bit of mask replaces the argument with its default value
    public UpdateConfig(boolean debug, boolean alwaysShow, boolean thisTimeShow, boolean alwaysShowDownLoadDialog, boolean isForce, java.lang.String apkSavePath, java.lang.String apkSaveName, int downloadMode, boolean checkWifi, boolean isShowNotification, int notifyImgResId, boolean needCheckMd5, boolean showDownloadingToast, java.lang.String serverVersionName, int versionCode, int mask, ConstructorMarker marker) {
        // The serverVersionName test is written the other way round, but a set 0x2000 bit still
        // gives the empty string like the other string bits. For example, mask 0x81 makes debug
        // true and downloadMode 257, while every other field keeps the passed value.
        this((mask & 1) != 0 ? true : debug, (mask & 2) != 0 ? true : alwaysShow, (mask & 4) != 0 ? false : thisTimeShow,
                (mask & 8) != 0 ? false : alwaysShowDownLoadDialog, (mask & 0x10) != 0 ? false : isForce,
                (mask & 0x20) != 0 ? "" : apkSavePath, (mask & 0x40) != 0 ? "" : apkSaveName,
                (mask & 0x80) != 0 ? 257 : downloadMode, (mask & 0x100) != 0 ? false : checkWifi,
                (mask & 0x200) != 0 ? true : isShowNotification, (mask & 0x400) != 0 ? 0 : notifyImgResId,
                (mask & 0x800) != 0 ? false : needCheckMd5, (mask & 0x1000) != 0 ? true : showDownloadingToast,
                (mask & 0x2000) == 0 ? serverVersionName : "", (mask & 0x4000) != 0 ? 0 : versionCode);
    }
    
    @Override
    public boolean equals(@Nullable
    java.lang.Object other) {
        // The same reference is equal at once, and null or any other class is unequal; otherwise
        // all fifteen fields must match, with the strings compared through areEqual.
        if (this != other) {
            if (other instanceof UpdateConfig) {
                UpdateConfig config = (UpdateConfig) other;
                if (debug == config.debug && alwaysShow == config.alwaysShow && thisTimeShow == config.thisTimeShow
                        && alwaysShowDownLoadDialog == config.alwaysShowDownLoadDialog && force == config.force
                        && NullChecks.areEqual(apkSavePath, config.apkSavePath)
                        && NullChecks.areEqual(apkSaveName, config.apkSaveName) && downloadMode == config.downloadMode
                        && checkWifi == config.checkWifi && showNotification == config.showNotification
                        && notifyImgResId == config.notifyImgResId && needCheckMd5 == config.needCheckMd5
                        && showDownloadingToast == config.showDownloadingToast
                        && NullChecks.areEqual(serverVersionName, config.serverVersionName)
                        && serverVersionCode == config.serverVersionCode) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds each field in declaration order as result * 31 plus its value, with booleans as 1
        // or 0 and null strings as 0. It reads the same fields as equals, so equal configs hash
        // alike; for example, debug and alwaysShow both true give 32 after the second step.
        int result = debug ? 1 : 0;
        result = result * 31 + (alwaysShow ? 1 : 0);
        result = result * 31 + (thisTimeShow ? 1 : 0);
        result = result * 31 + (alwaysShowDownLoadDialog ? 1 : 0);
        result = result * 31 + (force ? 1 : 0);
        result = result * 31 + (apkSavePath != null ? apkSavePath.hashCode() : 0);
        result = result * 31 + (apkSaveName != null ? apkSaveName.hashCode() : 0);
        result = result * 31 + downloadMode;
        result = result * 31 + (checkWifi ? 1 : 0);
        result = result * 31 + (showNotification ? 1 : 0);
        result = result * 31 + notifyImgResId;
        result = result * 31 + (needCheckMd5 ? 1 : 0);
        result = result * 31 + (showDownloadingToast ? 1 : 0);
        result = result * 31 + (serverVersionName != null ? serverVersionName.hashCode() : 0);
        return result * 31 + serverVersionCode;
    }
    
    @Override
    @NotNull
    public java.lang.String toString() {
        // The labels isDebug, downloadBy, isShowNotification and notifyImgRes differ from the
        // field names, so anything parsing this text must use the labels.
        return "UpdateConfig(isDebug=" + debug + ", alwaysShow=" + alwaysShow + ", thisTimeShow=" + thisTimeShow
                + ", alwaysShowDownLoadDialog=" + alwaysShowDownLoadDialog + ", force=" + force + ", apkSavePath="
                + apkSavePath + ", apkSaveName=" + apkSaveName + ", downloadBy=" + downloadMode + ", checkWifi="
                + checkWifi + ", isShowNotification=" + showNotification + ", notifyImgRes=" + notifyImgResId
                + ", needCheckMd5=" + needCheckMd5 + ", showDownloadingToast=" + showDownloadingToast
                + ", serverVersionName=" + serverVersionName + ", serverVersionCode=" + serverVersionCode + ")";
    }
    
    /**
     * componentN follows constructor parameter order, component1 for debug through component15 for
     * serverVersionCode, though they are declared here as 1, then 10 to 15, then 2 to 9.
     */
    public final boolean component1() {
        return debug;
    }
    
    public final boolean component10() {
        return showNotification;
    }
    
    public final int component11() {
        return notifyImgResId;
    }
    
    public final boolean component12() {
        return needCheckMd5;
    }
    
    public final boolean component13() {
        return showDownloadingToast;
    }
    
    @NotNull
    public final java.lang.String component14() {
        return serverVersionName;
    }
    
    public final int component15() {
        return serverVersionCode;
    }
    
    public final boolean component2() {
        return alwaysShow;
    }
    
    public final boolean component3() {
        return thisTimeShow;
    }
    
    public final boolean component4() {
        return alwaysShowDownLoadDialog;
    }
    
    public final boolean component5() {
        return force;
    }
    
    @NotNull
    public final java.lang.String component6() {
        return apkSavePath;
    }
    
    @NotNull
    public final java.lang.String component7() {
        return apkSaveName;
    }
    
    public final int component8() {
        return downloadMode;
    }
    
    public final boolean component9() {
        return checkWifi;
    }
    
    /**
     * Some getters are named differently from their fields: isForce reads force, getSavePath and
     * getSaveName read apkSavePath and apkSaveName, and getVersionName and getVersionCode read
     * serverVersionName and serverVersionCode.
     */
    public final boolean getDebug() {
        return debug;
    }
    
    public final boolean getAlwaysShow() {
        return alwaysShow;
    }
    
    public final boolean getThisTimeShow() {
        return thisTimeShow;
    }
    
    public final boolean getAlwaysShowDownLoadDialog() {
        return alwaysShowDownLoadDialog;
    }
    
    public final boolean isForce() {
        return force;
    }
    
    @NotNull
    public final java.lang.String getSavePath() {
        return apkSavePath;
    }
    
    @NotNull
    public final java.lang.String getSaveName() {
        return apkSaveName;
    }
    
    public final int getDownloadMode() {
        return downloadMode;
    }
    
    public final boolean isShowNotification() {
        return showNotification;
    }
    
    public final int getNotifyImgResId() {
        return notifyImgResId;
    }
    
    public final boolean getNeedCheckMd5() {
        return needCheckMd5;
    }
    
    public final boolean getShowDownloadingToast() {
        return showDownloadingToast;
    }
    
    @NotNull
    public final java.lang.String getVersionName() {
        return serverVersionName;
    }
    
    public final int getVersionCode() {
        return serverVersionCode;
    }
    
    /**
     * Setters change this instance in place, and equals and hashCode read every field, so a config
     * held in a hash-based collection should not be changed while it is there.
     */
    public final void setDebug(boolean p0) {
        this.debug = p0;
    }
    
    public final void setAlwaysShow(boolean p0) {
        this.alwaysShow = p0;
    }
    
    public final void setThisTimeShow(boolean p0) {
        this.thisTimeShow = p0;
    }
    
    public final void setAlwaysShowDownLoadDialog(boolean p0) {
        this.alwaysShowDownLoadDialog = p0;
    }
    
    /**
     * Returns the checkWifi field under its own name, without a get prefix; setCheckWifi writes
     * it.
     */
    public final boolean checkWifi() {
        return checkWifi;
    }
    
    public final void setSavePath(@NotNull
    java.lang.String p0) {
        // A null argument fails this check, which reports the parameter name as <set-?>;
        // setSaveName and setVersionName check the same way.
        NullChecks.checkNotNullParameter(p0, "<set-?>");
        this.apkSavePath = p0;
    }
    
    public final void setSaveName(@NotNull
    java.lang.String p0) {
        NullChecks.checkNotNullParameter(p0, "<set-?>");
        this.apkSaveName = p0;
    }
    
    public final void setDownloadMode(int p0) {
        this.downloadMode = p0;
    }
    
    public final void setShowNotification(boolean p0) {
        this.showNotification = p0;
    }
    
    public final void setCheckWifi(boolean p0) {
        this.checkWifi = p0;
    }
    
    public final void setNotifyImgResId(int p0) {
        this.notifyImgResId = p0;
    }
    
    public final void setNeedCheckMd5(boolean p0) {
        this.needCheckMd5 = p0;
    }
    
    public final void setForce(boolean p0) {
        this.force = p0;
    }
    
    public final void setShowDownloadingToast(boolean p0) {
        this.showDownloadingToast = p0;
    }
    
    public final void setVersionName(@NotNull
    java.lang.String p0) {
        NullChecks.checkNotNullParameter(p0, "<set-?>");
        this.serverVersionName = p0;
    }
    
    public final void setVersionCode(int p0) {
        this.serverVersionCode = p0;
    }
    
    /**
     * Mask 32767 has all fifteen low bits set, so every false, null and 0 passed here is replaced
     * by its default. debug, alwaysShow, showNotification and showDownloadingToast become true,
     * downloadMode 257, the strings empty, and everything else false or 0.
     */
    public UpdateConfig() {
        this(false, false, false, false, false, null, null, 0, false, false, 0, false, false, null, 0, 32767, null);
    }
}
