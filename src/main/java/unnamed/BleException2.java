/*
 * Unchecked exception, so callers need not declare or catch it.
 */
package unnamed;

public class BleException2 extends RuntimeException {
    public BleException2() {
    }

    public BleException2(String message) {
        super(message);
    }
}
