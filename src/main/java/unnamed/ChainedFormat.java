package unnamed;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

@Deprecated
public class ChainedFormat extends Format {
    public static final long serialVersionUID = -4329119827877627683L;

    /**
     * The second format.
     */
    public final Format formatter;

    /**
     * The first format.
     */
    public final Format parser;

    /**
     * Create a chained format given a formatter and a parser.
     * <p>
     * The formatter given is the second format used to format and the first used
     * to parse.
     *
     * @param parser    The first Format to use
     * @param formatter The second Format to use
     */
    public ChainedFormat(final Format parser, final Format formatter) {
        this.parser = parser;
        this.formatter = formatter;
    }

    @Override
    public StringBuffer format(final Object toFormat, final StringBuffer toAppendTo, final FieldPosition pos) {
        // Formatting uses only formatter, and parsing uses only parser.
        return formatter.format(toFormat, toAppendTo, pos);
    }

    /**
     * Parse a string using this objects parser.
     *
     * @param str The string to parse.
     * @param pos The position to start parsing at.
     * @return The parsed object
     */
    @Override
    public Object parseObject(final String str, final ParsePosition pos) {
        return parser.parseObject(str, pos);
    }

    /**
     * Get this objects formatter.
     *
     * @return The formatter for this object.
     */
    public Format getFormatter() {
        return formatter;
    }

    /**
     * Get this objects parser.
     *
     * @return The parser for this object.
     */
    public Format getParser() {
        return parser;
    }

    /**
     * Take a string to the input format, parse it, reformat it with the output
     * format and return the result
     *
     * @param s The string to parse, then format
     * @return The resulting formatted string
     * @throws ParseException If the parse of the string fails
     */
    public String reformat(final String s) throws ParseException {
        // Format.parseObject(String) throws ParseException only when parser consumes no
        // characters. Text after the parsed part is ignored, and the parsed object is then
        // formatted with formatter.
        return format(parseObject(s));
    }
}
