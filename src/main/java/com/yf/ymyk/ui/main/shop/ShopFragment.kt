/*
 * Shows a refreshable list of hospitals in the shop tab and opens a web page for the tapped entry.
 * The fragment attaches itself to ShopPresenter, which calls back showLoading, then
 * showHospitalList or showError, and hideLoading. The refreshing flag ties those callbacks to the
 * pull-to-refresh spinner. Tapping a row builds an Intent for ShopWebActivity from that row's jump
 * URL and hospital name.
 */
package com.yf.ymyk.ui.main.shop

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ShopListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.HospitalListBean
import com.yf.ymyk.ui.web.ShopWebActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import java.io.Serializable
import unnamed.DensityUtils
import unnamed.ShopView
import unnamed.ToolbarUtils
import unnamed.ToastUtils

class ShopFragment : BaseFragment(), ShopView {

    /**
     * Starts true so the first load drives the spinner. hideLoading resets it, and only the
     * refresh listener sets it back to true.
     */
    private var refreshing = true

    /**
     * 初始adapter
     */
    private val adapter by lazy { ShopListAdapter() }

    /**
     * 初始化Presenter
     */
    private val presenter by lazy { ShopPresenter() }

    /**
     * 设置布局
     */
    override fun getLayoutId(): Int {
        return com.yf.yyb.R.layout.fragment_shop_list
    }

    /**
     * 业务逻辑
     */
    override fun initView() {
        ToolbarUtils.setTitleBar(this, requireView().findViewById<Toolbar>(R.id.toolbar))
        // The presenter reaches the view through getView(), so it must be attached before
        // loadHospitals is called further down.
        presenter.attachView(this)

        requireView().findViewById<TextView>(R.id.simple_title).text = "健康商场"
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).apply {
            // The spinner shows at once, matching the flag's initial true, because the first load
            // is started at the end of initView.
            isRefreshing = true
            setOnRefreshListener {
                // Re-arms the flag so the next showLoading and hideLoading pair switches the
                // spinner on and off again.
                refreshing = true
                presenter.loadHospitals()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.mRecycleView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 1f)))
            adapter = this@ShopFragment.adapter
        }

        adapter.apply {
            bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.mRecycleView))
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            // position indexes the adapter's current data, so the URL and title come from the list
            // last passed to setNewData. The keys "URL" and "title" become the Intent extra names.
            setOnItemClickListener { _, _, position ->
                val params = arrayListOf<Pair<String, Any?>>(
                    Pair("URL",data[position].hospitalJumpurl),
                    Pair("title",data[position].hospitalName)
                )
                // activity is null once the fragment is detached, and then the tap does nothing.
                activity?.let {
                    // Branches are tried top to bottom, so a String takes the String branch before
                    // CharSequence. Arrays and ArrayLists are cast to Serializable before the
                    // general Serializable branch. A null value matches no branch and is left out,
                    // so a null hospitalName starts the activity with no "title" extra.
                    val intent = Intent(it, ShopWebActivity::class.java)
                    // 按值的类型放入 Intent 参数
                    params.forEach { (name, value) ->
                        when (value) {
                            is Int -> intent.putExtra(name, value)
                            is Byte -> intent.putExtra(name, value)
                            is Char -> intent.putExtra(name, value)
                            is Short -> intent.putExtra(name, value)
                            is Boolean -> intent.putExtra(name, value)
                            is Long -> intent.putExtra(name, value)
                            is Float -> intent.putExtra(name, value)
                            is Double -> intent.putExtra(name, value)
                            is String -> intent.putExtra(name, value)
                            is CharSequence -> intent.putExtra(name, value)
                            is Parcelable -> intent.putExtra(name, value)
                            is Array<*> -> intent.putExtra(name, value as Serializable)
                            is ArrayList<*> -> intent.putExtra(name, value as Serializable)
                            is Serializable -> intent.putExtra(name, value)
                            is BooleanArray -> intent.putExtra(name, value)
                            is ByteArray -> intent.putExtra(name, value)
                            is ShortArray -> intent.putExtra(name, value)
                            is CharArray -> intent.putExtra(name, value)
                            is IntArray -> intent.putExtra(name, value)
                            is LongArray -> intent.putExtra(name, value)
                            is FloatArray -> intent.putExtra(name, value)
                            is DoubleArray -> intent.putExtra(name, value)
                            is Bundle -> intent.putExtra(name, value)
                            is Intent -> intent.putExtra(name, value as Parcelable)
                        }
                    }
                    startActivity(intent)
                }
            }
        }

        // The initial load; refreshing is still true here, so its hideLoading turns the spinner
        // off.
        presenter.loadHospitals()
    }

    override fun loadData() {

    }

    /**
     * A null bean leaves the current rows in place. Otherwise setNewData replaces all of them.
     */
    override fun showHospitalList(bean: HospitalListBean?) {
        if (bean != null) {
            adapter.setNewData(bean.list)
        }
    }

    /**
     * Only acts while refreshing is true, so a load that starts after the flag has been cleared
     * shows no spinner.
     */
    override fun showLoading() {
        if (refreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing =
                refreshing
        }
    }

    /**
     * Clears the flag together with the spinner, so a second hideLoading for the same load does
     * nothing.
     */
    override fun hideLoading() {
        if (refreshing) {
            refreshing = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing =
                false
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    companion object Factory {
        /**
         * Stores type in the fragment's arguments under the key "type".
         */
        fun newInstance(type: Int): ShopFragment {
            val fragment = ShopFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
