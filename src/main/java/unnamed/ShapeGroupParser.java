/*
 * Reads one JSON object into a RectangleShape, taking name, position, size, a hidden flag and a
 * type code, and skipping any other key.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeGroupParser {
  /**
   * selectName returns an index into this list, and that index is the case number in
   * parseShapeGroup, so reordering these names breaks the switch.
   */
  public static JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of(
      "nm", "p", "s", "hd", "d");

  public static RectangleShape parseShapeGroup(JsonReader reader, ParseContext context,
      int reshapeType) throws IOException {

    String name = null;
    KeyframeSource<PointF, PointF> position = null;
    AnimatableSize size = null;
    boolean hidden = false;
    // reshapeType only gives the starting value; a later "d" key replaces it, and in both cases
    // only the value 3 sets the flag.
    boolean isRenderer = reshapeType == 3;

    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = PositionParser.parse(reader, context);
          break;
        case 2:
          size = SizeParser.parse(reader, context);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        case 4:
          isRenderer = reader.nextInt() == 3;
          break;
        default:
          reader.skipValue();
          reader.skipRemainder();
      }
    }

    return new RectangleShape(name, position, size, isRenderer, hidden);
  }

}
