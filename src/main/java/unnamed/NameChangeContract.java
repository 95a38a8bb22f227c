/*
 * One-call contract: the presenter's changeName ends in onNameSaved with a message.
 */
package unnamed;

public interface NameChangeContract {
    interface View extends BaseView {
        void onNameSaved(String msg);
    }

    interface Presenter extends IPresenter<View> {
        void changeName(String name);
    }
}
