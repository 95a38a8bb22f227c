/*
 * Static helpers for Wi-Fi setup. They report whether Wi-Fi is on and joined, give the SSID
 * without its quotes or as UTF-8 bytes, give the phone's IPv4 or IPv6 text, and flag frequencies
 * outside 2.4 GHz. No state is kept. The alias methods forward unchanged, so the behaviour lives
 * in the first method of each pair.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Wi-Fi facts for the provisioning screens, read from the platform WifiManager/WifiInfo and the
 * local network interfaces. Each method is also reachable under the second name its callers use.
 */
public class NetUtils {

    /**
     * This is the text WifiInfo gives when the real SSID is unavailable. Both isWifiConnected and
     * getConfigBytes treat it as having no SSID.
     */
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnected(WifiManager manager) {
        if (manager == null || !manager.isWifiEnabled()) {
            return false;
        }
        WifiInfo info = manager.getConnectionInfo();
        // A network id of -1 means no network is joined; the SSID checks also reject the
        // placeholder.
        return info != null && info.getNetworkId() != -1 && info.getSSID() != null
                && !UNKNOWN_SSID.equals(info.getSSID());
    }

    /** The SSID without the quotes WifiInfo puts around it. */
    public static String getSsidString(WifiInfo info) {
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        // Only a matching pair of quotes is stripped, so a quoted Home becomes Home and an
        // unquoted SSID comes back unchanged. The length check stops a lone quote from being cut.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** WifiInfo's int address (little-endian) as dotted text. */
    public static String intToIp(int ip) {
        // The lowest byte comes first, so 0x0101A8C0 gives 192.168.1.1. Masking each part with
        // 0xff undoes the sign extension of >>.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static String getAddress(int ip) {
        return intToIp(ip);
    }

    /** The first IPv4 address of an interface that is up and not loopback, or null. */
    public static String getLocalIpAddress() {
        return firstAddress(true);
    }

    public static String getLocalAddress() {
        return getLocalIpAddress();
    }

    /** The first IPv6 address of an interface that is up and not loopback, or null. */
    public static String getFallbackIpAddress() {
        return firstAddress(false);
    }

    public static String getFallbackAddress() {
        return getFallbackIpAddress();
    }

    /** EspTouch only works on 2.4 GHz: frequencies from 4900 MHz up are the 5 GHz band. */
    public static boolean isUnsupportedFrequency(int frequency) {
        // Both bounds are exclusive: 2412 gives false, 5180 gives true, and exactly 4900 or 5900
        // gives false.
        return frequency > 4900 && frequency < 5900;
    }

    public static boolean is5G(int frequency) {
        return isUnsupportedFrequency(frequency);
    }

    /** The raw SSID bytes; the given bytes when WifiInfo does not hold them. */
    public static byte[] getConfigBytes(WifiInfo info, byte[] defaultBytes) {
        String ssid = getSsidString(info);
        // The quote-stripped SSID is compared, so the placeholder falls back to defaultBytes,
        // which may be null.
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return defaultBytes;
        }
        return ssid.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getSsidBytes(WifiInfo info, byte[] defaultBytes) {
        return getConfigBytes(info, defaultBytes);
    }

    private static String firstAddress(boolean ipv4) {
        try {
            // Interfaces and addresses are tried in the order the system lists them, and the first
            // match wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (ipv4 && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                    if (!ipv4 && address instanceof Inet6Address) {
                        String text = address.getHostAddress();
                        // A link-local text such as fe80::1%wlan0 has its scope cut at '%',
                        // leaving fe80::1.
                        int scope = text.indexOf('%');
                        return scope < 0 ? text : text.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating returns null, the same as finding no address.
            return null;
        }
        return null;
    }
}
