/*
 * A chart value formatter that prints floats with a fixed number of decimals and thousands
 * grouping.
 */
package unnamed;

import java.text.DecimalFormat;

public class FloatFormatter extends ValueFormatter {
    public int decimalPlaces;
    public DecimalFormat format;

    public FloatFormatter(int digits) {
        this.decimalPlaces = digits;
        // Builds the fraction part: digits 2 gives ".00", so 1234.5f prints "1,234.50". Digits 0
        // adds no point, and DecimalFormat's default half-even rounding applies.
        StringBuffer formatString = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0) {
                formatString.append(".");
            }
            formatString.append("0");
        }
        this.format = new DecimalFormat("###,###,###,##0" + formatString.toString());
    }

    @Override
    public String getFormattedValue(float f) {
        return this.format.format((double) f);
    }

    public int getDecimalPlaces() {
        return this.decimalPlaces;
    }
}
