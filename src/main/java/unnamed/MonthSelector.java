/*
 * Lets callers set and read a selected month and read the current month.
 */
package unnamed;

public interface MonthSelector {
    /**
     * 设置选中的月份
     */
    public void setSelectedMonth(int month);

    /**
     * 获取选中的月份
     */
    public int getSelectedMonth();

    public int getCurrentMonth();
}
