/*
 * Reads four numbers (red, green, blue, alpha), bare or wrapped in a JSON array, and packs them
 * into an ARGB color int. If red, green and blue are all at most 1, they are treated as fractions
 * and scaled to 0–255.
 */
package unnamed;

import android.graphics.Color;

import java.io.IOException;

public class ColorDeserializer implements ValueReader<Integer> {

    public static final ColorDeserializer INSTANCE = new ColorDeserializer();

    @Override
    public Integer deserialize(JsonReader reader, float scale) throws IOException {
        boolean array = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.nextDouble();

        if (array) {
            reader.endArray();
        }

        // For example, [0.5, 1, 0, 1] becomes r 127.5, g 255, b 0, a 255, and the int casts
        // truncate red to 127. [1, 1, 1, 1] also counts as fractions.
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            if (a <= 1) {
                a *= 255;
            }
        }

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
