/*
 * Each level carries a numeric value used for threshold comparison.
 */
package com.brirotro.sdk.common.utils.log;

/**
 * Log levels, from quietest to noisiest: a message is logged when its level's value is not above
 * the current level's value (NOTHING logs nothing, ALL logs everything).
 */
public enum LogLevel {
    NOTHING(0),
    ASSERT(1),
    ERROR(2),
    WARN(3),
    INFO(4),
    DEBUG(5),
    VERBOSE(6),
    INTERNAL(7),
    /**
     * Integer.MAX_VALUE keeps ALL above every other level.
     */
    ALL(Integer.MAX_VALUE);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

}
