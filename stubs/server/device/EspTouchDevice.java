/*
 * Stand-in for a device waiting in EspTouch Wi-Fi provisioning mode (the sleep belt), for tests and
 * runs on this machine. It listens for UDP datagrams on 127.0.0.1 where the EspTouch stand-in
 * (stubs/android/com/espressif/iot/esptouch/EsptouchTask) sends the settings (ssid length, ssid,
 * bssid length, bssid, password length, password), keeps the last settings received, and answers
 * as the library's devices do: 1 byte (ssid length + password length), its 6-byte BSSID, its IP.
 * Start: EspTouchDevice.start(port) in-process, or main() from the README's command.
 */
package device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class EspTouchDevice implements AutoCloseable {
    /** The BSSID this device answers with. */
    public static final byte[] BSSID = {0x18, (byte) 0xfe, 0x34, 0x12, 0x34, 0x56};

    private final DatagramSocket socket;
    /** The last settings received (null before any). */
    public volatile String ssid;
    public volatile String password;

    private EspTouchDevice(int port) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "EspTouchDevice");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts a device on the port (0: a free one, see port()). */
    public static EspTouchDevice start(int port) throws IOException {
        return new EspTouchDevice(port);
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] buffer = new byte[256 * 3];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
                int at = 0;
                byte[][] fields = new byte[3][];
                for (int i = 0; i < 3; i++) {
                    int length = data[at] & 0xff;
                    // Fields arrive as plain length-prefixed bytes in one datagram, while real
                    // EspTouch devices decode settings from packet lengths. The middle field, the
                    // BSSID, is never used.
                    fields[i] = Arrays.copyOfRange(data, at + 1, at + 1 + length);
                    at += 1 + length;
                }
                ssid = new String(fields[0], StandardCharsets.UTF_8);
                password = new String(fields[2], StandardCharsets.UTF_8);
                byte[] answer = new byte[11];
                answer[0] = (byte) (fields[0].length + fields[2].length);
                System.arraycopy(BSSID, 0, answer, 1, 6);
                System.arraycopy(InetAddress.getByName("127.0.0.1").getAddress(), 0, answer, 7, 4);
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                System.out.println("settings received: ssid " + ssid);
            } catch (IOException | ArrayIndexOutOfBoundsException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        EspTouchDevice device = start(args.length > 0 ? Integer.parseInt(args[0]) : 7001);
        System.out.println("EspTouch device stand-in on udp 127.0.0.1:" + device.port());
        Thread.currentThread().join();
    }
}
