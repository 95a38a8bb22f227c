/*
 * Stand-in for PickerView's IPickerDialog (org.jaaksi.pickerview.dialog), not served; the code imports it
 * under this name: the dialog a picker shows itself in. onCreate gets the picker once (its
 * getRootLayout() holds the wheels, onConfirm() reports the selection); showDialog shows it.
 */
package unnamed;

public interface PickerDialogView {

    void onCreate(PickerBase picker);

    void showDialog();
}
