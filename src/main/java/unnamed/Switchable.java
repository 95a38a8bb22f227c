/*
 * Declares six int constants, 1 through 6, and a setActive switch for implementers.
 */
package unnamed;

public interface Switchable {
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
    int STATE_5 = 5;
    int STATE_6 = 6;

    /**
     * @param isActivate 激活
     */
    void setActive(boolean isActivate);
}
