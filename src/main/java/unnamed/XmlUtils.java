package unnamed;

import java.util.Random;

/**
 * XML utilities
 */
public class XmlUtils {

    /**
     * Replacement texts for the five characters escapeXml rewrites; unescapeXml maps the same
     * texts back.
     */
    public static final char[] QUOT_CHARS = "&quot;".toCharArray();
    public static final char[] APOS_CHARS = "&apos;".toCharArray();
    public static final char[] AMP_CHARS = "&amp;".toCharArray();
    public static final char[] LT_CHARS = "&lt;".toCharArray();
    public static final char[] GT_CHARS = "&gt;".toCharArray();

    /**
     * Used for generating random numbers in randomString.
     */
    public static Random random = new Random();
    public static char ALPHANUMERIC_CHARS[] = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Generates a pseudo-random string of numbers and letters of a specified length.
     *
     * @param length the length of the random string to generate.
     * @return a random string of numbers and letters of the specified length.
     */
    public static String randomString(int length) {
        // A length of zero or below gives null, not an empty string.
        if (length < 1) {
            return null;
        }
        // Create a char buffer to put random letters and numbers in.
        char [] randBuffer = new char[length];
        for (int i=0; i<randBuffer.length; i++) {
            randBuffer[i] = ALPHANUMERIC_CHARS[random.nextInt(71)];
        }
        return new String(randBuffer);
    }

    /**
     * Escapes all necessary characters in the String so that it can be used in an XML doc.
     *
     * @param string the string to escape.
     * @return the string with appropriate characters escaped.
     */
    public static String escapeXml(String string) {
        // A null input gives null back.
        if (string == null) {
            return null;
        }
        char ch[] = string.toCharArray();
        int len = ch.length;
        // The capacity leaves about 30% headroom for the longer entity texts; 100 input chars
        // start with room for 130.
        StringBuilder out = new StringBuilder((int)(len * 1.3));
        // nSegmentStart marks the first char not yet copied to out, so each run of plain chars is
        // copied with one append when the next escaped char is met.
        int nSegmentStart = 0;
        int i = 0;
        for (; i < len; i++) {
            char c = ch[i];

            // All five escaped characters sort at or below '>', so anything above it stays part of
            // the current plain run.
            if (c > '>') {
                continue;
            }

            switch (c) {
                case '\'':
                    if (i > nSegmentStart) {
                        out.append(ch, nSegmentStart, i - nSegmentStart);
                    }
                    nSegmentStart = i+1;
                    out.append(APOS_CHARS);
                    break;

                case '"':
                    if (i > nSegmentStart) {
                        out.append(ch, nSegmentStart, i - nSegmentStart);
                    }
                    nSegmentStart = i+1;
                    out.append(QUOT_CHARS);
                    break;
                case '&':
                    // k is the offset of ';' in "&#ddd;", and len > i + k keeps ch[i + 5] inside
                    // the array. Only exactly three digits qualify, so "&#12;" and "&amp;" are
                    // escaped again; "&amp;" becomes "&amp;amp;".
                    int k = 5;
                    // an already escaped "&#ddd;" reference is kept as it is
                    if ((len > i + k) && (ch[i+1] == '#') && Character.isDigit(ch[i+2])
                            && Character.isDigit(ch[i+3]) && Character.isDigit(ch[i+4])
                            && (ch[i + k] == ';'))
                    {
                        break;
                    }
                    if (i > nSegmentStart) {
                        out.append(ch, nSegmentStart, i - nSegmentStart);
                    }
                    nSegmentStart = i+1;
                    out.append(AMP_CHARS);
                    break;
                case '<':
                    if (i > nSegmentStart) {
                        out.append(ch, nSegmentStart, i - nSegmentStart);
                    }
                    nSegmentStart = i+1;
                    out.append(LT_CHARS);
                    break;
                case '>':
                    if (i > nSegmentStart) {
                        out.append(ch, nSegmentStart, i - nSegmentStart);
                    }
                    nSegmentStart = i+1;
                    out.append(GT_CHARS);
                    break;
            }
        }

        // When nothing was escaped, the original instance is returned without copying.
        if (nSegmentStart == 0) {
            return string;
        }

        // Copies the plain run after the last escaped char.
        if (i > nSegmentStart)
            out.append(ch, nSegmentStart, i - nSegmentStart);
        return out.toString();
    }

    /**
     * A null resource gives null, and an absent token gives the same instance back. Otherwise
     * every non-overlapping occurrence is replaced left to right; "a-b-c" with "-" and "+" gives
     * "a+b+c".
     */
    public static final String replaceAll(String resource, String token, String replacement)
    {
        if (resource == null) {
            return null;
        }
        int idx = resource.indexOf(token, 0);
        if (idx >= 0) {
            char [] resourceCharArray = resource.toCharArray();
            char [] replacementCharArray = replacement.toCharArray();
            int tokenLength = token.length();
            StringBuilder output = new StringBuilder(resourceCharArray.length);
            output.append(resourceCharArray, 0, idx).append(replacementCharArray);
            int idxNew = idx + tokenLength;
            while ((idx = resource.indexOf(token, idxNew)) > 0) {
                output.append(resourceCharArray, idxNew, idx - idxNew).append(replacementCharArray);
                idxNew = idx + tokenLength;
            }

            output.append(resourceCharArray, idxNew, resourceCharArray.length - idxNew);
            return output.toString();
        }
        else {
            return resource;
        }

    }

    public static String bytesToString(byte[] byte_arr) {
        return String.valueOf(Utf8Helper.toChars(byte_arr));
    }

    /**
     * "&amp;" is replaced last so that "&amp;lt;" yields "&lt;" rather than "<".
     */
    public static final String unescapeXml(String bodyString) {
        return replaceAll(replaceAll(replaceAll(replaceAll(replaceAll(bodyString, "&lt;", "<"), "&gt;", ">"), "&quot;", "\""), "&apos;", "'"), "&amp;", "&");
    }
}
