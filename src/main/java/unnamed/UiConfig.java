/*
 * Holds UI settings: a uiType, optional layout and image resource ids, text colors and sizes,
 * button backgrounds, and five required texts for the update and cancel buttons and the download
 * messages. The no-argument constructor fills every field through the mask constructor. That gives
 * uiType "SIMPLE", texts looked up through ResourceStrings and null for the rest. Setters, getters
 * and componentN accessors all read and write the same public fields. copy and copyDefault build
 * new instances, and equals, hashCode and toString cover all twenty fields in the same order.
 */
package unnamed;

import com.teprinciple.updateapputils.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Description:ui配置参数
 */
public final class UiConfig {

    /**
     * The Ui type.
     */
    @NotNull
    public String uiType;

    /**
     * 自定义布局id
     */
    @Nullable
    public Integer customLayoutId;

    /**
     * 更新logo的图片资源id
     */
    @Nullable
    public Integer updateLogoImgRes;

    /**
     * 标题text尺寸
     */
    @Nullable
    public Float titleTextSize;

    /**
     * 标题text color资源
     */
    @Nullable
    public Integer titleTextColor;

    /**
     * 内容text的尺寸
     */
    @Nullable
    public Float contentTextSize;

    /**
     * 内容text color资源
     */
    @Nullable
    public Integer contentTextColor;

    /**
     * 更新按钮的背景颜色资源
     */
    @Nullable
    public Integer updateBtnBgColor;

    /**
     * 更新按钮的背景资源
     */
    @Nullable
    public Integer updateBtnBgRes;


    /**
     * 更新按钮text color资源
     */
    @Nullable
    public Integer updateBtnTextColor;

    /**
     * 更新按钮text的尺寸
     */
    @Nullable
    public Float updateBtnTextSize;

    /**
     * 更新按钮文案
     */
    @NotNull
    public CharSequence updateBtnText;

    /**
     * 取消按钮的背景颜色资源
     */
    @Nullable
    public Integer cancelBtnBgColor;

    /**
     * 取消按钮的背景资源
     */
    @Nullable
    public Integer cancelBtnBgRes;


    /**
     * 取消按钮text color资源
     */
    @Nullable
    public Integer cancelBtnTextColor;

    /**
     * 取消按钮text的尺寸
     */
    @Nullable
    public Float cancelBtnTextSize;

    /**
     * 取消按钮文案
     */
    @NotNull
    public CharSequence cancelBtnText;

    /**
     * 准备下载提示文案
     */
    @NotNull
    public CharSequence downloadingToastText;

    /**
     * 下载按钮文案
     */
    @NotNull
    public CharSequence downloadingBtnText;

    /**
     * 下载失败文案
     */
    @NotNull
    public CharSequence downloadFailText;

    /**
     * Rejects a null argument through Intrinsics before storing it, the same check the constructor
     * applies. The nullable setters below store whatever they get, null included.
     */
    public final void setDownloadingToastText(@NotNull CharSequence downloadingToastText) {
        Intrinsics.checkNotNullParameter(downloadingToastText, "<set-?>");
        this.downloadingToastText = downloadingToastText;
    }

    /**
     * Null is stored as given; it is also the value the no-argument constructor leaves in this
     * field.
     */
    public final void setTitleTextColor(@Nullable Integer titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public final void setTitleTextSize(@Nullable Float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    /**
     * Replaces the "SIMPLE" value that the no-argument constructor puts here. Null is rejected
     * before the field changes.
     */
    public final void setUiType(@NotNull String uiType) {
        Intrinsics.checkNotNullParameter(uiType, "<set-?>");
        this.uiType = uiType;
    }

    /**
     * Stored unchecked; the no-argument constructor leaves it null, and updateBtnBgRes is a
     * separate field that this setter does not touch.
     */
    public final void setUpdateBtnBgColor(@Nullable Integer updateBtnBgColor) {
        this.updateBtnBgColor = updateBtnBgColor;
    }

    public final void setUpdateBtnBgRes(@Nullable Integer updateBtnBgRes) {
        this.updateBtnBgRes = updateBtnBgRes;
    }

    /**
     * Overrides the text that the no-argument constructor loads from the update_now string
     * resource. Null is rejected before the field changes.
     */
    public final void setUpdateBtnText(@NotNull CharSequence updateBtnText) {
        Intrinsics.checkNotNullParameter(updateBtnText, "<set-?>");
        this.updateBtnText = updateBtnText;
    }

    public final void setUpdateBtnTextColor(@Nullable Integer updateBtnTextColor) {
        this.updateBtnTextColor = updateBtnTextColor;
    }

    /**
     * A null size is stored as is, the same state the no-argument constructor produces.
     */
    public final void setUpdateBtnTextSize(@Nullable Float updateBtnTextSize) {
        this.updateBtnTextSize = updateBtnTextSize;
    }

    /**
     * Stored unchecked, like the other resource id setters; null is the no-argument default.
     */
    public final void setUpdateLogoImgRes(@Nullable Integer updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    /**
     * The getters return the stored field directly, with no copy and no fallback value applied at
     * read time.
     */
    @Nullable
    public final Float getCancelBtnTextSize() {
        return this.cancelBtnTextSize;
    }

    @Nullable
    public final Integer getContentTextColor() {
        return this.contentTextColor;
    }

    @Nullable
    public final Float getContentTextSize() {
        return this.contentTextSize;
    }

    @Nullable
    public final Integer getCustomLayoutId() {
        return this.customLayoutId;
    }

    /**
     * Holds the download_fail resource text unless changed. The annotation marks it non-null,
     * which the setter and constructors enforce; a direct write to the public field is not checked
     * here.
     */
    @NotNull
    public final CharSequence getDownloadFailText() {
        return this.downloadFailText;
    }

    @NotNull
    public final CharSequence getDownloadingBtnText() {
        return this.downloadingBtnText;
    }

    /**
     * Holds the toast_download_apk resource text unless changed through the setter, a constructor
     * or the public field.
     */
    @NotNull
    public final CharSequence getDownloadingToastText() {
        return this.downloadingToastText;
    }

    @Nullable
    public final Integer getTitleTextColor() {
        return this.titleTextColor;
    }

    @Nullable
    public final Float getTitleTextSize() {
        return this.titleTextSize;
    }

    /**
     * Returns "SIMPLE" for an instance built by the no-argument constructor and not changed since.
     */
    @NotNull
    public final String getUiType() {
        return this.uiType;
    }

    @Nullable
    public final Integer getUpdateBtnBgColor() {
        return this.updateBtnBgColor;
    }

    @Nullable
    public final Integer getUpdateBtnBgRes() {
        return this.updateBtnBgRes;
    }

    /**
     * Holds the update_now resource text for a default instance.
     */
    @NotNull
    public final CharSequence getUpdateBtnText() {
        return this.updateBtnText;
    }

    @Nullable
    public final Integer getUpdateBtnTextColor() {
        return this.updateBtnTextColor;
    }

    @Nullable
    public final Float getUpdateBtnTextSize() {
        return this.updateBtnTextSize;
    }

    @Nullable
    public final Integer getUpdateLogoImgRes() {
        return this.updateLogoImgRes;
    }

    /**
     * Stored unchecked; cancelBtnBgRes is a separate field that this setter does not touch.
     */
    public final void setCancelBtnBgColor(@Nullable Integer cancelBtnBgColor) {
        this.cancelBtnBgColor = cancelBtnBgColor;
    }

    public final void setCancelBtnBgRes(@Nullable Integer cancelBtnBgRes) {
        this.cancelBtnBgRes = cancelBtnBgRes;
    }

    /**
     * Overrides the text loaded from the update_cancel string resource in a default instance. Null
     * is rejected before the field changes.
     */
    public final void setCancelBtnText(@NotNull CharSequence cancelBtnText) {
        Intrinsics.checkNotNullParameter(cancelBtnText, "<set-?>");
        this.cancelBtnText = cancelBtnText;
    }

    public final void setCancelBtnTextColor(@Nullable Integer cancelBtnTextColor) {
        this.cancelBtnTextColor = cancelBtnTextColor;
    }

    /**
     * A null size is stored as is, the same state the no-argument constructor produces.
     */
    public final void setCancelBtnTextSize(@Nullable Float cancelBtnTextSize) {
        this.cancelBtnTextSize = cancelBtnTextSize;
    }

    public final void setContentTextColor(@Nullable Integer contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    @Nullable
    public final Integer getCancelBtnBgColor() {
        return this.cancelBtnBgColor;
    }

    @Nullable
    public final Integer getCancelBtnBgRes() {
        return this.cancelBtnBgRes;
    }

    /**
     * Holds the update_cancel resource text for a default instance.
     */
    @NotNull
    public final CharSequence getCancelBtnText() {
        return this.cancelBtnText;
    }

    @Nullable
    public final Integer getCancelBtnTextColor() {
        return this.cancelBtnTextColor;
    }

    public final void setContentTextSize(@Nullable Float contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    /**
     * Stored unchecked; null is the no-argument default.
     */
    public final void setCustomLayoutId(@Nullable Integer customLayoutId) {
        this.customLayoutId = customLayoutId;
    }

    /**
     * Null is rejected before assignment, so a failed call leaves the previous text in place.
     */
    public final void setDownloadFailText(@NotNull CharSequence downloadFailText) {
        Intrinsics.checkNotNullParameter(downloadFailText, "<set-?>");
        this.downloadFailText = downloadFailText;
    }

    /**
     * Overrides the text loaded from the downloading string resource in a default instance. Null
     * is rejected.
     */
    public final void setDownloadingBtnText(@NotNull CharSequence downloadingBtnText) {
        Intrinsics.checkNotNullParameter(downloadingBtnText, "<set-?>");
        this.downloadingBtnText = downloadingBtnText;
    }

    public UiConfig(@NotNull String uiType, @Nullable Integer customLayoutId, @Nullable Integer updateLogoImgRes, @Nullable Float titleTextSize, @Nullable Integer titleTextColor, @Nullable Float contentTextSize, @Nullable Integer contentTextColor, @Nullable Integer updateBtnBgColor, @Nullable Integer updateBtnBgRes, @Nullable Integer updateBtnTextColor, @Nullable Float updateBtnTextSize, @NotNull CharSequence updateBtnText, @Nullable Integer cancelBtnBgColor, @Nullable Integer cancelBtnBgRes, @Nullable Integer cancelBtnTextColor, @Nullable Float cancelBtnTextSize, @NotNull CharSequence cancelBtnText, @NotNull CharSequence downloadingToastText, @NotNull CharSequence downloadingBtnText, @NotNull CharSequence downloadFailText) {
        // All six required values are checked before any field is assigned, so a null among them
        // throws and no instance is returned. The nullable ids, colors and sizes are stored
        // unchecked.
        Intrinsics.checkNotNullParameter(uiType, "uiType");
        Intrinsics.checkNotNullParameter(updateBtnText, "updateBtnText");
        Intrinsics.checkNotNullParameter(cancelBtnText, "cancelBtnText");
        Intrinsics.checkNotNullParameter(downloadingToastText, "downloadingToastText");
        Intrinsics.checkNotNullParameter(downloadingBtnText, "downloadingBtnText");
        Intrinsics.checkNotNullParameter(downloadFailText, "downloadFailText");
        this.uiType = uiType;
        this.customLayoutId = customLayoutId;
        this.updateLogoImgRes = updateLogoImgRes;
        this.titleTextSize = titleTextSize;
        this.titleTextColor = titleTextColor;
        this.contentTextSize = contentTextSize;
        this.contentTextColor = contentTextColor;
        this.updateBtnBgColor = updateBtnBgColor;
        this.updateBtnBgRes = updateBtnBgRes;
        this.updateBtnTextColor = updateBtnTextColor;
        this.updateBtnTextSize = updateBtnTextSize;
        this.updateBtnText = updateBtnText;
        this.cancelBtnBgColor = cancelBtnBgColor;
        this.cancelBtnBgRes = cancelBtnBgRes;
        this.cancelBtnTextColor = cancelBtnTextColor;
        this.cancelBtnTextSize = cancelBtnTextSize;
        this.cancelBtnText = cancelBtnText;
        this.downloadingToastText = downloadingToastText;
        this.downloadingBtnText = downloadingBtnText;
        this.downloadFailText = downloadFailText;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public UiConfig(String uiType, Integer customLayoutId, Integer updateLogoImgRes, Float titleTextSize, Integer titleTextColor, Float contentTextSize, Integer contentTextColor, Integer updateBtnBgColor, Integer updateBtnBgRes, Integer updateBtnTextColor, Float updateBtnTextSize, CharSequence updateBtnText, Integer cancelBtnBgColor, Integer cancelBtnBgRes, Integer cancelBtnTextColor, Float cancelBtnTextSize, CharSequence cancelBtnText, CharSequence downloadingToastText, CharSequence downloadingBtnText, CharSequence downloadFailText, int mask, DefaultConstructorMarker marker) {
        // Bit n (value 1 shifted left by n) belongs to the n-th parameter counting from zero, so 1
        // is uiType and 524288 is downloadFailText. For example, mask 2049 (1 + 2048) gives uiType
        // "SIMPLE" and updateBtnText from update_now, and the other eighteen arguments pass
        // through. A clear bit with a null argument for one of the six required fields fails the
        // null check in the delegated constructor.
        this((mask & 1) != 0 ? "SIMPLE" : uiType,
                (mask & 2) != 0 ? null : customLayoutId,
                (mask & 4) != 0 ? null : updateLogoImgRes,
                (mask & 8) != 0 ? null : titleTextSize,
                (mask & 16) != 0 ? null : titleTextColor,
                (mask & 32) != 0 ? null : contentTextSize,
                (mask & 64) != 0 ? null : contentTextColor,
                (mask & 128) != 0 ? null : updateBtnBgColor,
                (mask & 256) != 0 ? null : updateBtnBgRes,
                (mask & 512) != 0 ? null : updateBtnTextColor,
                (mask & 1024) != 0 ? null : updateBtnTextSize,
                (mask & 2048) != 0 ? ResourceStrings.getString(R.string.update_now) : updateBtnText,
                (mask & 4096) != 0 ? null : cancelBtnBgColor,
                (mask & 8192) != 0 ? null : cancelBtnBgRes,
                (mask & 16384) != 0 ? null : cancelBtnTextColor,
                (mask & 32768) != 0 ? null : cancelBtnTextSize,
                (mask & 65536) != 0 ? ResourceStrings.getString(R.string.update_cancel) : cancelBtnText,
                (mask & 131072) != 0 ? ResourceStrings.getString(R.string.toast_download_apk) : downloadingToastText,
                (mask & 262144) != 0 ? ResourceStrings.getString(R.string.downloading) : downloadingBtnText,
                (mask & 524288) != 0 ? ResourceStrings.getString(R.string.download_fail) : downloadFailText);
    }

    public UiConfig() {
        // 1048575 is 2^20 - 1, which sets the bit for all twenty parameters, so every null
        // argument is replaced. uiType becomes "SIMPLE", the five texts come from ResourceStrings,
        // and the other fourteen fields stay null.
        this((String)null, (Integer) null, (Integer) null, (Float) null, (Integer) null, (Float) null, (Integer) null, (Integer) null, (Integer) null, (Integer) null, (Float) null, (CharSequence) null, (Integer) null, (Integer) null, (Integer) null, (Float) null, (CharSequence) null, (CharSequence) null, (CharSequence) null, (CharSequence) null, 1048575, (DefaultConstructorMarker) null);
    }

    // Each bit set in mask keeps the value of config instead of the argument.
    @NotNull
    public static UiConfig copyDefault(UiConfig config, String uiType, Integer customLayoutId, Integer updateLogoImgRes, Float titleTextSize, Integer titleTextColor, Float contentTextSize, Integer contentTextColor, Integer updateBtnBgColor, Integer updateBtnBgRes, Integer updateBtnTextColor, Float updateBtnTextSize, CharSequence updateBtnText, Integer cancelBtnBgColor, Integer cancelBtnBgRes, Integer cancelBtnTextColor, Float cancelBtnTextSize, CharSequence cancelBtnText, CharSequence downloadingToastText, CharSequence downloadingBtnText, CharSequence downloadFailText, int mask, Object handler) {
        // The bits follow the same layout as the mask constructor, from 1 for uiType up to 524288
        // for downloadFailText. For example, mask 2048 with an updateBtnText of "X" ignores "X"
        // and keeps config.updateBtnText, while every other field takes its argument. Mask 1048575
        // takes every value from config.
        if ((mask & 1) != 0) {
            uiType = config.uiType;
        }

        if ((mask & 2) != 0) {
            customLayoutId = config.customLayoutId;
        }

        if ((mask & 4) != 0) {
            updateLogoImgRes = config.updateLogoImgRes;
        }

        if ((mask & 8) != 0) {
            titleTextSize = config.titleTextSize;
        }

        if ((mask & 16) != 0) {
            titleTextColor = config.titleTextColor;
        }

        if ((mask & 32) != 0) {
            contentTextSize = config.contentTextSize;
        }

        if ((mask & 64) != 0) {
            contentTextColor = config.contentTextColor;
        }

        if ((mask & 128) != 0) {
            updateBtnBgColor = config.updateBtnBgColor;
        }

        if ((mask & 256) != 0) {
            updateBtnBgRes = config.updateBtnBgRes;
        }

        if ((mask & 512) != 0) {
            updateBtnTextColor = config.updateBtnTextColor;
        }

        if ((mask & 1024) != 0) {
            updateBtnTextSize = config.updateBtnTextSize;
        }

        if ((mask & 2048) != 0) {
            updateBtnText = config.updateBtnText;
        }

        if ((mask & 4096) != 0) {
            cancelBtnBgColor = config.cancelBtnBgColor;
        }

        if ((mask & 8192) != 0) {
            cancelBtnBgRes = config.cancelBtnBgRes;
        }

        if ((mask & 16384) != 0) {
            cancelBtnTextColor = config.cancelBtnTextColor;
        }

        if ((mask & 32768) != 0) {
            cancelBtnTextSize = config.cancelBtnTextSize;
        }

        if ((mask & 65536) != 0) {
            cancelBtnText = config.cancelBtnText;
        }

        if ((mask & 131072) != 0) {
            downloadingToastText = config.downloadingToastText;
        }

        if ((mask & 262144) != 0) {
            downloadingBtnText = config.downloadingBtnText;
        }

        if ((mask & 524288) != 0) {
            downloadFailText = config.downloadFailText;
        }

        // copy rechecks the six required values, so a clear bit with a null required argument
        // throws here. config is not modified, and where a bit was set the result holds the same
        // field objects as config.
        return config.copy(uiType, customLayoutId, updateLogoImgRes, titleTextSize, titleTextColor, contentTextSize, contentTextColor, updateBtnBgColor, updateBtnBgRes, updateBtnTextColor, updateBtnTextSize, updateBtnText, cancelBtnBgColor, cancelBtnBgRes, cancelBtnTextColor, cancelBtnTextSize, cancelBtnText, downloadingToastText, downloadingBtnText, downloadFailText);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The same reference returns true at once. Otherwise o must be a UiConfig whose twenty
        // fields all match through Intrinsics.areEqual, which treats two nulls as equal.
        if (this != o) {
            if (o instanceof UiConfig) {
                UiConfig other = (UiConfig)o;
                // The CharSequence fields compare with their own equals. A String therefore does
                // not match a non-String CharSequence that has the same characters.
                if (Intrinsics.areEqual(this.uiType, other.uiType) && Intrinsics.areEqual(this.customLayoutId, other.customLayoutId) && Intrinsics.areEqual(this.updateLogoImgRes, other.updateLogoImgRes) && Intrinsics.areEqual(this.titleTextSize, other.titleTextSize) && Intrinsics.areEqual(this.titleTextColor, other.titleTextColor) && Intrinsics.areEqual(this.contentTextSize, other.contentTextSize) && Intrinsics.areEqual(this.contentTextColor, other.contentTextColor) && Intrinsics.areEqual(this.updateBtnBgColor, other.updateBtnBgColor) && Intrinsics.areEqual(this.updateBtnBgRes, other.updateBtnBgRes) && Intrinsics.areEqual(this.updateBtnTextColor, other.updateBtnTextColor) && Intrinsics.areEqual(this.updateBtnTextSize, other.updateBtnTextSize) && Intrinsics.areEqual(this.updateBtnText, other.updateBtnText) && Intrinsics.areEqual(this.cancelBtnBgColor, other.cancelBtnBgColor) && Intrinsics.areEqual(this.cancelBtnBgRes, other.cancelBtnBgRes) && Intrinsics.areEqual(this.cancelBtnTextColor, other.cancelBtnTextColor) && Intrinsics.areEqual(this.cancelBtnTextSize, other.cancelBtnTextSize) && Intrinsics.areEqual(this.cancelBtnText, other.cancelBtnText) && Intrinsics.areEqual(this.downloadingToastText, other.downloadingToastText) && Intrinsics.areEqual(this.downloadingBtnText, other.downloadingBtnText) && Intrinsics.areEqual(this.downloadFailText, other.downloadFailText)) {
                    return true;
                }
            }

            // Reached when o is null, is not a UiConfig, or differs in any field.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the twenty fields in declaration order with the multiplier 31, and each null field
        // contributes 0; int overflow wraps silently. For example, with only uiType set to a value
        // of hash h, the result is h * 31^19, and with every field null it is 0. It uses the same
        // fields as equals, so equal configs hash alike.
        String type = this.uiType;
        int tail = 0;
        // The first term is multiplied by 31 straight away; each later line adds one field and
        // multiplies again.
        int result = (type != null ? type.hashCode() : 0) * 31;
        Integer intValue = this.customLayoutId;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        intValue = this.updateLogoImgRes;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        Float floatValue = this.titleTextSize;
        result = (result + (floatValue != null ? floatValue.hashCode() : 0)) * 31;
        intValue = this.titleTextColor;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        floatValue = this.contentTextSize;
        result = (result + (floatValue != null ? floatValue.hashCode() : 0)) * 31;
        intValue = this.contentTextColor;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        intValue = this.updateBtnBgColor;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        intValue = this.updateBtnBgRes;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        intValue = this.updateBtnTextColor;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        floatValue = this.updateBtnTextSize;
        result = (result + (floatValue != null ? floatValue.hashCode() : 0)) * 31;
        CharSequence text = this.updateBtnText;
        // CharSequence hashing is type specific, which matches equals comparing these fields with
        // their own equals.
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        intValue = this.cancelBtnBgColor;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        intValue = this.cancelBtnBgRes;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        intValue = this.cancelBtnTextColor;
        result = (result + (intValue != null ? intValue.hashCode() : 0)) * 31;
        floatValue = this.cancelBtnTextSize;
        result = (result + (floatValue != null ? floatValue.hashCode() : 0)) * 31;
        text = this.cancelBtnText;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.downloadingToastText;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.downloadingBtnText;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.downloadFailText;
        // The last field goes into tail and is added once at the end with no factor of 31. tail
        // stays 0 when the field is null.
        if (text != null) {
            tail = text.hashCode();
        }

        return result + tail;
    }

    @Override
    @NotNull
    public String toString() {
        // Lists all twenty fields in declaration order. String concatenation prints unset nullable
        // values as null.
        return "UiConfig(uiType=" + this.uiType + ", customLayoutId=" + this.customLayoutId + ", updateLogoImgRes=" + this.updateLogoImgRes + ", titleTextSize=" + this.titleTextSize + ", titleTextColor=" + this.titleTextColor + ", contentTextSize=" + this.contentTextSize + ", contentTextColor=" + this.contentTextColor + ", updateBtnBgColor=" + this.updateBtnBgColor + ", updateBtnBgRes=" + this.updateBtnBgRes + ", updateBtnTextColor=" + this.updateBtnTextColor + ", updateBtnTextSize=" + this.updateBtnTextSize + ", updateBtnText=" + this.updateBtnText + ", cancelBtnBgColor=" + this.cancelBtnBgColor + ", cancelBtnBgRes=" + this.cancelBtnBgRes + ", cancelBtnTextColor=" + this.cancelBtnTextColor + ", cancelBtnTextSize=" + this.cancelBtnTextSize + ", cancelBtnText=" + this.cancelBtnText + ", downloadingToastText=" + this.downloadingToastText + ", downloadingBtnText=" + this.downloadingBtnText + ", downloadFailText=" + this.downloadFailText + ")";
    }

    /**
     * componentN returns the field of the N-th constructor parameter, from 1 for uiType to 20 for
     * downloadFailText. They are declared here in text order of their names: 1, 10 to 19, 2, 20,
     * then 3 to 9.
     */
    @NotNull
    public final String component1() {
        return this.uiType;
    }

    @Nullable
    public final Integer component10() {
        return this.updateBtnTextColor;
    }

    @Nullable
    public final Float component11() {
        return this.updateBtnTextSize;
    }

    @NotNull
    public final CharSequence component12() {
        // Returns the same field as getUpdateBtnText.
        return this.updateBtnText;
    }

    @Nullable
    public final Integer component13() {
        return this.cancelBtnBgColor;
    }

    @Nullable
    public final Integer component14() {
        return this.cancelBtnBgRes;
    }

    @Nullable
    public final Integer component15() {
        return this.cancelBtnTextColor;
    }

    @Nullable
    public final Float component16() {
        return this.cancelBtnTextSize;
    }

    @NotNull
    public final CharSequence component17() {
        // Returns the same field as getCancelBtnText.
        return this.cancelBtnText;
    }

    @NotNull
    public final CharSequence component18() {
        return this.downloadingToastText;
    }

    @NotNull
    public final CharSequence component19() {
        return this.downloadingBtnText;
    }

    @Nullable
    public final Integer component2() {
        return this.customLayoutId;
    }

    /**
     * Last in constructor order, matching the final term in hashCode and toString.
     */
    @NotNull
    public final CharSequence component20() {
        return this.downloadFailText;
    }

    @Nullable
    public final Integer component3() {
        // Third parameter, after uiType and customLayoutId.
        return this.updateLogoImgRes;
    }

    @Nullable
    public final Float component4() {
        return this.titleTextSize;
    }

    @Nullable
    public final Integer component5() {
        return this.titleTextColor;
    }

    @Nullable
    public final Float component6() {
        return this.contentTextSize;
    }

    @Nullable
    public final Integer component7() {
        return this.contentTextColor;
    }

    @Nullable
    public final Integer component8() {
        return this.updateBtnBgColor;
    }

    @Nullable
    public final Integer component9() {
        // Ninth parameter, just before updateBtnTextColor in component10.
        return this.updateBtnBgRes;
    }

    @NotNull
    public final UiConfig copy(@NotNull String uiType, @Nullable Integer customLayoutId, @Nullable Integer updateLogoImgRes, @Nullable Float titleTextSize, @Nullable Integer titleTextColor, @Nullable Float contentTextSize, @Nullable Integer contentTextColor, @Nullable Integer updateBtnBgColor, @Nullable Integer updateBtnBgRes, @Nullable Integer updateBtnTextColor, @Nullable Float updateBtnTextSize, @NotNull CharSequence updateBtnText, @Nullable Integer cancelBtnBgColor, @Nullable Integer cancelBtnBgRes, @Nullable Integer cancelBtnTextColor, @Nullable Float cancelBtnTextSize, @NotNull CharSequence cancelBtnText, @NotNull CharSequence downloadingToastText, @NotNull CharSequence downloadingBtnText, @NotNull CharSequence downloadFailText) {
        // Checks the six required arguments before building a new instance through the primary
        // constructor, which checks them again. The receiver is left unchanged, and the new
        // instance holds the argument objects themselves.
        Intrinsics.checkNotNullParameter(uiType, "uiType");
        Intrinsics.checkNotNullParameter(updateBtnText, "updateBtnText");
        Intrinsics.checkNotNullParameter(cancelBtnText, "cancelBtnText");
        Intrinsics.checkNotNullParameter(downloadingToastText, "downloadingToastText");
        Intrinsics.checkNotNullParameter(downloadingBtnText, "downloadingBtnText");
        Intrinsics.checkNotNullParameter(downloadFailText, "downloadFailText");
        return new UiConfig(uiType, customLayoutId, updateLogoImgRes, titleTextSize, titleTextColor, contentTextSize, contentTextColor, updateBtnBgColor, updateBtnBgRes, updateBtnTextColor, updateBtnTextSize, updateBtnText, cancelBtnBgColor, cancelBtnBgRes, cancelBtnTextColor, cancelBtnTextSize, cancelBtnText, downloadingToastText, downloadingBtnText, downloadFailText);
    }
}
