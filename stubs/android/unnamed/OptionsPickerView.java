/*
 * Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.view.OptionsPickerView), not served; the
 * code imports it from package unnamed: one to three linked option wheels (the second level follows the
 * first, the third the first two); confirm reports the positions.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<? extends T> items1;
    private List<? extends List<? extends T>> items2;
    private List<? extends List<? extends List<? extends T>>> items3;

    public OptionsPickerView(Context context, Options options, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener) {
        super(context, options);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refresh();
                if (OptionsPickerView.this.changeListener != null) {
                    OptionsPickerView.this.changeListener.onOptionsSelectChanged(wheel1.getValue(), wheel2.getValue(), wheel3.getValue());
                }
            }
        };
        wheel1.setOnValueChangedListener(listener);
        wheel2.setOnValueChangedListener(listener);
        wheel3.setOnValueChangedListener(listener);
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) {
            String s = ((IPickerViewData) item).getPickerViewText();
            return s == null ? "" : s;
        }
        return String.valueOf(item);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = text(items.get(i));
        }
        return out;
    }

    private static List<?> at(List<?> list, int i) {
        return list == null || i < 0 || i >= list.size() ? null : (List<?>) list.get(i);
    }

    /** The lower wheels show the items under the upper selection. */
    private void refresh() {
        setTexts(wheel1, texts(items1));
        List<?> level2 = at(items2, wheel1.getValue());
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        setTexts(wheel2, texts(level2));
        List<?> level3 = at(at(items3, wheel1.getValue()), wheel2.getValue());
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        setTexts(wheel3, texts(level3));
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1) {
        wheel1.setValue(Math.max(0, Math.min(option1, wheel1.getMaxValue())));
        refresh();
    }

    @Override
    protected void returnData(View v) {
        // An empty or null first-level list makes confirm report nothing in this stub, whereas
        // Android-PickerView calls the select listener on confirm whenever one is set, passing the
        // current wheel positions.
        if (selectListener != null && items1 != null && !items1.isEmpty()) {
            selectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
        }
    }
}
