/*
 * Builds a screen with two lists: a sideways-scrolling grid of type entries and a two-column grid
 * of discount entries. getLayoutId supplies the layout. initView configures both RecyclerViews and
 * attaches each one's lazily created adapter, but only the type adapter is given entries here.
 */
package com.yf.ymyk.ui.medical.care

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.yf.yyb.R
import com.yf.ymyk.adapter.MedicalCareDiscountAdapter
import com.yf.ymyk.adapter.MedicalCareTypeAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_medical_care.*
import unnamed.DensityUtils

class MedicalCareActivity : BaseActivity() {

    /**
     * Created on first access, which happens in initView while the type RecyclerView is
     * configured.
     */
    private val typeAdapter by lazy { MedicalCareTypeAdapter() }
    private val discountAdapter by lazy { MedicalCareDiscountAdapter() }

    override fun getLayoutId() = R.layout.activity_medical_care

    override fun initView() {
        typeRecyclerView.run {
            // With HORIZONTAL orientation, the span count of 3 gives three rows that scroll
            // sideways.
            layoutManager = StaggeredGridLayoutManager(3, RecyclerView.HORIZONTAL)
            isNestedScrollingEnabled = false
            // The 5 dp gap goes through DensityUtils.dp2px before reaching SpaceItemDecoration,
            // and the discount list uses the same gap.
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 5f)))
            adapter = typeAdapter
        }
        typeAdapter.bindToRecyclerView(typeRecyclerView)
        // item clicks do nothing
        typeAdapter.setOnItemClickListener { _, _, _ -> }

        // placeholder entries for the type list
        typeAdapter.setNewData(ArrayList<String>().apply {
            add("dd")
            add("dd")
            add("dd")
            add("dd")
            add("dd")
            add("dd")
            add("dd")
            add("dd")
        })

        discountRecyclerView.run {
            // Two columns that scroll vertically, which is GridLayoutManager's default
            // orientation.
            layoutManager = GridLayoutManager(context, 2)
            isNestedScrollingEnabled = false
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 5f)))
            adapter = discountAdapter
        }
    }
}
