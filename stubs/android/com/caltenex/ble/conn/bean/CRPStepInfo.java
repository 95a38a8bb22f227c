// Stand-in for the CRP bracelet SDK's CRPStepInfo (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.bean;

/**
 * A day's step count from the bracelet.
 */
public class CRPStepInfo {
    private final int steps;

    public CRPStepInfo(int steps) {
        this.steps = steps;
    }

    public int getSteps() {
        return steps;
    }
}
