/*
 * Declares the save-address exchange: the presenter takes every field of one address, and the view
 * hears of success.
 */
package unnamed;

public interface ChangeAddressContract {
    interface View extends BaseView {
        void onSaveSuccess(String message);

        /**
         * Lets a presenter report through showChangeSuccess while views implement only
         * onSaveSuccess.
         */
        default void showChangeSuccess(String message) {
            onSaveSuccess(message);
        }
    }

    interface Presenter extends IPresenter<View> {
        void changeAddress(int addressId, int addressType, String receive_name, String receive_phone,
                           String province_name, String city_name, String district_name, String receive_adress,
                           int isDefault);
    }
}
