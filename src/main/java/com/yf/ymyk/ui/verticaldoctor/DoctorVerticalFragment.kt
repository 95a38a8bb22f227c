/*
 * Shows one hospital's departments in a title list and the doctors of the selected department in a
 * content list, and opens booking or doctor-detail screens from those doctors. newInstance puts
 * the hospital id in the arguments; initView reads it, asks the presenter for the full list and
 * wires both adapters. The presenter answers through onHospitalAllList, which fills a
 * per-department cache, selects the first department and rebroadcasts the bean on EventBus. Later
 * department taps only swap the doctor list from that cache, with no new request.
 */
package com.yf.ymyk.ui.verticaldoctor

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DoctorVerticalAdapter
import com.yf.ymyk.adapter.TitleAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.DeptInfo
import com.yf.ymyk.bean.HospitalAllListBean
import com.yf.ymyk.bean.MemberInfo
import com.yf.ymyk.ui.doctor.DoctorDetailActivity
import com.yf.ymyk.ui.reserve.hospital.InfoReserveActivity
import com.yf.ymyk.widget.SpaceItemDecoration

import kotlinx.android.synthetic.main.fragment_doctor_vertical.*

import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.DoctorVerticalContract
import org.greenrobot.eventbus.EventBus
import unnamed.ToastUtils

class DoctorVerticalFragment : BaseFragment(), DoctorVerticalContract.View {
    /**
     * Doctors keyed by deptID, filled once per onHospitalAllList call; a repeated deptID keeps the
     * last department's list, and a null member list is stored as null and later passed to
     * setNewData as is.
     */
    private val departmentMembers = mutableMapOf<String, List<MemberInfo>?>()
    /**
     * Zero means no hospital was given; it both skips the initial request and makes doctor-row
     * taps do nothing.
     */
    private var hospitalId = 0

    private val presenter by lazy { DoctorVerticalPresenter() }
    private val titleAdapter by lazy { TitleAdapter() }
    private val doctorAdapter by lazy { DoctorVerticalAdapter() }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun dismissLoading() {
        DialogUtils.dismissLoading(context)
    }

    override fun hideLoading() = dismissLoading()

    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun showLoading() {
        DialogUtils.showLoading(context, getString(R.string.on_loading), false)
    }

    override fun onHospitalAllList(bean: HospitalAllListBean?) {
        if (bean == null) {
            return
        }
        // The cache is filled before any department can be tapped, so the title click handler can
        // read it without another request.
        bean.deptInfo.forEach { deptInfo ->
            departmentMembers[deptInfo.deptID] = deptInfo.memberInfo
        }
        titleAdapter.setNewData(bean.deptInfo)
        // 展示第一个科室的医生数据
        if (bean.deptInfo.isNotEmpty()) {
            // Flags the same DeptInfo object the title adapter now holds, so the first row is
            // drawn as selected to match the doctors shown below.
            bean.deptInfo[0].isSelected = true
            doctorAdapter.setNewData(bean.deptInfo[0].memberInfo)
        }
        // Any EventBus subscriber for HospitalAllListBean receives this same bean after the lists
        // are set.
        EventBus.getDefault().post(bean)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_doctor_vertical
    }

    override fun initView() {
        presenter.attachView(this)

        // A missing argument or missing key falls back to 0, which leaves both lists empty.
        hospitalId = arguments?.getInt("hospitalID") ?: 0
        if (hospitalId != 0) {
            presenter.getHospitalAllList(hospitalId.toString(), "")
        }
        val titleRecycler = titleRecyclerView
        titleRecycler.layoutManager = LinearLayoutManager(titleRecycler.context)
        // One dp converted to pixels for the spacing between rows.
        val decoration = DensityUtils.dp2px(titleRecycler.context, 1f)
        titleRecycler.addItemDecoration(SpaceItemDecoration(decoration))
        titleRecycler.adapter = titleAdapter

        val doctorRecycler = contentRecyclerView
        doctorRecycler.layoutManager = LinearLayoutManager(doctorRecycler.context)
        val bottomDecoration = DensityUtils.dp2px(doctorRecycler.context, 1f)
        doctorRecycler.addItemDecoration(SpaceItemDecoration(bottomDecoration))
        doctorRecycler.adapter = doctorAdapter

        titleAdapter.apply {
            bindToRecyclerView(titleRecyclerView)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    // The flags are cleared on every department before setting this one, so at
                    // most one row is marked selected; notifyDataSetChanged then redraws them all.
                    val deptInfo = titleAdapter.data[position] as DeptInfo
                    titleAdapter.data.forEach { data ->
                        (data as DeptInfo).isSelected = false
                    }
                    deptInfo.isSelected = true
                    titleAdapter.notifyDataSetChanged()

                    val deptId = (titleAdapter.data[position] as DeptInfo).deptID
                    // Served from departmentMembers only; an id absent from the cache yields null.
                    doctorAdapter.setNewData(departmentMembers[deptId])
                }
            }
        }

        doctorAdapter.apply {
            bindToRecyclerView(contentRecyclerView)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    // Without a hospital id the booking screen would get 0, so the tap is ignored.
                    if (hospitalId == 0) {
                        return
                    }
                    val info = doctorAdapter.data[position] as MemberInfo
                    this@DoctorVerticalFragment.activity?.let {
                        val intent = Intent(it, InfoReserveActivity::class.java)
                        // The ids go as Ints under the keys InfoReserveActivity reads.
                        intent.putExtra("hospital_ID", hospitalId)
                        // deptID is a String here; toInt throws NumberFormatException if it is not
                        // numeric, for example "12a".
                        intent.putExtra("dept_ID", info.deptID.toInt())
                        intent.putExtra("doctor_ID", info.userID)
                        this@DoctorVerticalFragment.startActivity(intent)
                    }
                }
            }
            onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                    view: View?,
                    position: Int
                ) {
                    if (view?.id == R.id.detail) {
                        // The detail screen receives the user id as a String, unlike the Int ids
                        // sent for booking.
                        val userId = (doctorAdapter.data[position] as MemberInfo).userID.toString()
                        this@DoctorVerticalFragment.activity?.let {
                            val intent = Intent(it, DoctorDetailActivity::class.java)
                            intent.putExtra("userID", userId)
                            // false is passed explicitly under hideConfirm when opening the detail
                            // screen from this list.
                            intent.putExtra("hideConfirm", false)
                            this@DoctorVerticalFragment.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty because the fetch is started in initView once the hospital id is known.
     */
    override fun loadData() {
    }

    companion object {
        /**
         * Stores the id under "hospitalID", the key initView reads back; passing 0 yields a
         * fragment that never loads.
         */
        fun newInstance(hospitalID: Int): DoctorVerticalFragment {
            return DoctorVerticalFragment().apply {
                arguments = Bundle().apply {
                    putInt("hospitalID", hospitalID)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
