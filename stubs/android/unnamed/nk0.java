/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: nk0 = ChartData; vvm = getDataSetCount, vvk = getDataSetByIndex, e = notifyDataChanged, vvr = getXMax, m = setValueTextColor, o = setValueTextSize.
 */
package unnamed;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class nk0<T extends IDataSet<? extends Entry>> {

    protected final List<T> mDataSets;
    private float xMin, xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];

    public nk0(List<T> sets) {
        mDataSets = sets == null ? new ArrayList<T>() : sets;
        e();
    }

    /** notifyDataChanged: the bounds are worked out again from the entries. */
    public void e() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin[0] = yMin[1] = Float.MAX_VALUE;
        yMax[0] = yMax[1] = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.H0() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            int axis = set.getAxisDependency().ordinal();
            yMin[axis] = Math.min(yMin[axis], set.getYMin());
            yMax[axis] = Math.max(yMax[axis], set.getYMax());
        }
    }

    /** getDataSetCount */
    public int vvm() {
        return mDataSets.size();
    }

    /** getDataSetByIndex */
    public T vvk(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** getXMax */
    public float vvr() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getYMin(ck0.vva axis) {
        float v = yMin[axis.ordinal()];
        return v == Float.MAX_VALUE ? 0f : v;
    }

    public float getYMax(ck0.vva axis) {
        float v = yMax[axis.ordinal()];
        return v == -Float.MAX_VALUE ? 0f : v;
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.H0();
        }
        return count;
    }

    /** setValueTextColor */
    public void m(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    /** setValueTextSize, in dp */
    public void o(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(ComponentBase.dp(size));
        }
    }
}
