/*
 * Stand-in for Android-PickerView (com.contrarywind.interfaces.IPickerViewData), not served; the code
 * imports it under this name: an option whose wheel text is getPickerViewText().
 */
package unnamed;

public interface PickerViewItem {

    String getPickerViewText();
}
