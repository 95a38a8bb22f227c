/*
 * Stand-in for Android-PickerView's wheel view (com.contrarywind.interfaces.IPickerViewData), not served:
 * an option whose wheel text is getPickerViewText().
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
