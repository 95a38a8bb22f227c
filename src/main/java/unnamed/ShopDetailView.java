/*
 * Adapts TryContract's showDetail callback to this view's showGoodsDetail.
 */
package unnamed;

import com.google.gson.Gson;
import com.yf.ymyk.bean.GoodsDetailBean;
import com.yf.ymyk.bean.GoodsShareBean;

/**
 * The SVIP trial package's detail view (SVIPTryShopDetailActivity): TryPresenter's view, which
 * takes the goods detail as the GoodsShareBean of the same JSON keys.
 */
public interface ShopDetailView extends TryContract.View {
    void showGoodsDetail(GoodsShareBean bean);

    @Override
    default void showDetail(GoodsDetailBean bean) {
        Gson gson = new Gson();
        // Converts by writing to JSON and reading it back, so only fields whose JSON keys match
        // are carried over. A null detail gives a null.
        showGoodsDetail(bean == null ? null : gson.fromJson(gson.toJson(bean), GoodsShareBean.class));
    }
}
