/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview), not served; the code calls it under
 * renamed and obfuscated names in package unnamed. OptionsPickerBuilder: the look and listeners of an
 * OptionsPickerView. Obfuscated names the code calls: vvn = setTitleColor, c = setCancelColor,
 * vvk = setTitleSize, vvt = setOptionsSelectChangeListener, vvp = setItemVisibleCount, vvb = build.
 */
package unnamed;

import android.content.Context;

import com.bigkoo.pickerview.view.BasePickerView;

public class OptionsPickerBuilder {

    protected final Context context;
    protected final BasePickerView.Options options = new BasePickerView.Options();
    protected final OnOptionsSelectListener selectListener;
    protected OnOptionsSelectChangeListener changeListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    /** setTitleColor */
    public OptionsPickerBuilder vvn(int color) {
        return setTitleColor(color);
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    /** setCancelColor */
    public OptionsPickerBuilder c(int color) {
        return setCancelColor(color);
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    /** setTitleSize */
    public OptionsPickerBuilder vvk(int size) {
        return setTitleSize(size);
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    /** setOptionsSelectChangeListener */
    public OptionsPickerBuilder vvt(final tz listener) {
        changeListener = new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelected(int options1, int options2, int options3) {
                listener.vva(options1, options2, options3);
            }
        };
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public OptionsPickerBuilder setItemsVisibleCount(int count) {
        return setItemVisibleCount(count);
    }

    /** setItemVisibleCount */
    public OptionsPickerBuilder vvp(int count) {
        return setItemVisibleCount(count);
    }

    public OptionsPickerBuilder setOnDismissListener(BasePickerView.OnDismissListener listener) {
        options.dismissListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, options, selectListener, changeListener);
    }

    /** build */
    public <T> OptionsPickerView<T> vvb() {
        return build();
    }
}
