/*
 * Lists a hospital's departments and reacts to a department click according to the "from"
 * argument. In doctor-channel mode a click opens InfoReserveActivity with the department, the
 * hospital and a register type. In that mode the loaded bean is also posted on EventBus for the
 * host's header. In appoint-experts mode the clicked department is handed to OnDeptClickListener
 * when the host has set it. newInstance stores the id and the mode as arguments, initView reads
 * them and binds the adapter, and loadData asks the presenter for the departments of that id.
 */
package com.yf.ymyk.ui.channel

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ChannelAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.AppointHospitalDeptBean
import com.yf.ymyk.bean.HospitalDeptInfo
import com.yf.ymyk.ui.reserve.hospital.InfoReserveActivity
import java.io.Serializable
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_doctor_channel.*
import unnamed.DialogUtils
import unnamed.DoctorChannelContract
import org.greenrobot.eventbus.EventBus
import unnamed.showToast

class DoctorChannelFragment : BaseFragment(), DoctorChannelContract.ChannelView {

    /**
     * Set by a host in appoint-experts mode. Leaving it unset is tolerated because the click
     * handler checks isInitialized before invoking it.
     */
    lateinit var OnDeptClickListener: (HospitalDeptInfo) -> Unit

    private val presenter by lazy { DoctorChannelPresenter() }

    private val adapter by lazy { ChannelAdapter() }

    private var hospitalId: Int = 0

    /**
     * Stays empty when the argument is missing, which matches neither mode, so department clicks
     * then do nothing.
     */
    private var from = ""

    /**
     * A null bean is ignored. Otherwise the click listener is replaced on every load so that it
     * captures the latest bean, and hospital_ID comes from that bean rather than from the
     * argument.
     */
    override fun onDeptListLoaded(b: AppointHospitalDeptBean?) {
        b?.also { bean ->
            adapter.onDeptItemClickListener = {
                when (from) {
                    FROM_DOCTOR_CHANNEL -> {
                        // A list of key/value pairs handed to args; register_type is always 1
                        // here.
                        val bundle = arrayListOf(
                                "dept_ID" to it.deptID,
                                "hospital_ID" to bean.hospitalID,
                                "register_type" to 1
                        )
                        // activity is null once the fragment is detached, and then the click does
                        // nothing.
                        activity?.also { a ->
                            val intent = Intent(a, InfoReserveActivity::class.java)
                                    .args(bundle)
                            startActivity(intent)
                        }
                    }
                    FROM_APPOINT_EXPERTS -> {
                        if (::OnDeptClickListener.isInitialized) {
                            OnDeptClickListener.invoke(it)
                        }
                    }
                    else -> Unit
                }
            }
            // Replaces whatever list the adapter showed before.
            adapter.setNewData(bean.list)

            // Only the doctor-channel host fills its header from this bean, so the bean is posted
            // in that mode only.
            if (from == FROM_DOCTOR_CHANNEL) {
                EventBus.getDefault().post(bean)
            }

        }
    }

    override fun loadData() {
        // Uses the id read in initView, which is 0 if the argument was absent.
        presenter.loadDepartments(hospitalId)
    }

    override fun showError(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(context)
    }

    override fun showLoading() {
        DialogUtils.showProgress(context, getString(R.string.on_loading), false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_doctor_channel

    override fun initView() {
        presenter.attachView(this)
        hospitalId = arguments?.getInt("hospital_ID") ?: 0
        from = arguments?.getString("from") ?: ""
        recyclerView
                .also {
                    it.layoutManager = LinearLayoutManager(it.context)
                    it.adapter = adapter
                    // bindToRecyclerView gives the adapter its RecyclerView reference;
                    // openLoadAnimation sets an alpha-in animation for items.
                    adapter.bindToRecyclerView(it)
                    adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Puts each non-null pair into the intent as an extra; values of other types are skipped.
    private fun Intent.args(pairs: List<Pair<String, Any?>?>): Intent {
        // Same type order as the activity's vararg version, but this one takes a List, so the
        // pairs built in onDeptListLoaded can be passed directly.
        for (pair in pairs) {
            if (pair == null) continue
            val name = pair.first
            when (val value = pair.second) {
                is Int -> putExtra(name, value)
                is Byte -> putExtra(name, value)
                is Char -> putExtra(name, value)
                is Short -> putExtra(name, value)
                is Boolean -> putExtra(name, value)
                is Long -> putExtra(name, value)
                is Float -> putExtra(name, value)
                is Double -> putExtra(name, value)
                is String -> putExtra(name, value)
                is CharSequence -> putExtra(name, value)
                is Parcelable -> putExtra(name, value)
                is Array<*> -> putExtra(name, value as Serializable)
                is ArrayList<*> -> putExtra(name, value as Serializable)
                is Serializable -> putExtra(name, value)
                is BooleanArray -> putExtra(name, value)
                is ByteArray -> putExtra(name, value)
                is ShortArray -> putExtra(name, value)
                is CharArray -> putExtra(name, value)
                is IntArray -> putExtra(name, value)
                is LongArray -> putExtra(name, value)
                is FloatArray -> putExtra(name, value)
                is DoubleArray -> putExtra(name, value)
                is Bundle -> putExtra(name, value)
                is Intent -> putExtra(name, value as Parcelable)
                else -> Unit
            }
        }
        return this
    }

    companion object {
        /**
         * Compared by value against the "from" argument in onDeptListLoaded, so callers must pass
         * one of these two constants to newInstance.
         */
        const val FROM_DOCTOR_CHANNEL = "DoctorChannelActivity"
        const val FROM_APPOINT_EXPERTS = "AppointmentExpertsDeptActivity"

        /**
         * Packs the id and the mode into the fragment's arguments, which the system restores when
         * it recreates the fragment; initView reads them back from there.
         */
        fun newInstance(hospitalId: Int, from: String): DoctorChannelFragment {
            val fragment = DoctorChannelFragment()
            val args = Bundle()
            args.putInt("hospital_ID", hospitalId)
            args.putString("from", from)
            fragment.arguments = args
            return fragment
        }
    }
}
