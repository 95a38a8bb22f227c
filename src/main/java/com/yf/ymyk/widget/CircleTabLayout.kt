/*
 * Sets up a Material TabLayout once, at construction: the selected tab gets a rounded drawable as
 * its indicator, the tabs scroll sideways, and the text switches from the base text colour to
 * white when selected.
 */
package com.yf.ymyk.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.yf.ymyk.R

/**
 * A scrollable TabLayout whose selected tab sits on a round-cornered (pill) background in the
 * primary colour instead of an underline.
 */
class CircleTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    init {
        val pill = GradientDrawable().apply {
            // GradientDrawable caps the corner radius at half the shorter side, so 100 dp makes
            // the corners into full semicircles whatever the tab's size.
            cornerRadius = resources.displayMetrics.density * 100
            setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
        setSelectedTabIndicator(pill)
        setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.colorPrimary))
        // Stretch gravity makes the indicator fill the whole tab instead of a strip along the
        // bottom.
        setSelectedTabIndicatorGravity(INDICATOR_GRAVITY_STRETCH)
        tabMode = MODE_SCROLLABLE
        setTabTextColors(ContextCompat.getColor(context, R.color.base_ui_text), ContextCompat.getColor(context, android.R.color.white))
    }
}
