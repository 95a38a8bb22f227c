/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. PickerBuilder is OptionsPickerBuilder under another
 * name, building OptionPicker.
 */
package unnamed;

import android.content.Context;

public class PickerBuilder extends OptionsPickerBuilder {

    public PickerBuilder(Context context, OnPickListener listener) {
        super(context, listener);
    }

    public PickerBuilder setOptionsChangeListener(OnOptionsSelectChangeListener listener) {
        setOptionsSelectChangeListener(listener);
        return this;
    }

    @Override
    public PickerBuilder setItemsVisibleCount(int count) {
        super.setItemsVisibleCount(count);
        return this;
    }

    @Override
    public <T> OptionPicker<T> build() {
        return new OptionPicker<>(context, options, selectListener, changeListener);
    }
}
