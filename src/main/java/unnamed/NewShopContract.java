/*
 * One presenter load serves two screens. The shop view receives showNewShopHome. GoodsSearchView
 * overrides that method to forward to showGoodsList, so a search screen implements only
 * showGoodsList.
 */
package unnamed;

import com.yf.ymyk.bean.NewShopHomePageBean;

public interface NewShopContract {
    interface View extends BaseView {
        void showNewShopHome(NewShopHomePageBean bean);
    }

    /** The goods search screen's view: the goods arrive in showGoodsList. */
    interface GoodsSearchView extends View {
        void showGoodsList(NewShopHomePageBean bean);

        @Override
        default void showNewShopHome(NewShopHomePageBean bean) {
            showGoodsList(bean);
        }
    }

    interface Presenter extends IPresenter<View> {
        void loadNewShopHome(String goods_name);
    }
}
