/*
 * Callback for receiving an int, a boolean, or a changed int value identified by an int key.
 */
package unnamed;

public interface ValueListener {
    public void onIntValue(int value);
    public void onBooleanValue(boolean value);
    public void onValueChanged(int key, int value);
}
