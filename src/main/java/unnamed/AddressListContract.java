/*
 * Couples the address list screen and its presenter. The presenter loads a list for an address
 * type or deletes one address by id, and reports back through View.
 */
package unnamed;

import com.yf.ymyk.bean.AddressListBean;

public interface AddressListContract {
    /** The address list shows loading as its pull-to-refresh spinner and a deletion as a message. */
    interface View extends BaseView {
        void showAddressList(AddressListBean bean);

        void onMessage(String message);

        void startRefreshing();

        void stopRefreshing();

        default void showDeleteSuccess(String message) {
            onMessage(message);
        }

        /**
         * Implementers get showLoading and hideLoading without writing them and only supply
         * startRefreshing and stopRefreshing.
         */
        @Override
        default void showLoading() {
            startRefreshing();
        }

        @Override
        default void hideLoading() {
            stopRefreshing();
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadAddressList(String address_type);

        void deleteAddress(int addressId);
    }
}
