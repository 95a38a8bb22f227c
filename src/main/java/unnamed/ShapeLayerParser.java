/*
 * Reads one gradient fill object from JSON into a GradientFill. The reader must already be inside
 * the object, because the loop walks its keys directly, matched by position in LAYER_KEYS, and
 * skips unknown keys together with their values. Keys missing from the JSON leave their defaults:
 * null for the values, WINDING for the fill type, and not hidden. The nested "g" object supplies
 * the colour count and the gradient colours.
 */
package unnamed;

import android.graphics.Path;

import java.io.IOException;

public class ShapeLayerParser {

    public static final JsonReader.JsonReaderOptions LAYER_KEYS = JsonReader.JsonReaderOptions.of("nm", "g", "o", "t", "s", "e", "r", "hd");
    public static final JsonReader.JsonReaderOptions FILL_KEYS = JsonReader.JsonReaderOptions.of("p", "k");

    public static GradientFill parse(
            JsonReader reader, Composition composition)
            throws IOException {

        String name = null;
        GradientType gradientType = null;
        Path.FillType fillType = Path.FillType.WINDING;
        GradientColorValue color = null;
        IntegerValue opacity = null;
        PointValue start = null;
        PointValue end = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(LAYER_KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    reader.beginObject();
                    // Reset for each "g" object; "p" must come before "k" for its count to reach
                    // parseGradientColor, otherwise -1 is passed.
                    int jsonColorId = -1;
                    while (reader.hasNext()) {
                        switch (reader.selectName(FILL_KEYS)) {
                            case 0:
                                jsonColorId = reader.nextInt();
                                break;
                            case 1:
                                color = ValueParser.parseGradientColor(reader, composition, jsonColorId);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case 2:
                    opacity = ValueParser.parseInteger(reader, composition);
                    break;
                case 3:
                    // A "t" value of 1 means LINEAR; any other number gives RADIAL.
                    gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    start = ValueParser.parsePoint(reader, composition);
                    break;
                case 5:
                    end = ValueParser.parsePoint(reader, composition);
                    break;
                case 6:
                    // An "r" value of 1 means WINDING; any other number gives EVEN_ODD.
                    fillType = reader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // The two nulls fill GradientFill arguments that this JSON does not provide.
        return new GradientFill(name, gradientType, fillType, color, opacity, start, end, null, null, hidden);
    }
}
