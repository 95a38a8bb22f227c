/*
 * Stand-in for PickerView's IGlobalDialogCreator (org.jaaksi.pickerview.dialog), not served; the code
 * imports it under this name: makes the dialog of every picker built while it is PickerBase's default.
 */
package unnamed;

import android.content.Context;

public interface PickerDialogFactory {

    PickerDialogView create(Context context);
}
