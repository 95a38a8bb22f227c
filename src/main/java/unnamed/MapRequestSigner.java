/*
 * Passes a URL parameter value, or a signing input string, straight to JNIMD5 and returns the
 * encoded value or the MD5 sign string it produces.
 */
package unnamed;

import com.baidu.platform.comjni.util.JNIMD5;

public class MapRequestSigner {
    public static String encodeUrlParamValue(String paramValue) {
        return JNIMD5.encodeUrlParamsValue(paramValue);
    }

    public static String computeSignMd5(String signInput) {
        return JNIMD5.getSignMD5String(signInput);
    }
}
