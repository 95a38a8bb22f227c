/*
 * Shows a four-column grid of ten preset remark names. Tapping a name copies it into
 * et_family_remark and makes it the only selected item. initView builds the list once and hands it
 * to the adapter. The click listener then changes the select flags on that same list and asks the
 * adapter to redraw.
 */
package com.yf.ymyk.ui.share.family

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.EditFamilyRemarkAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.EditFamilyRemarkBean
import kotlinx.android.synthetic.main.activity_edit_family_remark.*
import unnamed.ToolbarUtils

/**
 * @Description: 亲情守护编辑家人备注
 */
class EditFamilyRemarkActivity : BaseActivity(), View.OnClickListener {
    private val adapter by lazy { EditFamilyRemarkAdapter() }
    /**
     * Grid positions index straight into this list, so its order must match the adapter's data.
     */
    private var remarkBeans: MutableList<EditFamilyRemarkBean> = ArrayList()

    override fun getLayoutId() = R.layout.activity_edit_family_remark

    override fun initView() {
        ToolbarUtils.setup(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.my_family)
        simple_left_img.setOnClickListener(this)

        // One bean per index 0 to 9, each with a distinct name, so grid position 3 always holds
        // the fourth name.
        for (i in 0..9) {
            val remarkBean = EditFamilyRemarkBean()
            when (i) {//名称
                0 -> {
                    remarkBean.setName("父亲")
                }
                1 -> {
                    remarkBean.setName("母亲")
                }
                2 -> {
                    remarkBean.setName("儿子")
                }
                3 -> {
                    remarkBean.setName("女儿")
                }
                4 -> {
                    remarkBean.setName("外公")
                }
                5 -> {
                    remarkBean.setName("外婆")
                }
                6 -> {
                    remarkBean.setName("爷爷")
                }
                7 -> {
                    remarkBean.setName("奶奶")
                }
                8 -> {
                    remarkBean.setName("老婆")
                }
                9 -> {
                    remarkBean.setName("老公")
                }
            }
            remarkBeans.add(remarkBean)
        }

        // With four columns, the ten names fill two full rows and a third row of two.
        rv_choose_remark.layoutManager = GridLayoutManager(this,4)
        rv_choose_remark.adapter = adapter
        adapter.bindToRecyclerView(rv_choose_remark)

        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                et_family_remark.setText(remarkBeans[position].name)
                // Selection is matched by name, not position. Because all ten names differ,
                // exactly one bean ends up selected: tapping position 2 clears every flag except
                // index 2.
                for (remarkBean in remarkBeans) {
                    if (remarkBean.name.equals(remarkBeans.get(position).name)) {
                        //说明选择项正好匹配上
                        remarkBean.setSelect(true)
                    } else {
                        remarkBean.setSelect(false)
                    }
                }
                // Full redraw, so the cell that lost selection is repainted too.
                adapter.notifyDataSetChanged()
            }
        adapter.setNewData(remarkBeans)
    }

    /**
     * Only the toolbar back image is registered here; any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
        }
    }
}
