/*
 * Callback set for a measuring panel; its five methods take ints, a Listener record, nothing, or
 * countdown strings and ints.
 */
package unnamed;

/** What a measuring panel is told: the screen's size, position, record and release, and the countdown. */
public interface MeasureStatusListener {
    void i(int x, int y);

    void j(int what);

    void k(Listener callback);

    void l();

    void m(String waitnum, String time, int rest, int max);
}
