// Stand-in for com.espressif.iot.esptouch.EsptouchTask (Espressif's EspTouch Wi-Fi provisioning
// library, not served). The library encodes the settings in the lengths of broadcast datagrams to
// port 7001 and collects the devices' answers (1 byte + the device's 6-byte BSSID + its 4-byte IP).
// This stand-in sends the settings plainly in one datagram to 127.0.0.1 (port: system property
// esptouch.port, default 7001), where the device stand-in stubs/server/device/EspTouchDevice
// answers, and collects the answers on the same socket within the wait.
// Datagram: ssid length, ssid, bssid length, bssid, password length, password.
package com.espressif.iot.esptouch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EsptouchTask {
    /** The library's total wait for answers. */
    private static final int WAIT_MILLIS = 58000;

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
    }

    /** Sends the settings and waits for up to expectTaskResultCount answers (all within the wait when <= 0). */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        int wanted = expectTaskResultCount <= 0 ? Integer.MAX_VALUE : expectTaskResultCount;
        List<IEsptouchResult> results = new ArrayList<>();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] field : new byte[][]{apSsid, apBssid, apPassword}) {
            out.write(field.length);
            out.write(field, 0, field.length);
        }
        byte[] settings = out.toByteArray();
        int port = Integer.getInteger("esptouch.port", 7001);
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(settings, settings.length, InetAddress.getByName("127.0.0.1"), port));
            byte[] buffer = new byte[11];
            while (results.size() < wanted && System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                if (answer.getLength() == 11 && (buffer[0] & 0xff) == apSsid.length + apPassword.length) {
                    StringBuilder bssid = new StringBuilder();
                    for (int i = 1; i < 7; i++) {
                        bssid.append(String.format(Locale.ROOT, "%02x", buffer[i]));
                    }
                    results.add(new Result(bssid.toString()));
                }
            }
        } catch (IOException e) {
            // not sent: the answers so far stand
        }
        // When no answer arrives, this stub returns an empty list, whereas the EspTouch library
        // returns a single result whose isSuc is false.
        return results;
    }

    private static final class Result implements IEsptouchResult {
        private final String bssid;

        Result(String bssid) {
            this.bssid = bssid;
        }

        @Override
        public boolean isSuc() {
            return bssid != null;
        }

        @Override
        public String getBssid() {
            return bssid;
        }
    }
}
