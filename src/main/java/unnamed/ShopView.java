/*
 * Receives the fetched hospital list bean, alongside the shared BaseView calls.
 */
package unnamed;

import com.yf.ymyk.bean.HospitalListBean;

/** The hospital-shop list's view (ShopFragment). */
public interface ShopView extends BaseView {
    void showHospitalList(HospitalListBean bean);
}
