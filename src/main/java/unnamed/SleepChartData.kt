package unnamed

import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData

/** The data of the sleep-stage chart: hellocharts column chart data over the sleep columns. */
class SleepChartData(columns: List<Column>) : ColumnChartData(columns)
