/*
 * Reads the "k" entry of a JSON object into keyframes, then links each keyframe to the next one. A
 * string value is treated as an expression: it is logged and yields an empty list. An array whose
 * first element is a number is one static keyframe. An array of objects gives one animated
 * keyframe per element, and any other value is one static keyframe. Linking copies each next start
 * frame, and any missing end value, into the keyframe before it, and drops a trailing keyframe
 * that lacks a start or end value.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {

    /**
     * selectName returns 0 for "k" and another value for any other key.
     */
    public static JsonReader.JsonReaderOptions keyK = JsonReader.JsonReaderOptions.of("k");

    public static <T> List<Keyframe<T>> parseKeyframes(
            JsonReader reader, LottieLogger logReader, float scale, ValueReader<T> valueReader)
            throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        if (reader.peek() == JsonReader.JsonToken.STRING) {
            logReader.warning(
                    "Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(keyK)) {
                case 0:
                    if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        if (reader.peek() == JsonReader.JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeReader.parse(reader, logReader, scale, valueReader, false));
                        } else {
                            // Each element of the array is one animated keyframe, parsed with the
                            // last argument true.
                            while (reader.hasNext()) {
                                keyframes.add(KeyframeReader.parse(reader, logReader, scale, valueReader, true));
                            }
                        }
                        reader.endArray();
                    } else {
                        keyframes.add(KeyframeReader.parse(reader, logReader, scale, valueReader, false));
                    }
                    break;
                default:
                    // Keys other than "k" are skipped whole, so the reader stays aligned for the
                    // next name.
                    reader.skipValue();
            }
        }
        reader.endObject();

        linkKeyframes(keyframes);

        return keyframes;
    }

    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {

        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {

            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> nextKeyframe = keyframes.get(i + 1);
            // For example, start frames 0, 10 and 25 give end frames 10 and 25 to the first two
            // keyframes; the last keeps its own.
            keyframe.endFrame = nextKeyframe.startFrame;
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;
                // A path keyframe rebuilds its path once its end value has been filled in.
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).createPath();
                }
            }
        }

        Keyframe<T> lastKeyframe = keyframes.get(size - 1);
        // A lone keyframe is kept even if incomplete; with two or more, a last keyframe missing
        // either value is removed.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {

            keyframes.remove(lastKeyframe);
        }
    }
}
