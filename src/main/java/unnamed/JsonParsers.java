/*
 * Reads points, colors and floats from a JsonReader, scaling point coordinates by the caller's
 * factor. parsePoint peeks at the next token and chooses the number, array or object form, and
 * parsePoints reads an array of inner arrays into a list. Every reader takes the first values it
 * needs and skips any further ones, so longer arrays are accepted.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import androidx.annotation.ColorInt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JsonParsers {
    /**
     * Name options for selectName: index 0 matches "x" and index 1 matches "y".
     */
    public static final JsonReader.JsonReaderOptions POINT_KEYS = JsonReader.JsonReaderOptions.of("x", "y");

    /**
     * Reads [x, y, ...] and skips the rest; with scale 2, [1.5, 3, 9] gives (3, 6).
     */
    public static PointF parseArrayPoint(JsonReader reader, float scale) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();

        while (reader.peek() != JsonReader.JsonToken.END_ARRAY) {
            reader.skipValue();
        }

        reader.endArray();
        return new PointF(x * scale, y * scale);
    }

    /**
     * For a caller that has already entered the array: reads two numbers, skips the rest, and
     * leaves the closing bracket for the caller to consume.
     */
    public static PointF parseNumberPoint(JsonReader reader, float scale) throws IOException {
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();

        while (reader.hasNext()) {
            reader.skipValue();
        }

        return new PointF(x * scale, y * scale);
    }

    /**
     * Keys may come in any order and unknown keys are skipped; a missing coordinate stays 0, so
     * {"y": 4} with scale 1 gives (0, 4).
     */
    public static PointF parseObjectPoint(JsonReader reader, float scale) throws IOException {
        reader.beginObject();
        float x = 0.0F;
        float y = 0.0F;

        while (reader.hasNext()) {
            int index = reader.selectName(POINT_KEYS);
            if (index != 0) {
                if (index != 1) {
                    reader.skipName();
                    reader.skipValue();
                } else {
                    // parseFloat accepts a plain number or an array whose first number is taken.
                    y = parseFloat(reader);
                }
            } else {
                x = parseFloat(reader);
            }
        }

        reader.endObject();
        return new PointF(x * scale, y * scale);
    }

    /**
     * Reads [r, g, b, ...] with components from 0 to 1, scales each by 255 with truncation and
     * always uses full alpha; [1, 0.5, 0] gives red 255, green 127, blue 0.
     */
    @ColorInt
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        int red = (int) (reader.nextDouble() * 255.0D);
        int green = (int) (reader.nextDouble() * 255.0D);

        int blue;
        // Reads blue, then the empty loop body skips any further element, such as a fourth alpha
        // value.
        for (blue = (int) (reader.nextDouble() * 255.0D); reader.hasNext(); reader.skipValue())
            ;

        reader.endArray();
        return Color.argb(255, red, green, blue);
    }

    /**
     * Only the next token is peeked, not consumed; any token other than a number, array or object
     * start throws IllegalArgumentException.
     */
    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return parseNumberPoint(reader, scale);
            case BEGIN_ARRAY:
                return parseArrayPoint(reader, scale);
            case BEGIN_OBJECT:
                return parseObjectPoint(reader, scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /**
     * Expects an array of inner arrays; reading stops at the first element that is not an array,
     * and endArray then expects the closing bracket. With scale 1, [[1,2],[3,4]] gives (1,2) and
     * (3,4).
     */
    public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList();
        reader.beginArray();

        while (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            // Inside the inner array the next token is a number, so parsePoint takes the number
            // form and leaves the closing bracket for endArray here.
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }

        reader.endArray();
        return points;
    }

    // Reads a number, or the first number of an array.
    public static float parseFloat(JsonReader reader) throws IOException {
        JsonReader.JsonToken token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY: {
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            }
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }
}
