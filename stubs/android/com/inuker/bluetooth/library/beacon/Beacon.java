/*
 * Stand-in for inuker BluetoothKit's Beacon (com.inuker.bluetooth.library.beacon, not served): the
 * advertisement of a scanned device split into its AD structures
 * (length, type, data), printed one a line.
 */
package com.inuker.bluetooth.library.beacon;

import java.util.ArrayList;
import java.util.List;

public class Beacon {

    public static class Item {
        public final int len;
        public final int type;
        public final byte[] bytes;

        Item(int len, int type, byte[] bytes) {
            this.len = len;
            this.type = type;
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(String.format("@Len = %02X, @Type = 0x%02X", len, type)).append(" -> ");
            for (byte b : bytes) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        }
    }

    public final byte[] bytes;
    public final List<Item> items = new ArrayList<>();

    public Beacon(byte[] scanRecord) {
        this.bytes = scanRecord == null ? new byte[0] : scanRecord;
        int i = 0;
        while (i < bytes.length) {
            int len = bytes[i] & 0xFF;
            if (len == 0 || i + 1 + len > bytes.length) {
                break;
            }
            int type = bytes[i + 1] & 0xFF;
            byte[] data = new byte[len - 1];
            System.arraycopy(bytes, i + 2, data, 0, len - 1);
            items.add(new Item(len, type, data));
            i += len + 1;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Item item : items) {
            sb.append(item).append('\n');
        }
        return sb.toString();
    }
}
