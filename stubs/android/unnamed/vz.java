/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. vz = OnTimeSelectChangeListener (vva = onTimeSelectChanged).
 */
package unnamed;

import java.util.Date;

public interface vz {

    void vva(Date date);
}
