/*
 * MVP contract for the goods-detail screen: the presenter's loadGoodsDetail result reaches the
 * view through showDetail, which TryView forwards to its own showGoodsDetail.
 */
package unnamed;

import com.yf.ymyk.bean.GoodsDetailBean;

public interface TryContract {
    interface View extends BaseView {
        void showDetail(GoodsDetailBean bean);
    }

    /** The goods-detail screen's view. */
    interface TryView extends View {
        void showGoodsDetail(GoodsDetailBean bean);

        @Override
        default void showDetail(GoodsDetailBean bean) {
            showGoodsDetail(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadGoodsDetail(String goods_id);
    }
}
