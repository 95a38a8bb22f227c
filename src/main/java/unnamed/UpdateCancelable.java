/*
 * Consulted once per show(); when no callback is set, the dialog stays cancelable.
 */
package unnamed;

/**
 * Asked by {@link UpdateDialog} whether the user may dismiss it with back or a touch outside.
 */
public interface UpdateCancelable {
    boolean cancelable();
}
