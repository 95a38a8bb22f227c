/*
 * Shows a search-driven list of one hospital's doctors inside SearchActivity, in the
 * presenter-view pattern of DoctorContract. initView attaches the presenter, reads the hospital id
 * and registers with the host, so each search string the host sends becomes a presenter query.
 * Results return through showDoctorList, which flattens them into the adapter. Tapping a row opens
 * a reservation screen, and the detail button opens the doctor's profile.
 */
package com.yf.ymyk.ui.search.channel

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DoctorVerticalAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.HospitalAllListBean
import com.yf.ymyk.bean.MemberInfo
import com.yf.ymyk.ui.doctor.DoctorDetailActivity
import com.yf.ymyk.ui.reserve.hospital.InfoReserveActivity
import com.yf.ymyk.ui.search.SearchActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_search.*
import unnamed.DialogUtils
import unnamed.DensityUtils
import unnamed.DoctorContract
import unnamed.ToastUtils

class DoctorChannelFragment : BaseFragment(), DoctorContract.View {

    /**
     * Both are created on first use, so initView can attach the view before any search runs and
     * the same instances serve the fragment afterwards.
     */
    private val presenter by lazy { DoctorChannelPresenter() }
    private val adapter by lazy { DoctorVerticalAdapter() }

    private var hospitalId: Int = 0
    private lateinit var mHostActivity: SearchActivity

    companion object {
        fun newInstance(hospitalId: Int): DoctorChannelFragment {
            return DoctorChannelFragment().apply {
                arguments = Bundle().apply {
                    putInt("hospital_ID", hospitalId)
                }
            }
        }
    }

    override fun initView() {
        presenter.attachView(this)

        // Reads 0 when the fragment has no arguments or lacks the key, such as when it was built
        // without newInstance.
        hospitalId = arguments?.getInt("hospital_ID") ?: 0

        // The fragment must be hosted by SearchActivity, since any other host makes this cast
        // throw.
        mHostActivity = activity as SearchActivity

        mHostActivity.setOnSearchListener(object : SearchActivity.OnSearchListener{
            override fun onSearch(params: String) {
                // The hospital id goes as a string, so 12 becomes "12", and the typed text is the
                // member name.
                presenter.searchDoctors(hospitalId.toString(), params)
            }
        })

        mRecycleView.layoutManager = LinearLayoutManager(requireContext())
        // One dp, converted to pixels, sets the gap between rows.
        val space = DensityUtils.dpToPx(requireContext(), 1f)
        mRecycleView.addItemDecoration(SpaceItemDecoration(space))
        mRecycleView.adapter = adapter
        adapter.apply {
            // init baseQuickAdapter
            bindToRecyclerView(mRecycleView)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            // The position indexes the adapter's current data, which is whatever showDoctorList
            // last set.
            setOnItemClickListener { _, _, position ->
                val data = adapter.data[position]
                activity?.let {
                    val intent = Intent(it, InfoReserveActivity::class.java)
                    // The ids go as Ints under the keys InfoReserveActivity reads.
                    intent.putExtra("hospital_ID", hospitalId)
                    intent.putExtra("dept_ID", data.deptID.toInt())
                    intent.putExtra("doctor_ID", data.userID)
                    startActivity(intent)
                }
            }
            setOnItemChildClickListener { _, view, position ->
                if(view.id == R.id.detail) {
                    // The detail screen takes the user id as a string, and hideConfirm is set to
                    // false.
                    val userId = adapter.data[position].userID.toString()
                    activity?.let {
                        val intent = Intent(it, DoctorDetailActivity::class.java)
                        intent.putExtra("userID", userId)
                        intent.putExtra("hideConfirm", false)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun loadData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_search

    /**
     * A null bean leaves the current list as it is. Otherwise departments are joined in order, and
     * null or empty member lists are skipped. Departments holding 2, none and 3 members give 5
     * rows, and setNewData replaces the previous result.
     */
    override fun showDoctorList(bean: HospitalAllListBean?) {
        bean?.run {
            val data = mutableListOf<MemberInfo>()
            this.deptInfo.forEach {
                if(null != it.memberInfo && it.memberInfo.isNotEmpty()){
                    data.addAll(it.memberInfo)
                }
            }
            adapter.setNewData(data)
        }
    }

    override fun showLoading() {
        DialogUtils.showLoadingDialog(context, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoadingDialog(context)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
