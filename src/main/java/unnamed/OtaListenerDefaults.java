/*
 * Six static methods, one per OTA callback. Each takes the listener first, followed by that
 * callback's arguments, and has an empty body. A callback routed to any of them does nothing.
 */
package unnamed;

import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.model.Device;

/**
 * OTA监听的默认空实现
 */

 public final class OtaListenerDefaults {

	public static void $default$onCancel(OTAListener oTAListener, Device device, String str) {
	}

	public static void $default$onComplete(OTAListener oTAListener, Device device) {
	}

	public static void $default$onDfuStart(OTAListener oTAListener, Device device) {
	}

	public static void $default$onError(OTAListener oTAListener, Device device, int i, String str) {
	}

	public static void $default$onProgressChanged(OTAListener oTAListener, Device device, int i) {
	}

	public static void $default$onStart(OTAListener oTAListener, Device device) {
	}
}
