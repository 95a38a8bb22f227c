/*
 * Shows the doctors of one department in a swipe-to-refresh list. The department ID comes from the
 * arguments, and initView sets up refresh, the list and item clicks before the first load.
 * applyFilter stores title IDs and a sort value that every later load reuses. Each result posts a
 * DoctorOrderEvent and replaces the rows. The isFirstLoad flag decides whether loading appears on
 * the refresh indicator or in a dialog.
 */
package com.yf.ymyk.ui.main.inquiry

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.yf.ymyk.R
import com.yf.ymyk.adapter.InquiryDoctorAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MedicalStaffBean
import com.yf.ymyk.bean.event.DoctorOrderEvent
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.ui.main.inquiry.presenter.InquiryDoctorPresenter
import com.yf.ymyk.widget.SpaceItemDecoration
import java.io.Serializable
import unnamed.DensityUtils
import unnamed.DialogUtils
import org.greenrobot.eventbus.EventBus
import unnamed.InquiryDoctorContract
import unnamed.ToastUtils

class InquiryDoctorListFragment : BaseFragment(), InquiryDoctorContract.DoctorListView {

    companion object {
        /**
         * The ID is stored under "deptID", the key initView reads back.
         */
        fun newInstance(deptId: Int): InquiryDoctorListFragment {
            val args = Bundle()
            args.putInt("deptID", deptId)
            val fragment = InquiryDoctorListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val adapter: InquiryDoctorAdapter by lazy {
        InquiryDoctorAdapter()
    }

    private val presenter: InquiryDoctorPresenter by lazy {
        InquiryDoctorPresenter()
    }
    /**
     * Holds the title IDs from the last applyFilter call. It is empty until then and is passed on
     * every load, including the first one and each swipe refresh.
     */
    private val titleIds = ArrayList<Int>()
    /**
     * Holds the sort value parsed in applyFilter and turned back into a string for each load. It
     * is 0 until a filter is applied.
     */
    private var sortType = 0

    /**
     * The selected title IDs and sort are copied into the fields so a later swipe refresh reuses
     * them.
     */
    fun applyFilter(title_id: ArrayList<Int>, sort_type: String) {
        titleIds.clear()
        titleIds.addAll(title_id)
        // sort_type must parse as an integer, because toInt throws otherwise, and by then titleIds
        // has already been replaced.
        sortType = sort_type.toInt()
        // The raw string is passed here, while refreshes pass sortType.toString(). A value like
        // "02" loads as "02" here but as "2" on refresh. isFirstLoad is left unchanged, so once
        // the first load has finished, a filtered load shows the dialog.
        presenter.loadDoctors(deptId, null, titleIds, sort_type)
    }

    /**
     * Read from the arguments in initView and 0 until then, so applyFilter called before initView
     * loads department 0.
     */
    private var deptId = 0

    override fun loadData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_inquiry_doctor_list

    // While set, loading is shown by the swipe refresh indicator instead of a dialog
    private var isFirstLoad = true
    override fun initView() {
        presenter.attachView(this)
        deptId = arguments?.getInt("deptID") ?: 0
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).run {
            // The indicator is shown at once because the first load below also reports through it
            // while isFirstLoad is true.
            isRefreshing = true
            setOnRefreshListener {
                // Setting the flag again routes this load's showLoading and hideLoading to the
                // refresh indicator instead of the dialog.
                isFirstLoad = true
                presenter.loadDoctors(deptId, null, titleIds, sortType.toString())
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this.context)
            isNestedScrollingEnabled = false
            // Leaves a 1 dp gap between rows, converted to pixels for the screen density.
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this.context, 1.0f)))
            adapter = this@InquiryDoctorListFragment.adapter
        }
        adapter.run {
            bindToRecyclerView(requireView().findViewById(R.id.recyclerView))
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(1)
            setOnItemClickListener { _, _, i ->
                val bean = data[i]
                // The user ID is sent as a string under "userID", so the when below takes its
                // String branch.
                val params = arrayOf<Pair<String, Any?>>("userID" to bean.userID.toString())
                // The detail screen opens only while the fragment has an activity; otherwise the
                // click does nothing.
                activity?.let {
                    val intent = Intent(it, DoctorInquiryDetailActivity::class.java)
                    // Put each pair into the intent as an extra of its value's type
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
                            else -> Unit
                        }
                    }
                    startActivity(intent)
                }
            }
        }
        // The initial load runs with no filter: empty title IDs and sort 0.
        presenter.loadDoctors(deptId, null, titleIds, sortType.toString())
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        // hideLoading clears the flag, so only the first load after initView or a swipe refresh
        // uses the indicator, and later loads use the dialog. view? skips the indicator if the
        // view is already gone when the response arrives.
        if (isFirstLoad) {
            isFirstLoad = false
            view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.run {
                isRefreshing = false
            }
        } else {
            DialogUtils.dismiss(context)
        }
    }

    override fun showLoading() {
        if (isFirstLoad) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).run {
                isRefreshing = isFirstLoad
            }
        } else {
            DialogUtils.show(context, getString(R.string.on_loading),false)
        }
    }

    override fun showStaffList(bean: MedicalStaffBean?) {
        bean ?: return
        // Each response posts whether isGoing equals 1 before the rows change. A null bean posts
        // nothing and keeps the current rows.
        EventBus.getDefault().post(
            DoctorOrderEvent(
                bean.isGoing == 1
            )
        )
        // setNewData replaces the rows rather than appending, so each load shows only its own
        // result.
        adapter.setNewData(bean.list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
