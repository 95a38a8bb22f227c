/*
 * Immutable bundle of text content and rendering settings: font, size, alignment, line limit,
 * spacing, colours, shadow radius and a bold flag. hashCode mixes only some of these fields.
 */
package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class TextStyle {

    public final String text;
    public final String fontName;

    public final float textSize;

    public final Alignment alignment;

    public final int maxLines;

    public final float lineSpacing;

    public final float letterSpacing;

    public final float shadowRadius;

    @ColorInt public final int textColor;

    @ColorInt public final int backgroundColor;

    public final boolean bold;

    public TextStyle(
            String text,
            String fontName,
            float textSize,
            Alignment alignment,
            int maxLines,
            float lineSpacing,
            float letterSpacing,
            @ColorInt int textColor,
            @ColorInt int backgroundColor,
            float shadowRadius,
            boolean bold) {
        this.text = text;
        this.fontName = fontName;
        this.textSize = textSize;
        this.alignment = alignment;
        this.maxLines = maxLines;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.shadowRadius = shadowRadius;
        this.bold = bold;
    }

    @Override
    public int hashCode() {
        // text, fontName and alignment must be non-null, or hashing throws a NullPointerException.
        int result = text.hashCode();
        result = 31 * result + fontName.hashCode();
        // the size is added as a float before truncating to int
        result = (int) (31 * result + textSize);
        result = 31 * result + alignment.ordinal();
        result = 31 * result + maxLines;
        // The int bits are widened to a long, so the upper half is sign extension: for 1.0f the
        // bits are positive, the shift yields 0 and the XOR leaves the value unchanged.
        long lineSpacingBits = Float.floatToRawIntBits(lineSpacing);
        result = 31 * result + (int) (lineSpacingBits ^ (lineSpacingBits >>> 32));
        // letterSpacing, backgroundColor, shadowRadius and bold do not affect the hash.
        result = 31 * result + textColor;
        return result;
    }
    // The hash uses ordinal, so reordering these constants changes hash values.
    public enum Alignment {
        LEFT_ALIGN, RIGHT_ALIGN, CENTER
    }
}
