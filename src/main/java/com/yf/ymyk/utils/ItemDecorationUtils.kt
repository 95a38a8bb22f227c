/*
 * Builds item spacing for RecyclerViews, converting dp to pixels with DensityUtils for the given
 * context.
 */
package com.yf.ymyk.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.widget.SpaceGridItemDecoration
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.DensityUtils

/** The gaps of the app's picture grids (10 dp) and lists (1 dp). */
object ItemDecorationUtils {

    @JvmStatic
    fun createGridDecoration(context: Context): RecyclerView.ItemDecoration =
        SpaceGridItemDecoration(DensityUtils.dp2px(context, 10f))

    /**
     * This name and the next two all return the same 10 dp grid decoration, and each call makes a
     * new instance.
     */
    @JvmStatic
    fun gridItemDecoration(context: Context): RecyclerView.ItemDecoration = createGridDecoration(context)

    @JvmStatic
    fun gridSpacing(context: Context): RecyclerView.ItemDecoration = createGridDecoration(context)

    @JvmStatic
    fun createDecoration(context: Context): RecyclerView.ItemDecoration = createGridDecoration(context)

    /**
     * Lists get a 1 dp gap through SpaceItemDecoration rather than the grid decoration.
     */
    @JvmStatic
    fun listDecoration(context: Context): RecyclerView.ItemDecoration =
        SpaceItemDecoration(DensityUtils.dp2px(context, 1f))
}
