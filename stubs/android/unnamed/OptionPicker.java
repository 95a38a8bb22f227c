/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. OptionPicker is OptionsPickerView under another name.
 */
package unnamed;

import android.content.Context;

public class OptionPicker<T> extends OptionsPickerView<T> {

    public OptionPicker(Context context, Options options, OnOptionsSelectListener selectListener,
                        OnOptionsSelectChangeListener changeListener) {
        super(context, options, selectListener, changeListener);
    }
}
