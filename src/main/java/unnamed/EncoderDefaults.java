/*
 * Static fallbacks for two VideoEncoder queries called from native code: the native encoder handle
 * is 0, and the encoder is reported as hardware.
 */
package unnamed;

import com.superrtc.CalledByNative;
import com.superrtc.VideoEncoder;

public final class EncoderDefaults {

    @CalledByNative
    public static long $default$createNativeVideoEncoder(VideoEncoder videoEncoder) {
        return 0;
    }

    @CalledByNative
    public static boolean $default$isHardwareEncoder(VideoEncoder videoEncoder) {
        return true;
    }

}
