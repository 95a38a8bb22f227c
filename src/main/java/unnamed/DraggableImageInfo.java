/*
 * Serializable value object for an image: an original and a thumbnail image string, a
 * DraggableInfo, a size and an imageCanDown flag. The masked constructor and copyWithDefaults give
 * default arguments through bit flags. equals and hashCode cover all five fields. normalizeImages
 * fills an empty image string from the other one. Two parallel sets of getters return the same
 * fields.
 */
package unnamed;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DraggableImageInfo implements Serializable {

    public final boolean imageCanDown;

    public final long imageSize;

    /**
     * The three reference fields can be changed through setters, while imageSize and imageCanDown
     * are fixed at construction. All five take part in equals and hashCode, so changing an
     * instance while it is held in a hash-based collection would leave it under a stale hash.
     */
    @NotNull
    public DraggableInfo draggableInfo;

    @NotNull
    public String originImg;

    @NotNull
    public String thumbnailImg;

    public DraggableImageInfo() {
        // Mask 31 sets all five bits (1|2|4|8|16), so every argument is replaced by its default:
        // both strings become "", draggableInfo becomes a default DraggableInfo, imageSize becomes
        // 0 and imageCanDown becomes true.
        this(null, null, null, 0, false, 31, null);
    }

    public DraggableImageInfo(@NotNull String originImg, @NotNull String thumbnailImg, @NotNull DraggableInfo draggableInfo, long imageSize, boolean imageCanDown) {
        this.originImg = originImg;
        this.thumbnailImg = thumbnailImg;
        this.draggableInfo = draggableInfo;
        this.imageSize = imageSize;
        this.imageCanDown = imageCanDown;
    }

    /**
     * [originImg]と[thumbnailImg]の空の方をもう一方で補う
     */
    public final void normalizeImages() {

        // Returns at once when both strings are non-empty. Otherwise the empty side takes the
        // other's value: "" and "t" both become "t", and "o" and "" both become "o". Two empty
        // strings stay empty, because the else branch copies the empty originImg.
        if (
                (originImg.length() > 0) &&
                (thumbnailImg.length() > 0)
        ) {
            return;
        }

        if (
                (originImg.length() == 0) &&
                (thumbnailImg.length() > 0)
        ) {
            originImg = thumbnailImg;
        } else {
            thumbnailImg = originImg;
        }
    }

    /**
     * The ...Value getters and the plain getters further down return the same fields.
     */
    @NotNull
    public final DraggableInfo getDraggableInfoValue() {
        return draggableInfo;
    }

    public final boolean isImageCanDownValue() {
        return imageCanDown;
    }

    public final long getImageSizeValue() {
        return imageSize;
    }

    @NotNull
    public final String getOriginImgValue() {
        return originImg;
    }

    @NotNull
    public final String getThumbnailImgValue() {
        return thumbnailImg;
    }

    public final void setDraggableInfo(@NotNull DraggableInfo draggableInfo) {
        this.draggableInfo = draggableInfo;
    }

    public final void setOriginImg(@NotNull String originImg) {
        this.originImg = originImg;
    }

    public final void setThumbnailImg(@NotNull String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public DraggableImageInfo(String originImg, String thumbnailImg, DraggableInfo draggableInfo, long imageSize, boolean imageCanDown, int mask, DefaultConstructorMarker marker) {
        // A set bit means use the default for that parameter: originImg 1, thumbnailImg 2,
        // draggableInfo 4, imageSize 8, imageCanDown 16. For example, mask 6 keeps originImg, the
        // size and the flag from the arguments, sets thumbnailImg to "" and creates a new
        // DraggableInfo with its own mask 31.
        this((mask & 1) != 0 ? "" : originImg,
                (mask & 2) == 0 ? thumbnailImg : "",
                (mask & 4) != 0 ? new DraggableInfo(0, 0, 0, 0, 0.0f, 31, null) : draggableInfo,
                (mask & 8) != 0 ? 0L : imageSize,
                (mask & 16) != 0 ? true : imageCanDown);
    }

    @NotNull
    public static DraggableImageInfo copyWithDefaults(DraggableImageInfo info, String originImg, String thumbnailImg, DraggableInfo draggableInfo, long imageSize, boolean imageCanDown, int mask, Object marker) {
        // The bits have the opposite sense to the constructor: a set bit keeps info's field, and a
        // clear bit uses the passed value. For example, mask 30 (2|4|8|16) keeps everything from
        // info except originImg. A new instance is returned and info is left as it was.
        if ((mask & 1) != 0) {
            originImg = info.originImg;
        }

        if ((mask & 2) != 0) {
            thumbnailImg = info.thumbnailImg;
        }

        if ((mask & 4) != 0) {
            draggableInfo = info.draggableInfo;
        }

        if ((mask & 8) != 0) {
            imageSize = info.imageSize;
        }

        if ((mask & 16) != 0) {
            imageCanDown = info.imageCanDown;
        }

        return info.copy(originImg, thumbnailImg, draggableInfo, imageSize, imageCanDown);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identity returns true at once. Otherwise other must be a DraggableImageInfo whose
        // reference fields match through Intrinsics.areEqual and whose primitive fields match with
        // ==.
        if (this != other) {
            if (other instanceof DraggableImageInfo) {
                DraggableImageInfo info = (DraggableImageInfo) other;
                if (Intrinsics.areEqual(this.originImg, info.originImg) && Intrinsics.areEqual(this.thumbnailImg, info.thumbnailImg) && Intrinsics.areEqual(this.draggableInfo, info.draggableInfo) && this.imageSize == info.imageSize && this.imageCanDown == info.imageCanDown) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String origin = this.originImg;
        int hash;
        if (origin != null) {
            hash = origin.hashCode();
        } else {
            hash = 0;
        }

        // Multiply-by-31 fold over the five fields in the same order as equals, with null
        // references counting as 0. The long is folded to an int through size ^ (size >>> 32), so
        // imageSize 5 contributes 5, and the boolean adds 1 or 0 at the end.
        int result = hash * 31;
        String thumbnail = this.thumbnailImg;
        int thumbnailHash;
        if (thumbnail != null) {
            thumbnailHash = thumbnail.hashCode();
        } else {
            thumbnailHash = 0;
        }

        result = (result + thumbnailHash) * 31;
        DraggableInfo info = this.draggableInfo;
        if (info != null) {
            hash = info.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        long size = this.imageSize;
        result = (result + (int)(size ^ size >>> 32)) * 31;
        byte canDown = this.imageCanDown ? (byte)1 : 0;
        return result + canDown;
    }

    @Override
    @NotNull
    public String toString() {
        return "DraggableImageInfo(originImg=" + this.originImg + ", thumbnailImg=" + this.thumbnailImg + ", draggableInfo=" + this.draggableInfo + ", imageSize=" + this.imageSize + ", imageCanDown=" + this.imageCanDown + ")";
    }

    @NotNull
    public final String getOriginImg() {
        return this.originImg;
    }

    @NotNull
    public final String getThumbnailImg() {
        return this.thumbnailImg;
    }

    @NotNull
    public final DraggableInfo getDraggableInfo() {
        return this.draggableInfo;
    }

    public final long getImageSize() {
        return this.imageSize;
    }

    public final boolean isImageCanDown() {
        return this.imageCanDown;
    }

    @NotNull
    public final DraggableImageInfo copy(@NotNull String originImg, @NotNull String thumbnailImg, @NotNull DraggableInfo draggableInfo, long imageSize, boolean imageCanDown) {

        return new DraggableImageInfo(originImg, thumbnailImg, draggableInfo, imageSize, imageCanDown);
    }
}
