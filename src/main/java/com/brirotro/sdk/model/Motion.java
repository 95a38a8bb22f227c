/*
 * A data holder with value equality over the three axes.
 */
package com.brirotro.sdk.model;

import java.io.Serializable;

/**
 * One accelerometer sample: the x, y and z axis readings, and its time offset (ms) within its
 * record when known.
 */
public class Motion implements Serializable {
    public int x;
    public int y;
    public int z;
    /**
     * Null when the offset is unknown.
     */
    public Integer offset;

    public Motion(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Motion(float x, float y, float z) {
        // Each axis is rounded to the nearest int: 1.5 becomes 2, and -1.5 becomes -1.
        this(Math.round(x), Math.round(y), Math.round(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Integer getOffset() {
        return offset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Motion)) return false;
        Motion m = (Motion) o;
        // offset is left out, so two samples with the same axes but different offsets are equal.
        return x == m.x && y == m.y && z == m.z;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal samples hash alike.
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
