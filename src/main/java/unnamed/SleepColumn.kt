/*
 * Wraps hellocharts Column label settings in chainable setters that return the column itself, and
 * adds a subcolumn value built from an Int.
 */
package unnamed

import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.SubcolumnValue

/**
 * One bar of the sleep-stage chart (a hellocharts Column): the marker shows a bar's value only while
 * it is selected; the value flag shows it always.
 */
class SleepColumn(values: List<SubcolumnValue>) : Column(values) {

    fun setMarkerVisible(visible: Boolean): SleepColumn {
        // Sets only the selected-only label flag; setValueVisible drives the always-shown labels.
        setHasLabelsOnlyForSelected(visible)
        return this
    }

    fun setValueVisible(visible: Boolean): SleepColumn {
        setHasLabels(visible)
        return this
    }
}

/** One stage value of a sleep bar: its height and colour. */
class SleepColumnValue(value: Int, color: Int) : SubcolumnValue(value.toFloat(), color)
