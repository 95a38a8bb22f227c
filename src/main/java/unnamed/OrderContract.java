/*
 * Declares the view and presenter sides of an order flow. The Presenter loads an address list,
 * creates an order from sixteen string values and fetches an order's detail. The View receives
 * each result through a callback whose bean may be null, and the presenter is bound to a View
 * through IPresenter.
 */
package unnamed;

import com.yf.ymyk.bean.AddressListBean;
import com.yf.ymyk.bean.CreateOrderIDBean;
import com.yf.ymyk.bean.TryOrderDetailBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrderContract {
  public interface View extends BaseView {
    public void onTryOrderDetail(@Nullable TryOrderDetailBean detail);

    public void onAddressList(@Nullable AddressListBean addressList);

    public void onOrderIdCreated(@Nullable CreateOrderIDBean orderId);
  }

  public interface Presenter extends IPresenter<View> {
    public void loadAddressList(@NotNull String first, @NotNull String second);

    public void createOrder(@NotNull String value1, @NotNull String value2, @NotNull String value3, @NotNull String value4, @NotNull String value5, @NotNull String value6, @NotNull String value7, @NotNull String value8, @NotNull String value9, @NotNull String value10, @NotNull String value11, @NotNull String value12, @NotNull String value13, @NotNull String value14, @NotNull String value15, @NotNull String value16);

    public void getOrderDetail(@NotNull String orderId);
  }
}
