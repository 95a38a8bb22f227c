/*
 * Each instance is built by newInstance with its label id in the arguments. initView reads the id,
 * attaches the presenter and sets up the list, and loadData then requests that label's services.
 * The presenter is detached in onDestroyView.
 */
package com.yf.ymyk.ui.nurse.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.NurseListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.NurseListBean
import com.yf.ymyk.ui.nurse.activity.ServiceDetailActivity
import com.yf.ymyk.ui.nurse.presenter.NurseListPresenter
import unnamed.NurseListContract

/**
 * One tab of the nurse home screen: the services of one label (lableId), loaded through
 * NurseListPresenter; tapping a service opens its ServiceDetailActivity ("name", "id").
 */
class NurseListFragment : BaseFragment(), NurseListContract.View {

    private val presenter by lazy { NurseListPresenter() }
    private val adapter by lazy { NurseListAdapter() }
    private var labelId = 0

    override fun getLayoutId(): Int = R.layout.fragment_nurse_list

    override fun initView() {
        // Missing arguments leave 0, which is still sent to loadNurseList.
        labelId = arguments?.getInt(ARG_LABEL_ID) ?: 0
        presenter.attachView(this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.bindToRecyclerView(recyclerView)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            startActivity<ServiceDetailActivity>("name" to item.nursingName, "id" to item.nursingId)
        }
    }

    override fun loadData() {
        // Uses the labelId read in initView; before initView runs it is still 0.
        presenter.loadNurseList(labelId)
    }

    override fun showNurseList(bean: NurseListBean?) {
        // A null answer empties the list.
        adapter.setNewData(bean?.list ?: ArrayList())
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    companion object {
        /**
         * Written by newInstance and read by initView; both must use this same key.
         */
        private const val ARG_LABEL_ID = "lableId"

        @JvmStatic
        fun newInstance(lableId: Int) = NurseListFragment().apply {
            arguments = Bundle().apply { putInt(ARG_LABEL_ID, lableId) }
        }
    }
}
