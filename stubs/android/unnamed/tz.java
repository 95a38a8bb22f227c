/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. tz = OnOptionsSelectChangeListener (vva = onOptionsSelectChanged).
 */
package unnamed;

public interface tz {

    void vva(int options1, int options2, int options3);
}
