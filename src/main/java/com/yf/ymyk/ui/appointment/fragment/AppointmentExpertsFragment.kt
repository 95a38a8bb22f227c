/*
 * Shows a hospital's doctor list for appointments and, on a tap, opens InfoReserveActivity with
 * that doctor's hospital, department and doctor IDs plus register type 2. newInstance stores the
 * hospital and department IDs in the fragment arguments. initView reads them back, attaches the
 * presenter and wires the RecyclerView to the lazily built adapter, and loadData then asks the
 * presenter for doctors. A department ID of -1 switches to search mode: the host activity is
 * treated as SearchActivity, and each query it reports triggers a load with no department filter.
 * Results come back through the contract's view callbacks, which replace the adapter data, show or
 * hide a loading dialog, or show a toast.
 */
package com.yf.ymyk.ui.appointment.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.AppointmentExpertsAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.AppointDoctorList
import com.yf.ymyk.bean.AppointDoctorListBean
import com.yf.ymyk.bean.AppointmentDeptListBean
import com.yf.ymyk.ui.reserve.hospital.InfoReserveActivity
import com.yf.ymyk.ui.search.SearchActivity
import kotlinx.android.synthetic.main.fragment_appoinment_experts.*
import unnamed.AppointmentExpertsContract
import unnamed.DialogUtils
import unnamed.ToastUtils
import java.io.Serializable

class AppointmentExpertsFragment : BaseFragment(), AppointmentExpertsContract.View {
    override fun getLayoutId(): Int {
        return R.layout.fragment_appoinment_experts
    }

    private var searchActivity: SearchActivity? = null
    private var hospitalId : Int = 0
    private var deptId : Int = 0

    private val presenter : AppointmentExpertsPresenter by lazy { AppointmentExpertsPresenter() }

    override fun initView() {
        presenter.attachView(this)
        // Missing arguments default to 0, and with hospitalId 0 the item click handler below does
        // nothing.
        hospitalId = arguments?.getInt("hospital_ID")?:0
        deptId = arguments?.getInt("dept_ID")?:0

        // The layout manager and adapter are set before bindToRecyclerView, which the later
        // adapter calls rely on.
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AppointmentExpertsFragment.adapter
        }?.also { recyclerView ->
            adapter.bindToRecyclerView(recyclerView)
            adapter.disableLoadMoreIfNotFullPage()
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            adapter.setOnItemClickListener { _, _, position ->
                if(hospitalId == 0) return@setOnItemClickListener
                // position indexes the adapter's current data, which showDoctorList replaces on
                // every load.
                val model = adapter.data[position] as AppointDoctorList
                startActivityWithExtras<InfoReserveActivity>(
                    "hospital_ID" to model.hospitalID,
                    "dept_ID" to model.deptID,
                    "doctor_ID" to model.doctorID,
                    "register_type" to 2 //专家门诊
                )
            }
        }
    }

    override fun loadData() {
        // In search mode nothing is loaded here; a load happens only when SearchActivity reports a
        // query.
        if(deptId == -1){
            searchActivity = activity as SearchActivity
            searchActivity?.setOnSearchListener(object : SearchActivity.OnSearchListener{
                override fun onSearch(params: String) {
                    // deptId is sent as null, so only the hospital and the query text narrow the
                    // request.
                    presenter.loadDoctors(hospitalId , null , params)
                }
            })
        }else{
            // Normal mode loads once, filtered by hospital and department, with no query text.
            presenter.loadDoctors(hospitalId , deptId , null)
        }
    }

    private val adapter: AppointmentExpertsAdapter by lazy {
        AppointmentExpertsAdapter().apply {
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(context)
    }

    override fun showLoading() {
        DialogUtils.showLoading(context, getString(R.string.on_loading),false)
    }

    override fun showDeptList(bean: AppointmentDeptListBean?) {

    }

    override fun showDoctorList(bean: AppointDoctorListBean?) {
        // A null bean leaves the current list untouched; otherwise the list is replaced, not
        // appended to.
        bean?.let {
            adapter.setNewData(bean.list)
        }
    }

    companion object Factory{
        /**
         * Example: newInstance(3, -1) builds a search-mode fragment for hospital 3, while
         * newInstance(3, 7) loads department 7 directly.
         */
        fun newInstance(hospitalId : Int,deptId :Int): AppointmentExpertsFragment{
            return AppointmentExpertsFragment().apply {
                arguments = Bundle().apply {
                    putInt("hospital_ID",hospitalId)
                    putInt("dept_ID",deptId)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// Starts activity T from this fragment's activity, putting each pair as an intent extra.
private inline fun <reified T : Any> Fragment.startActivityWithExtras(vararg params: Pair<String, Any?>) {
    // Nothing happens if the fragment is not attached to an activity.
    activity?.let {
        val intent = Intent(it, T::class.java)
        for ((name, value) in arrayListOf(*params)) {
            // Branch order picks the overload: String comes before CharSequence and ArrayList
            // before Serializable, so the more specific putExtra is used. Null or unsupported
            // values reach else and are skipped without an error.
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
                is Intent -> intent.putExtra(name, value as Parcelable)
                else -> Unit
            }
        }
        startActivity(intent)
    }
}
