/*
 * Reads one shape object from a JSON stream and returns the AnimationFactory built by the parser
 * chosen from its ty value, or null. The loop consumes fields only up to ty, recording d if it
 * comes first. The chosen parser then reads the rest of the same object, and any fields it leaves
 * are skipped before the object is closed.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ShapeParser {
  /**
   * Index 0 of the options is ty and index 1 is d, matching the switch cases below.
   */
  public static JsonReader.JsonReaderOptions NAMES = JsonReader.JsonReaderOptions.of("ty", "d");

  @Nullable
  public static AnimationFactory parseShape(
          JsonReader reader,  CompositionBuilder composition)
      throws IOException {

    reader.beginObject();
    String type = null;
    // Stays 2 when d is absent or appears after ty; only the el case passes it on.
    int d = 2;

    // Stops at the shape type; the rest of the object is skipped below
    loop:
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          type = reader.nextString();
          break loop;
        case 1:
          d = reader.nextInt();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // With no ty the loop has already consumed every field, so the object can be closed directly.
    if (type == null) {
      reader.endObject();
      return null;
    }

    AnimationFactory animation = null;
    switch (type) {
      case "gr":
        animation = GroupParser.parse(reader, composition);
        break;
      case "st":
        animation = StrokeParser.parse(reader, composition);
        break;
      case "gs":
        animation = GradientStrokeParser.parse(reader, composition);
        break;
      case "fl":
        animation = FillParser.parse(reader, composition);
        break;
      case "gf":
        animation = ShapeLayerParser.parse(reader, composition);
        break;
      case "tr":
        animation = TransformParser.parse(reader, composition);
        break;
      case "sh":
        animation = PathParser.parse(reader, composition);
        break;
      case "el":
        animation = ShapeGroupParser.parseShapeGroup(reader, composition, d);
        break;
      case "rc":
        animation = RectangleParser.parse(reader, composition);
        break;
      case "tm":
        animation = TrimPathParser.parse(reader, composition);
        break;
      case "sr":
        animation = StarParser.parse(reader, composition);
        break;
      case "mm":
        animation = (MergePathsParser.parse(reader));
        composition.addWarning(
                "Animation contains merge paths. Merge paths are only "
                    + "supported on KitKat+ and must be manually enabled by calling "
                    + "enableMergePathsForKitKatAndAbove().");
        break;

        case "rp":
        animation = RepeaterParser.parse(reader, composition);
        break;
      // Unknown types only log, leaving animation null; the object's remaining fields are still
      // skipped.
      default:
        Logger.warning("Unknown shape type " + type);
    }

    // Skip undefined values
    while (reader.hasNext()) {
      reader.skipValue();
    }

    reader.endObject();

    return animation;
  }
}
