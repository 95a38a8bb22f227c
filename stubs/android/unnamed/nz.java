/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. nz = OptionsPickerBuilder, building b00 pickers.
 */
package unnamed;

import android.content.Context;

public class nz extends OptionsPickerBuilder {

    public nz(Context context, OnOptionsSelectListener listener) {
        super(context, listener);
    }

    @Override
    public nz vvt(tz listener) {
        super.vvt(listener);
        return this;
    }

    @Override
    public nz vvp(int count) {
        super.vvp(count);
        return this;
    }

    @Override
    public <T> b00<T> vvb() {
        return new b00<>(context, options, selectListener, changeListener);
    }
}
