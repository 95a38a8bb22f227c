/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener), not
 * served; the code imports it from package unnamed: the positions while the wheels turn.
 */
package unnamed;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
