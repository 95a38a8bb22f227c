/*
 * Converts a battery voltage into a remaining-charge fraction using two parallel tables.
 * voltageTable falls as the index rises and timeUnitTable rises with it. getPercent finds the
 * table voltage closest to the input, takes the time value at the same index, and scales it
 * linearly between the first and last time entries. The result lies between 0 and 1, where 1 means
 * the first (highest) voltage entry.
 */
package com.brirotro.sdk.dataparser.battery;

public class Battery {

    public final static double[] timeUnitTable = new double[]{16.38, 18.72, 21.05, 23.39, 25.73,
            28.07, 30.41, 32.75, 35.09, 37.43, 39.77, 42.11, 44.45, 46.79, 49.13, 51.47, 53.81,
            56.15, 58.48, 60.82, 63.16, 65.50, 67.84, 70.18, 72.52, 74.86, 77.20, 79.54, 81.88,
            84.22, 86.56, 88.90, 91.24, 93.58, 95.92, 98.25, 100.59, 102.93, 105.27, 107.61,
            109.95, 112.29, 114.63, 116.97, 119.31, 121.65, 123.99, 126.33, 128.67, 131.01, 133.35,
            135.69, 138.02, 140.36, 142.70, 145.04, 147.38, 149.72, 152.06, 154.40, 156.74, 159.08,
            161.42, 163.76, 166.10, 168.44, 170.78, 173.12, 175.46, 177.80, 180.14, 182.48, 184.82,
            187.16, 189.50, 191.83, 194.17, 196.51, 198.85, 201.19, 203.53, 205.87, 208.21, 210.55,
            212.89, 215.23, 217.57, 219.91, 222.25, 224.59, 226.93, 229.27, 231.61, 233.95, 236.29,
            238.63, 240.97, 243.31, 245.65, 247.99, 250.32, 252.66, 255.00, 257.34, 259.68, 262.02,
            264.36, 266.70, 269.04, 271.38, 273.72, 276.06, 278.40, 280.74, 283.08, 285.42, 287.37
    };
    public final static double[] voltageTable = new double[]{4.143, 4.132, 4.122, 4.112, 4.102,
            4.092, 4.083, 4.073, 4.064, 4.055, 4.046, 4.037, 4.028, 4.019, 4.010, 4.001, 3.992,
            3.984, 3.976, 3.968, 3.961, 3.954, 3.946, 3.937, 3.928, 3.918, 3.907, 3.898, 3.888,
            3.881, 3.873, 3.867, 3.860, 3.854, 3.848, 3.842, 3.836, 3.831, 3.825, 3.819, 3.814,
            3.808, 3.802, 3.797, 3.792, 3.786, 3.781, 3.775, 3.770, 3.765, 3.760, 3.756, 3.751,
            3.746, 3.741, 3.737, 3.732, 3.728, 3.723, 3.719, 3.715, 3.711, 3.707, 3.703, 3.699,
            3.695, 3.691, 3.688, 3.684, 3.681, 3.677, 3.674, 3.671, 3.668, 3.665, 3.662, 3.659,
            3.656, 3.654, 3.651, 3.648, 3.645, 3.642, 3.640, 3.637, 3.634, 3.631, 3.628, 3.625,
            3.622, 3.619, 3.615, 3.612, 3.608, 3.604, 3.600, 3.596, 3.592, 3.587, 3.581, 3.575,
            3.568, 3.560, 3.552, 3.541, 3.530, 3.517, 3.501, 3.483, 3.461, 3.436, 3.404, 3.364,
            3.313, 3.243, 3.145, 2.999
    };


    // 4.143V
    public static final double VOLTAGE_MAX = voltageTable[0];
    // 2.999V
    public static final double VOLTAGE_MIN = voltageTable[voltageTable.length - 1];
    /**
     * These thresholds are in millivolts, while the tables and VOLTAGE_MAX/MIN are in volts.
     */
    public static final int BAT_VOL_MILL_V0 = 3100;
    public static final int BAT_VOL_MILL_V1 = 3400;
    public static final int BAT_VOL_MILL_V2 = 3600;
    public static final int BAT_VOL_MILL_V3 = 3690;
    public final static int VL_1 = 1;
    public final static int VL_2 = 2;
    public final static int VL_3 = 3;
    public final static int VL_4 = 4;
    public final static int VL_5 = 5;

    /**
     * timeUnitTable needs at least as many entries as voltageTable, since the matched index is
     * used to read it.
     */
    public static double getPercent(double voltage) {
        double diff = Math.abs(voltageTable[0] - voltage);
        int index = 0;
        for (int i = 0; i < voltageTable.length; i++) {
            double diffTemp = Math.abs(voltageTable[i] - voltage);
            // The strict comparison keeps the earlier, higher-voltage index on a tie. Inputs above
            // or below the table clamp to the first or last entry.
            if (diffTemp < diff) {
                index = i;
                diff = diffTemp;
            }
        }

        double maxTime = timeUnitTable[timeUnitTable.length - 1];
        double minTime = timeUnitTable[0];
        double xTime = timeUnitTable[index];
        // For example, 4.2V matches index 0, so the result is (287.37-16.38)/(287.37-16.38) = 1.0.
        // 2.5V matches the last entry and gives 0.0.
        double percent = (maxTime - xTime) / (maxTime - minTime);
        return percent;
    }

}
