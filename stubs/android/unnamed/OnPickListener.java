/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. OnPickListener is OnOptionsSelectListener under another name.
 */
package unnamed;

public interface OnPickListener extends OnOptionsSelectListener {
}
