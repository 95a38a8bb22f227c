/*
 * IndexCodec carries all the helpers. It encodes packet indices for a resend request, builds the
 * status request, writes the no-ECG file and the ECG bytes into one zip, and checks whether BLE is
 * present and switched on.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Encodings of the 24-hour recorder's requests and of the record that is uploaded. */
public class RequestCodec {
    public static class IndexCodec {
        /** Packet indices as 4-byte little-endian numbers, for a resend request. */
        public static byte[] encode(List<Integer> indices) {
            // Each index takes four bytes, so n indices give 4n bytes.
            byte[] out = new byte[indices.size() * 4];
            for (int i = 0; i < indices.size(); i++) {
                int v = indices.get(i);
                for (int b = 0; b < 4; b++) {
                    // The byte at position b is bits 8b to 8b+7, lowest byte first. For example,
                    // 258 encodes as 02 01 00 00 and -1 as FF FF FF FF.
                    out[i * 4 + b] = (byte) (v >> (8 * b));
                }
            }
            return out;
        }

        /** The status request (command 35): the recorder answers with its packet size and version. */
        public static byte[] encode() {
            // The request is an empty-payload EcgPacket with command 35, serialised by toBytes.
            return new EcgPacket((byte) 35, 0, new byte[0], (byte) 0).toBytes();
        }

        /** The record: the no-ECG file and the ECG data as two entries of one zip. */
        public static boolean writeZip(File zip, File noEcgFile, byte[] data) {
            // Try-with-resources closes the zip on every path; any exception, such as a missing
            // noEcgFile, gives false.
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                out.putNextEntry(new ZipEntry(noEcgFile.getName()));
                try (InputStream in = new FileInputStream(noEcgFile)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // The input is copied in 8 KB chunks until read stops returning bytes.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
                // The second entry is always named Ecg; when data is null it is left empty.
                out.putNextEntry(new ZipEntry("Ecg"));
                if (data != null) {
                    out.write(data);
                }
                out.closeEntry();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public static boolean isSupported(Activity activity) {
            // Needs a non-null activity, the BLE system feature and a Bluetooth adapter; any one
            // missing gives false.
            return activity != null && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                    && BluetoothAdapter.getDefaultAdapter() != null;
        }

        public static boolean isReady(Activity activity) {
            // Ready means the default adapter is switched on.
            return BluetoothAdapter.getDefaultAdapter().isEnabled();
        }
    }
}
