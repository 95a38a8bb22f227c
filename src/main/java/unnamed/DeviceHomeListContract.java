/*
 * Pairs a view that shows the relation and accept lists and a success message with a presenter
 * that loads both lists and deletes a relation by tab type and share_relation_ID.
 */
package unnamed;

import com.yf.ymyk.bean.AcceptListBean;
import com.yf.ymyk.bean.RelationListBean;

public interface DeviceHomeListContract {
    interface View extends BaseView {
        void showRelations(RelationListBean bean);

        void showAcceptList(AcceptListBean bean);

        void onActionSuccess(String msg);
    }

    interface Presenter extends IPresenter<View> {
        void deleteRelation(int currentType, String share_relation_ID);

        void loadRelations();

        void loadAcceptList();
    }
}
