package com.brirotro.sdk.model;

import java.io.Serializable;

/**
 * One accelerometer sample: the x, y and z axis readings.
 */
public class Motion implements Serializable {
    public float x;
    public float y;
    public float z;

    public Motion(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Motion)) return false;
        Motion m = (Motion) o;
        return x == m.x && y == m.y && z == m.z;
    }

    @Override
    public int hashCode() {
        return (Float.hashCode(x) * 31 + Float.hashCode(y)) * 31 + Float.hashCode(z);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
