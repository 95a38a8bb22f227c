/*
 * Runs device search inside SearchActivity and shows the results as a list. initView attaches the
 * presenter, then registers a listener on the host activity that passes each query to
 * presenter.search, then builds the list. The presenter calls back into showLoading, hideLoading,
 * showList or showError. Tapping a result starts BLESearchActivity with that item's platform ID
 * and type, then closes the host activity.
 */
package com.yf.ymyk.ui.search.device

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DeviceListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MonitorAddBean
import com.yf.ymyk.bean.MonitorAddData
import com.yf.ymyk.ui.device.search.BLESearchActivity
import com.yf.ymyk.ui.search.SearchActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_search.*
import unnamed.DensityUtils
import unnamed.DeviceSearchContract
import unnamed.DialogUtils
import unnamed.showToastShort
import unnamed.startActivity

class DeviceSearchFragment : BaseFragment(), DeviceSearchContract.View {

    companion object {
        /**
         * Puts the given type into the fragment's arguments under the key "type".
         */
        fun newInstance(type: Int): DeviceSearchFragment {
            val fragment = DeviceSearchFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in initView by casting the activity, so any other host activity throws
     * ClassCastException there.
     */
    private lateinit var mHostActivity: SearchActivity
    private val presenter: DeviceSearchPresenter by lazy { DeviceSearchPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    /**
     * The same instance is bound to mRecycleView in setupRecyclerView and refilled by showList.
     */
    private val adapter: DeviceListAdapter by lazy { DeviceListAdapter() }

    /**
     * Both header fields stay null until setupRecyclerView runs, so the ?. calls in showList do
     * nothing before then.
     */
    private var headerView: View? = null
    private var headerTextView: TextView? = null

    private fun setupRecyclerView() {
        mRecycleView.run {
            layoutManager = LinearLayoutManager(this@DeviceSearchFragment.context)
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this@DeviceSearchFragment.context, 1F)))
            adapter = this@DeviceSearchFragment.adapter
        }

        // Inflated against mRecycleView for layout params but not attached; addHeaderView inserts
        // it as the list header.
        headerView = layoutInflater.inflate(R.layout.item_header_search_list, mRecycleView, false)
        headerTextView = headerView?.findViewById(R.id.headerTxt)
        // Hidden until a non-empty result arrives.
        headerTextView?.visibility = View.GONE

        adapter.run {
            bindToRecyclerView(mRecycleView)
            addHeaderView(headerView)
            disableLoadMoreIfNotFullPage() // 不够一页关闭loadMore
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            // The adapter data holds MonitorAddData, so the cast gives the tapped item's platform
            // ID and type to forward.
            setOnItemClickListener { _, _, position ->
                val monitors_platefrom_ID = (adapter.data[position] as MonitorAddData).monitorsPlateFormID
                val type = (adapter.data[position] as MonitorAddData).type
                startActivity<BLESearchActivity>(
                        args = *arrayOf("monitors_platefrom_ID" to monitors_platefrom_ID,
                            "type" to type))
                // Closes the search screen once the device search screen has been started.
                mHostActivity.finish()
            }
        }


    }

    override fun showError(errorMsg: String) {
        showToastShort(errorMsg)
    }

    /**
     * A null bean, a null list and an empty list all take the first branch. For example, three
     * results show "共3个结果" in the header.
     */
    override fun showList(bean: MonitorAddBean?) {
        // 如果为空或者返回的是空的时候
        if (bean?.list == null || bean.list.isEmpty()) {
            headerTextView?.visibility = View.GONE
            // Clears the previous search's rows before showing the empty view, so old results
            // don't remain under it.
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            adapter.setEmptyView(R.layout.empty_search_list, mRecycleView)
        } else {
            headerTextView?.visibility = View.VISIBLE
            headerTextView?.text = "共${bean.list.size}个结果"
            adapter.setNewData(bean.list)
            adapter.notifyDataSetChanged()
        }

    }


    override fun hideLoading() {
        DialogUtils.dismissLoading(context)
    }

    override fun showLoading() {
        DialogUtils.showLoading(context, getString(R.string.on_loading), false)
    }

    /**
     * Attaches the presenter before the search listener can fire, and sets mHostActivity before
     * setupRecyclerView, whose click handler uses it.
     */
    override fun initView() {
        presenter.attachView(this)
        mHostActivity = activity as SearchActivity
        mHostActivity.setOnSearchListener(object : SearchActivity.OnSearchListener {
            override fun onSearch(params: String) {
                presenter.search(params)
            }
        })

        setupRecyclerView()
    }


    /**
     * Left empty because searches start only when the host activity fires onSearch.
     */
    override fun loadData() {

    }


}
