package unnamed;

/** Told when a SwipeMenuLayout's menu has opened fully or closed fully. */
public interface OnSwipeMenuListener {

    /** isAbsoluteVisible: the menu is now fully shown (false: fully hidden). */
    void onSwipeStateChanged(boolean isAbsoluteVisible);
}
