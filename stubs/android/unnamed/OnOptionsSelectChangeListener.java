/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. OnOptionsSelectChangeListener: the positions while the wheels turn.
 */
package unnamed;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelected(int options1, int options2, int options3);
}
