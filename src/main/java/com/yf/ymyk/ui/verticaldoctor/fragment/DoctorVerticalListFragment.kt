/*
 * Shows a list of departments next to a list of staff for the selected department, and lets the
 * user pick a staff member. initView attaches the presenter, sets up both lists and requests
 * departments last. When showDeptList receives them, it marks the first department as selected and
 * requests its staff, which arrive in showStaffList. Tapping a department clears every other
 * selection and reloads staff for that department. Tapping a staff row hands that staff member
 * back to the hosting activity as a result, while tapping its detail button opens a detail screen.
 */
package com.yf.ymyk.ui.verticaldoctor.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DoctorVerticalListAdapter
import com.yf.ymyk.adapter.VerticalListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MedicalDeptBean
import com.yf.ymyk.bean.MedicalDeptList
import com.yf.ymyk.bean.MedicalStaffBean
import com.yf.ymyk.ui.doctor.DoctorDetailActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import java.io.Serializable
import unnamed.DialogUtils
import unnamed.DensityUtils
import unnamed.DoctorVerticalListContract
import unnamed.ToastUtils

class DoctorVerticalListFragment : BaseFragment(), DoctorVerticalListContract.View {
    /**
     * Created on first use; initView attaches it before any load call, so its callbacks reach this
     * fragment.
     */
    private val presenter: DoctorVerticalListPresenter by lazy {
        DoctorVerticalListPresenter()
    }

    companion object {
        /**
         * Stores the type as an Int under the "type" key in the fragment arguments.
         */
        fun newInstance(type: Int): DoctorVerticalListFragment {
            val fragment = DoctorVerticalListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_doctor_vertical_list
    }

    private val titleAdapter: VerticalListAdapter by lazy {
        VerticalListAdapter()
    }

    private val contentAdapter: DoctorVerticalListAdapter by lazy {
        DoctorVerticalListAdapter()
    }

    /**
     * Passed as the title filter on every staff request; nothing in this class adds to it, so it
     * is sent as an empty list.
     */
    private val titleIds = ArrayList<Int>()

    override fun initView() {
        // Must come before loadDepts at the end of initView, or the presenter would have no view
        // to report loading, data or errors to.
        presenter.attachView(this)

        val titleRv = requireView().findViewById<RecyclerView>(R.id.titleRecyclerView)
        titleRv.layoutManager = LinearLayoutManager(titleRv.context)
        // Separates rows by 1dp, converted to pixels for the current screen density.
        titleRv.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(titleRv.context, 1.0f)))
        titleRv.adapter = titleAdapter

        val contentRv = requireView().findViewById<RecyclerView>(R.id.contentRecyclerView)
        contentRv.layoutManager = LinearLayoutManager(contentRv.context)
        contentRv.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(contentRv.context, 1.0f)))
        contentRv.adapter = contentAdapter

        // Binds the adapter to the same RecyclerView found above; BaseQuickAdapter calls such as
        // disableLoadMoreIfNotFullPage work on the bound RecyclerView.
        titleAdapter.bindToRecyclerView(requireView().findViewById(R.id.titleRecyclerView))
        titleAdapter.disableLoadMoreIfNotFullPage()
        titleAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Keeps a single selection: every department is cleared, then only the clicked one is
        // flagged. For example, clicking position 2 leaves only item 2 selected before its staff
        // are requested with no name filter and user type "0".
        titleAdapter.setOnItemClickListener { _, _, position ->
            val bean = titleAdapter.data[position]
            for (data: MedicalDeptList in titleAdapter.data) {
                data.isSelected = false
            }
            bean.isSelected = true
            titleAdapter.notifyDataSetChanged()

            presenter.loadStaffs(bean.deptID, null, titleIds, "0")
        }

        contentAdapter.bindToRecyclerView(requireView().findViewById(R.id.contentRecyclerView))
        contentAdapter.disableLoadMoreIfNotFullPage()
        contentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Returns the tapped staff item under "data" with RESULT_OK and closes the host activity.
        // The cast throws if the item is not Serializable, and nothing happens while the fragment
        // is detached from its activity.
        contentAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.putExtra("data", contentAdapter.data[position] as Serializable)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
        // Only the child view with id detail is handled; clicks on other child views are ignored.
        contentAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.detail -> {
                    // The user id is sent as a String, and hideConfirm is set to true.
                    val params = arrayListOf<Pair<String, Any?>>(
                        Pair("userID", contentAdapter.data[position].userID.toString()),
                        Pair("hideConfirm", true)
                    )
                    activity?.let {
                        val intent = Intent(it, DoctorDetailActivity::class.java)
                        // copy each pair into the intent as an extra of its own type
                        for ((name, value) in params) {
                            // The first matching branch wins, so a String uses the String overload
                            // rather than the CharSequence one. A null value, or one of any other
                            // type, falls through to else and is not added.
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
                                is ArrayList<*> -> intent.putExtra(name, value)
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
                                is Intent -> intent.putExtra(name, value)
                                else -> Unit
                            }
                        }
                        startActivity(intent)
                    }
                }
            }
        }

        presenter.loadDepts()
    }

    /**
     * A null bean keeps the current staff list; otherwise setNewData replaces it completely.
     */
    override fun showStaffList(bean: MedicalStaffBean?) {
        bean?.let {
            contentAdapter.setNewData(it.list)
        }
    }

    override fun showDeptList(bean: MedicalDeptBean?) {
        bean?.let {
            // With an empty list, no department is selected and no staff request is made.
            if (it.list.isNotEmpty()) {
                val dept: MedicalDeptList = it.list[0]
                dept.isSelected = true
                presenter.loadStaffs(dept.deptID, null, titleIds, "0")
            }
            // Set after the selection flag, so the first department already shows as selected when
            // the list is drawn.
            titleAdapter.setNewData(it.list)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoadingDialog(context)
    }

    override fun showLoading() {
        // Shows the on_loading text; every presenter request calls this first and hideLoading when
        // it finishes.
        DialogUtils.showLoadingDialog(context, getString(R.string.on_loading), false)
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
