/*
 * Extends ResultCallback3 with five connection-state codes, 0 to 4, and an onResult hook that
 * takes one state and returns an int.
 */
package unnamed;

public interface ResultListener3<T> extends ResultCallback3<T> {


    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CLOSED = 4;

    public int onResult(int state);
}
