/*
 * Holds standard HTTP header names as string constants so callers refer to a field rather than
 * retyping the literal.
 */
package unnamed;

public class HttpHeaders {

    public static final String HOST = "Host";
    public static final String CACHE_CONTROL = "Cache-Control";
	public static final String USER_AGENT = "User-Agent";
    public static final String DATE = "Date";
    public static final String ETAG = "ETag";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String LOCATION = "Location";
    public static final String RANGE = "Range";
    public static final String CONTENT_LENGTH = "Content-Length";
    public static final String CONTENT_MD5 = "Content-MD5";
    public static final String EXPIRES = "Expires";
    public static final String LAST_MODIFIED = "Last-Modified";
    public static final String AUTHORIZATION = "Authorization";
    public static final String CONTENT_DISPOSITION = "Content-Disposition";
	public static final String CONTENT_ENCODING = "Content-Encoding";

    /**
     * Does nothing; every member is static, so an instance carries no data.
     */
    public HttpHeaders() {}
  
}
