/*
 * Holds fixed protocol settings: an encoding mode, version strings, JSON content type, deflate
 * compression, HMAC-SHA1 signing and a retry limit of 5.
 */
package unnamed;

public final class ProtocolConstants {

    public static final int ENCODING_MODE = 2;
    public static final String PROTOCOL_VERSION = "0.3.1";
    public static final String APP_VERSION = "0.6.0";

    public static final String CONTENT_TYPE_JSON = "application/json";
    public static final String COMPRESSION_DEFLATE = "deflate";
    public static final String SIGNATURE_ALGORITHM = "hmac-sha1";

    public static final int RETRY_LIMIT = 5;
}
