/*
 * Holds the fields of one update: title, content text, download address, update settings and UI
 * settings, as a value type with field-wise equals, hashCode, toString, component accessors and
 * copy. The five-argument constructor, copy and each setter throw on null, while the masked
 * constructor and copy$default let callers leave arguments out. In those two, a set bit in the
 * mask replaces the matching argument with a resource string, an empty string or a new config, or,
 * in copy$default, with the existing instance's value.
 */
package unnamed;

import com.teprinciple.updateapputils.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateInfo {
    /**
     * The fields are public and mutable, so direct assignment bypasses the setters' null checks.
     */
    @NotNull
    public CharSequence title;
    @NotNull
    public CharSequence content;
    @NotNull
    public String apkUrl;
    @NotNull
    public UpdateConfig config;
    @NotNull
    public UiConfig uiConfig;

    /**
     * Each argument is checked before any field is set, so a null aborts construction with an
     * exception naming that parameter.
     */
    public UpdateInfo(@NotNull CharSequence updateTitle, @NotNull CharSequence updateContent, @NotNull String apkUrl, @NotNull UpdateConfig config, @NotNull UiConfig uiConfig) {
        Intrinsics.checkParameterIsNotNull(updateTitle, "updateTitle");
        Intrinsics.checkParameterIsNotNull(updateContent, "updateContent");
        Intrinsics.checkParameterIsNotNull(apkUrl, "apkUrl");
        Intrinsics.checkParameterIsNotNull(config, "config");
        Intrinsics.checkParameterIsNotNull(uiConfig, "uiConfig");
        this.title = updateTitle;
        this.content = updateContent;
        this.apkUrl = apkUrl;
        this.config = config;
        this.uiConfig = uiConfig;
    }

    @NotNull
    public final String getApkUrl() {
        return this.apkUrl;
    }

    @NotNull
    public final UpdateConfig getConfig() {
        return this.config;
    }

    @NotNull
    public final UiConfig getUiConfig() {
        return this.uiConfig;
    }

    @NotNull
    public final CharSequence getUpdateContent() {
        return this.content;
    }

    @NotNull
    public final CharSequence getUpdateTitle() {
        return this.title;
    }

    /**
     * Each setter throws on a null argument before assigning.
     */
    public final void setApkUrl(@NotNull String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.apkUrl = str;
    }

    public final void setConfig(@NotNull UpdateConfig updateConfig) {
        Intrinsics.checkParameterIsNotNull(updateConfig, "<set-?>");
        this.config = updateConfig;
    }

    public final void setUiConfig(@NotNull UiConfig uiConfig) {
        Intrinsics.checkParameterIsNotNull(uiConfig, "<set-?>");
        this.uiConfig = uiConfig;
    }

    public final void setUpdateContent(@NotNull CharSequence charSequence) {
        Intrinsics.checkParameterIsNotNull(charSequence, "<set-?>");
        this.content = charSequence;
    }

    public final void setUpdateTitle(@NotNull CharSequence charSequence) {
        Intrinsics.checkParameterIsNotNull(charSequence, "<set-?>");
        this.title = charSequence;
    }

    /**
     * Bits 1, 2, 4, 8 and 16 of i stand for title, content, apkUrl, config and uiConfig in that
     * order; a set bit discards the passed argument and uses the default, so i = 4 keeps the given
     * title, content and configs but sets apkUrl to "". The nested constructor calls pass 32767
     * and 1048575, which have one bit set for each of their 15 and 20 preceding arguments.
     */
    public UpdateInfo(CharSequence charSequence, CharSequence charSequence2, String str, UpdateConfig updateConfig, UiConfig uiConfig, int i, d55 defaultConstructorMarker) {
        this((i & 1) != 0 ? ResourceStrings.getString(R.string.update_title) : charSequence, (i & 2) != 0 ? ResourceStrings.getString(R.string.update_content) : charSequence2, (i & 4) != 0 ? "" : str, (i & 8) != 0 ? new UpdateConfig(false, false, false, false, false, null, null, 0, false, false, 0, false, false, null, 0, 32767, null) : updateConfig, (i & 16) != 0 ? new UiConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 1048575, null) : uiConfig);
    }

    /**
     * 31 sets all five mask bits, so every field takes its default and the null arguments are
     * never used.
     */
    public UpdateInfo() {
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Uses the constructor's mask layout, but a set bit takes the field from the given instance: i
     * = 30 keeps only the new title and copies the other four fields.
     */
    @NotNull
    public static UpdateInfo copy$default(UpdateInfo updateInfo, CharSequence charSequence, CharSequence charSequence2, String str, UpdateConfig updateConfig, UiConfig uiConfig, int i, Object obj) {
        return updateInfo.copy((i & 1) != 0 ? updateInfo.title : charSequence, (i & 2) != 0 ? updateInfo.content : charSequence2, (i & 4) != 0 ? updateInfo.apkUrl : str, (i & 8) != 0 ? updateInfo.config : updateConfig, (i & 16) != 0 ? updateInfo.uiConfig : uiConfig);
    }

    /**
     * Identity returns true at once; otherwise another UpdateInfo matches only when all five
     * fields are equal by Intrinsics.areEqual, which accepts nulls.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof UpdateInfo) {
                UpdateInfo updateInfo = (UpdateInfo) other;
                if (Intrinsics.areEqual(this.title, updateInfo.title) && Intrinsics.areEqual(this.content, updateInfo.content) && Intrinsics.areEqual(this.apkUrl, updateInfo.apkUrl) && Intrinsics.areEqual(this.config, updateInfo.config) && Intrinsics.areEqual(this.uiConfig, updateInfo.uiConfig)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the five field hashes in declaration order, multiplying the running total by 31 before
     * each addition and counting a null field as 0, so it agrees with equals.
     */
    @Override
    public int hashCode() {
        CharSequence charSequence = this.title;
        int result2 = (charSequence != null ? charSequence.hashCode() : 0) * 31;
        CharSequence charSequence2 = this.content;
        int result3 = (result2 + (charSequence2 != null ? charSequence2.hashCode() : 0)) * 31;
        String str = this.apkUrl;
        int result4 = (result3 + (str != null ? str.hashCode() : 0)) * 31;
        UpdateConfig updateConfig = this.config;
        int result5 = (result4 + (updateConfig != null ? updateConfig.hashCode() : 0)) * 31;
        UiConfig uiConfig = this.uiConfig;
        return result5 + (uiConfig != null ? uiConfig.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "UpdateInfo(updateTitle=" + this.title + ", updateContent=" + this.content + ", apkUrl=" + this.apkUrl + ", config=" + this.config + ", uiConfig=" + this.uiConfig + ")";
    }

    /**
     * component1 to component5 return the fields in constructor order, for positional unpacking.
     */
    @NotNull
    public final CharSequence component1() {
        return this.title;
    }

    @NotNull
    public final CharSequence component2() {
        return this.content;
    }

    @NotNull
    public final String component3() {
        return this.apkUrl;
    }

    @NotNull
    public final UpdateConfig component4() {
        return this.config;
    }

    @NotNull
    public final UiConfig component5() {
        return this.uiConfig;
    }

    /**
     * Returns a new instance after the same null checks as the constructor; the two configs are
     * passed by reference, not duplicated.
     */
    @NotNull
    public final UpdateInfo copy(@NotNull CharSequence updateTitle, @NotNull CharSequence updateContent, @NotNull String apkUrl, @NotNull UpdateConfig config, @NotNull UiConfig uiConfig) {
        Intrinsics.checkParameterIsNotNull(updateTitle, "updateTitle");
        Intrinsics.checkParameterIsNotNull(updateContent, "updateContent");
        Intrinsics.checkParameterIsNotNull(apkUrl, "apkUrl");
        Intrinsics.checkParameterIsNotNull(config, "config");
        Intrinsics.checkParameterIsNotNull(uiConfig, "uiConfig");
        return new UpdateInfo(updateTitle, updateContent, apkUrl, config, uiConfig);
    }
}
