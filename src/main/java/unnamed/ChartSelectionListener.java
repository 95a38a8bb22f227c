package unnamed;

import com.github.mikephil.charting.data.Entry;

/**
 * MPAndroidChart高亮监听器
 */

public interface ChartSelectionListener {

	/**
	 * 图表选中时高亮的值
	 */
	public void onValueSelected(Entry e);

	/**
	 * 图表取消选中
	 */
	public void onValueDeselected(Entry e);

	/**
	 * 图表数据改变
	 */
	public void onDataChanged(ChartData2<?> data);
}
