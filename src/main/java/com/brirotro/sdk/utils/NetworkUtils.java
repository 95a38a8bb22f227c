package com.brirotro.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.brirotro.sdk.open.config.NetworkGrantConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts put into uploaded events; each is read only when the app granted network info
 * (NetworkGrantConfig.allow), otherwise it is "N/A".
 */
public class NetworkUtils {
    public static final String NA = "N/A";
    public static NetworkGrantConfig grantConfig = new NetworkGrantConfig();

    public static void initGrantConfig(NetworkGrantConfig config) {
        grantConfig = config == null ? new NetworkGrantConfig() : config;
    }

    public static String getLocalIPAddress(Context context) {
        if (!grantConfig.allow) return NA;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return NA;
        }
        return NA;
    }

    public static String getNetworkOperatorName(Context context) {
        if (!grantConfig.allow || context == null) return NA;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null || name.isEmpty() ? NA : name;
    }

    @SuppressWarnings("deprecation")
    public static String getNetworkClass(Context context) {
        if (!grantConfig.allow || context == null) return NA;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        return info.getTypeName();
    }
}
