/*
 * The presenter submits cust_name, phone, the province, city and area names, adress and
 * device_relation_ID; the view then gets onReserveSuccess with a message.
 */
package unnamed;

public interface DeviceReserveContract {
    interface ContractView extends BaseView {
        void onReserveSuccess(String msg);
    }

    interface ContractPresenter extends IPresenter<ContractView> {
        void submitReserve(String cust_name, String phone, String province_name, String city_name,
                           String areas_name, String adress, String device_relation_ID);
    }
}
