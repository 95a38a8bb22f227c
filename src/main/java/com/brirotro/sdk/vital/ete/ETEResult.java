package com.brirotro.sdk.vital.ete;

/**
 * Result of the patch's exercise-tolerance evaluation carried in a data record.
 */
public class ETEResult {
    public int level;
    public int score;
    public long time;

    @Override
    public String toString() {
        return "ETEResult{level=" + level + ", score=" + score + ", time=" + time + "}";
    }
}
