/*
 * Reads a JSON number as a float, multiplies it by multiplier and rounds to the nearest int, so
 * 1.25 with multiplier 2 gives 3.
 */
package unnamed;

import java.io.IOException;

public class IntegerParser implements ValueReader<Integer> {

    public static final IntegerParser INSTANCE = new IntegerParser();

    @Override
    public Integer parse(JsonReader reader, float multiplier) throws IOException {
        return Math.round(JsonParsers.parseFloat(reader) * multiplier);
    }
}
