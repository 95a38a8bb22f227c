/*
 * Holds a 2D point that can move toward a target. setPosition fixes the point and resets the
 * motion, setTarget stores the offset from the current point, interpolate places the point at a
 * fraction of that offset, and advance commits the full move. An optional char label goes with the
 * point and takes part in equality.
 */
package unnamed;

import java.util.Arrays;

public class MatchContext {
    public float posX;
    public float posY;
    public float startX;
    public float startY;
    public float deltaX;
    public float deltaY;
    public char[] label;

    public MatchContext() {
        setPosition(0.0F, 0.0F);
    }

    public MatchContext(float posX, float posY) {
        setPosition(posX, posY);
    }

    /**
     * Only the position and label are copied; start is reset to that position and the offset to
     * zero, so any motion in progress in the other object is lost.
     */
    public MatchContext(MatchContext other) {
        setPosition(other.posX, other.posY);
        //复制引用
        this.label = other.label;
    }

    public char[] getLabel() {
        return label;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }


    //设置位置
    //将start设置为pos
    //将偏移量设置为0
    public MatchContext setPosition(float posX, float posY) {
        this.posX = posX;
        this.posY = posY;
        this.startX = posX;
        this.startY = posY;
        this.deltaX = 0.0F;
        this.deltaY = 0.0F;
        return this;
    }


    //设置标签
    public MatchContext setLabel(String label) {
        // A null label throws NullPointerException from toCharArray.
        this.label = label.toCharArray();
        return this;
    }

     //设置目标位置
     //start设置为当前位置，偏移量为x-startX,y-startY
    public MatchContext setTarget(float targetX, float targetY) {
        // Resetting start to the current point lets a new target begin from wherever an
        // interpolation stopped; for example, after interpolate(0.5) toward (10, 0) from (0, 0)
        // the point is (5, 0), and setTarget(20, 0) gives start (5, 0) and delta (15, 0).
        setPosition(posX, posY);
        deltaX = targetX - startX;
        deltaY = targetY - startY;
        return this;
    }


     //插值
     //pos=start+rated*delta
    public void interpolate(float rated) {
        // Fraction 0 gives start and 1 gives start + delta; values outside 0 to 1 are not clamped,
        // so they go past either end.
        posX = startX + rated * deltaX;
        posY = startY + rated * deltaY;
    }

    //pos=start+delta
    public void advance() {
        // Because setPosition zeroes the offset, a second advance() call does not move the point.
        setPosition(startX + deltaX, startY + deltaY);
    }


    //已弃用的
    @Deprecated
    public char[] getLabelChars() {
        return label;
    }

    @Deprecated
    public MatchContext setLabelChars(char[] label) {
        this.label = label;
        return this;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The exact-class check means a subclass instance never equals a MatchContext.
        if (object == null || object.getClass() != MatchContext.class) {
            return false;
        }
        MatchContext that = (MatchContext) object;
        if (Float.compare(that.deltaX, deltaX) != 0) {
            return false;
        }
        if (Float.compare(that.deltaY, deltaY) != 0) {
            return false;
        }
        if (Float.compare(that.startX, startX) != 0) {
            return false;
        }
        if (Float.compare(that.startY, startY) != 0) {
            return false;
        } else if (Float.compare(that.posX, posX) != 0) {
            return false;
        } else if (Float.compare(that.posY, posY) != 0) {
            return false;
        } else if (!Arrays.equals(label, that.label)) {
            return false;
        }
        return true;

    }

    @Override
    public int hashCode() {
        // 0.0F and -0.0F both hash to 0, because the != test treats them as equal.
        int result = (posX != 0.0F ? Float.floatToIntBits(posX) : 0);
        result = 31 * result + (posY != 0.0F ? Float.floatToIntBits(posY) : 0);
        result = 31 * result + (startX != 0.0F ? Float.floatToIntBits(startX) : 0);
        result = 31 * result + (startY != 0.0F ? Float.floatToIntBits(startY) : 0);
        result = 31 * result + (deltaX != 0.0F ? Float.floatToIntBits(deltaX) : 0);
        result = 31 * result + (deltaY != 0.0F ? Float.floatToIntBits(deltaY) : 0);
        result = 31 * result + (label != null ? Arrays.hashCode(label) : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the current position is shown; start, offset and label are left out.
        return "PointValue [x=" + posX + ", y=" + posY + "]";
    }

}
