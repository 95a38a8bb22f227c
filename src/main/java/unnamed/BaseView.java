/*
 * Base view contract that each screen implements for loading and error feedback.
 */
package unnamed;

/**
 * What every screen of a presenter shows: a loading state and an error message.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(String errorMsg);
}
