/*
 * Turns a GATT status integer into a constant name for logs and messages. It never returns null.
 */
package unnamed;

/**
 * Names of the GATT status codes seen in connection callbacks.
 */
public class GattStatusNames {
    public static String describe(int status) {
        // Codes are matched exactly, so 8 returns GATT_CONN_TIMEOUT, and a code absent from the
        // table, such as 4, returns UNKNOWN.
        switch (status) {
            case 0x00: return "GATT_SUCCESS";
            case 0x01: return "GATT_INVALID_HANDLE";
            case 0x02: return "GATT_READ_NOT_PERMITTED";
            case 0x03: return "GATT_WRITE_NOT_PERMITTED";
            case 0x05: return "GATT_INSUFFICIENT_AUTHENTICATION";
            case 0x06: return "GATT_REQUEST_NOT_SUPPORTED";
            case 0x08: return "GATT_CONN_TIMEOUT";
            case 0x0D: return "GATT_INVALID_ATTRIBUTE_LENGTH";
            case 0x0F: return "GATT_INSUFFICIENT_ENCRYPTION";
            case 0x13: return "GATT_CONN_TERMINATE_PEER_USER";
            case 0x16: return "GATT_CONN_TERMINATE_LOCAL_HOST";
            case 0x22: return "GATT_CONN_LMP_TIMEOUT";
            case 0x3E: return "GATT_CONN_FAIL_ESTABLISH";
            case 0x85: return "GATT_ERROR";
            case 0x101: return "GATT_FAILURE";
            default: return "UNKNOWN";
        }
    }
}
