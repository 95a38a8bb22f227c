package com.yf.ymyk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.yf.ymyk.R

/**
 * A quantity field: "-", the number and "+" (ids tv_number_subtract, tv_number, tv_number_add).
 * The number stays inside the range; the buttons only show, their clicks are the host's to handle.
 */
class NumberAddSubtractLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var min = 1
    private var max = Int.MAX_VALUE
    private val numberText: TextView

    /** The number shown. */
    var currentNumber = 1
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_number_add_subtract, this, true)
        numberText = findViewById<TextView>(R.id.tv_number)!!
        show()
    }

    fun setRange(min: Int, max: Int) {
        this.min = min
        this.max = max
        setNumber(currentNumber)
    }

    fun setNumber(number: Int) {
        currentNumber = number.coerceIn(min, max)
        show()
    }

    fun updateNumber(number: Int) = setNumber(number)

    private fun show() {
        numberText.text = currentNumber.toString()
        findViewById<TextView>(R.id.tv_number_subtract)!!.isEnabled = currentNumber > min
        findViewById<TextView>(R.id.tv_number_add)!!.isEnabled = currentNumber < max
    }
}
