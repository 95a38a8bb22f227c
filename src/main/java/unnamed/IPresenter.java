/*
 * The presenter contract: attachView hands it a view of type V, and detachView takes that view
 * away.
 */
package unnamed;

public interface IPresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();
}
