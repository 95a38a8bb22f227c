/*
 * Stand-in for the ZH bracelet SDK's ScreenInfo (com.zjw.zhbraceletsdk), renamed into unnamed in this
 * code: the size and shape of the bracelet's screen and of its clock, as the bracelet
 * reports them.
 */
package unnamed;

public class ScreenInfo {
    private final int screenHeight;
    private final int screenWidth;
    private final int timeWidth;
    private final int timeHeight;
    private final int screenShape;

    public ScreenInfo(int screenHeight, int screenWidth, int timeWidth, int timeHeight, int screenShape) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.timeWidth = timeWidth;
        this.timeHeight = timeHeight;
        this.screenShape = screenShape;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getTimeWidth() {
        return timeWidth;
    }

    public int getTimeHeight() {
        return timeHeight;
    }

    public int getScreenShape() {
        return screenShape;
    }
}
