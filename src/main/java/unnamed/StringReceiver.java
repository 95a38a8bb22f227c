/*
 * Callback type that joins two base interfaces and adds one method receiving a string.
 */
package unnamed;

public interface StringReceiver extends BaseCallback, BaseListener {

	void accept(String source);
}
