/*
 * Exposes a cp6 value through a getter and setter pair.
 */
package unnamed;

public interface PieChartDataProvider {

    public cp6 getPieChartData();

    public void setPieChartData(cp6 data);


}
