package unnamed;

/**
 * Removes a slowly varying baseline from a stream of samples by subtracting a
 * smoothed rolling order statistic from a delayed copy of the input.
 */
public final class RunningMedian {
    public final int[] history = new int[254];
    public final RollingSum sumWindow = new RollingSum(0, 1);
    public final SlidingOrderStatistic heaps = new SlidingOrderStatistic(0, 1);
    public int cursor;

    /**
     * Adds a sample and returns the sample stored 253 calls earlier minus the
     * smoothed baseline.
     *
     * @param x next sample
     * @return delayed sample with the baseline subtracted
     */
    public final int addSample(int x) {

        int[] values = heaps.values;
        boolean[] upper = heaps.upper;
        int slot = heaps.position;
        // The new sample overwrites the oldest one and keeps that slot's upper or lower flag, so
        // the two parts never change size.
        values[slot] = x;
        // A value that stays on its old side of the pivot needs no rescan.
        if (upper[slot]) {
            if (x < heaps.pivot) {
                // the new value joins the lower part, the old pivot moves to the upper part
                upper[slot] = false;
                upper[heaps.pivotIndex] = true;
                heaps.pivot = x;
                heaps.pivotIndex = slot;
                // the pivot is the largest value of the lower part
                for (int i = 0; i < values.length; i++) {
                    if (!upper[i] && values[i] > heaps.pivot) {
                        heaps.pivotIndex = i;
                        heaps.pivot = values[i];
                    }
                }
            }
        } else {
            int pivot = heaps.pivot;
            // Moving x into the upper part takes one from the lower part, so the upper part's
            // smallest value moves down to refill it.
            if (x > pivot) {
                // the new value joins the upper part, whose smallest value becomes the pivot
                upper[slot] = true;
                heaps.pivot = x;
                heaps.pivotIndex = slot;
                for (int i = 0; i < values.length; i++) {
                    if (upper[i] && values[i] < heaps.pivot) {
                        heaps.pivotIndex = i;
                        heaps.pivot = values[i];
                    }
                }
                upper[heaps.pivotIndex] = false;
            } else if (slot == heaps.pivotIndex && pivot != x) {
                // the pivot itself was replaced by a smaller value
                heaps.pivot = x;
                for (int i = 0; i < values.length; i++) {
                    if (!upper[i] && values[i] > heaps.pivot) {
                        heaps.pivotIndex = i;
                        heaps.pivot = values[i];
                    }
                }
            }
        }
        if (++heaps.position == heaps.capacity) {
            heaps.position = 0;
        }
        int median = heaps.pivot;

        int[] sums = sumWindow.values;
        int sumSlot = sumWindow.position;
        // The running sum is updated by swapping out the oldest median, with no re-summing.
        sumWindow.sum = sumWindow.sum - sums[sumSlot] + median;
        sums[sumSlot] = median;
        if (++sumWindow.position == sumWindow.capacity) {
            sumWindow.position = 0;
        }
        // Shifting by 8 divides by 256, rounding toward negative infinity: 1000 gives 3, and -1000
        // gives -4.
        int centerMed = sumWindow.sum >> 8;

        // Writing before advancing leaves cursor on the oldest entry. For the first 253 calls that
        // entry is still the array's initial 0.
        history[cursor] = x;
        cursor += 1;
        if (cursor == 254) {
            cursor = 0;
        }

        return history[cursor] - centerMed;
    }

}
