/*
 * Reads one JSON object describing a glyph: its character, size, width, style and font family,
 * plus a data object whose shapes array is parsed element by element by ShapeParser.parseShape.
 * Fields may come in any order. Missing ones keep their defaults ('\0', 0.0 or null), and the
 * shape list stays empty.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeParser2 {
    /**
     * selectName returns the position in this list (0 ch, 1 size, 2 w, 3 style, 4 fFamily, 5
     * data), and the case labels below depend on that order.
     */
    public static final JsonReaderOptions SHAPE_KEYS = JsonReaderOptions.of("ch", "size", "w", "style", "fFamily", "data");

    public static final JsonReaderOptions SHAPES_KEY = JsonReaderOptions.of("shapes");

    public static ShapeResult parseShapes(JsonReader jsonReader, ParseContext parseContext) throws IOException {
        char ch = '\000';
        double size = 0.0D;
        double width = 0.0D;
        String style = null;
        String fontFamily = null;
        List<ShapeGroup> shapeGroups = new ArrayList<>();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Names not in SHAPE_KEYS take the default branch, and their values are skipped.
            switch (jsonReader.selectName(SHAPE_KEYS)) {
                default:
                    jsonReader.skipValue();
                    jsonReader.skipRemaining();
                    continue;
                case 3:
                    style = jsonReader.nextString();
                    continue;
                case 5:
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        switch (jsonReader.selectName(SHAPES_KEY)) {
                            default:
                                jsonReader.skipValue();
                                jsonReader.skipRemaining();
                                continue;
                            case 0:
                                // break leaves only the switch and falls through to the array
                                // parsing, while other keys continue the inner loop.
                                break;
                        }
                        jsonReader.beginArray();
                        // Each array element is parsed by ShapeParser and cast to ShapeGroup.
                        while (jsonReader.hasNext())
                            shapeGroups.add((ShapeGroup) ShapeParser.parseShape(jsonReader, parseContext));
                        jsonReader.endArray();
                    }
                    jsonReader.endObject();
                    continue;
                case 1:
                    size = jsonReader.nextDouble();
                    continue;
                case 0:
                    // Only the first character is kept; an empty string makes charAt throw
                    // StringIndexOutOfBoundsException.
                    ch = jsonReader.nextString().charAt(0);
                    continue;
                case 2:
                    width = jsonReader.nextDouble();
                    continue;
                case 4:
                    fontFamily = jsonReader.nextString();
                    continue;
            }
        }
        jsonReader.endObject();
        return new ShapeResult(shapeGroups, ch, size, width, style, fontFamily);
    }
}
