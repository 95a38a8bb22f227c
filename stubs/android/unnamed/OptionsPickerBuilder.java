/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.builder.OptionsPickerBuilder), not served;
 * the code imports it from package unnamed: the look and listeners of an OptionsPickerView.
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

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public OptionsPickerBuilder setItemVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public OptionsPickerBuilder setOnDismissListener(BasePickerView.OnDismissListener listener) {
        options.dismissListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, options, selectListener, changeListener);
    }
}
