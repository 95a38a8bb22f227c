/*
 * The view's defaults send showAcceptList to onAccept and onActionSuccess to reload. A screen
 * therefore implements only showRelations, onAccept and reload.
 */
package unnamed;

import com.yf.ymyk.bean.AcceptListBean;
import com.yf.ymyk.bean.RelationListBean;

/**
 * My relations: the people I share with, the shares I accepted, and accepting or ending a share.
 * The relations screen takes an accept list in onAccept and a finished action in reload.
 */
public interface MyFamilyContract {
    interface View extends BaseView {
        void showRelations(RelationListBean bean);

        default void showAcceptList(AcceptListBean bean) {
            onAccept(bean);
        }

        default void onActionSuccess(String msg) {
            reload(msg);
        }

        void onAccept(AcceptListBean bean);

        void reload(String cmd);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * status goes into the request as an int; this interface does not restrict its range.
         */
        void updateShareStatus(int status, String share_relation_ID);

        void loadRelations();

        void loadAcceptedRelations();
    }
}
