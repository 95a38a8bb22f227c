package unnamed

/** The sleep-stage chart's data is hellocharts' column chart data. */
typealias SleepChartData = lecho.lib.hellocharts.model.ColumnChartData
