/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. b00 = OptionsPickerView.
 */
package unnamed;

import android.content.Context;

public class b00<T> extends OptionsPickerView<T> {

    public b00(Context context, Options options, OnOptionsSelectListener selectListener,
               OnOptionsSelectChangeListener changeListener) {
        super(context, options, selectListener, changeListener);
    }
}
