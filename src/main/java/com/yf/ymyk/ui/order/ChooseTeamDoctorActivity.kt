/*
 * Lets the user pick one doctor from a medical group and hand that doctor back to the caller. The
 * group id comes from the launch extras and is sent to TeamDetailPresenter, whose showGroupInfo
 * callback fills a vertical list. Tapping a row returns that row's item as a Serializable "data"
 * extra with RESULT_OK and closes the screen. Tapping the row's detail child instead opens
 * DoctorDetailActivity for that doctor with its confirm button hidden. attachView runs before
 * loadGroupInfo, so the presenter has this view to call back when the response arrives.
 */
package com.yf.ymyk.ui.order

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.TeamDoctorListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MedicalGroupInfoBean
import com.yf.ymyk.bean.TeamDetailInfoBean
import com.yf.ymyk.bean.TeamTextBean
import com.yf.ymyk.ui.doctor.DoctorDetailActivity
import com.yf.ymyk.ui.main.inquiry.presenter.TeamDetailPresenter
import com.yf.ymyk.widget.SpaceItemDecoration
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_choose_team_doctor.*
import unnamed.DialogUtils
import unnamed.DensityUtils
import unnamed.TeamDetailContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class ChooseTeamDoctorActivity : BaseActivity(), TeamDetailContract.View, View.OnClickListener {
    private val teamDetailPresenter by lazy {
        TeamDetailPresenter()
    }

    private val doctorListAdapter by lazy {
        TeamDoctorListAdapter()
    }

    var groupId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_team_doctor
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        ToolbarUtils.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()

        teamDetailPresenter.attachView(this)
        // With no extras at all, no request is made and the list stays empty.
        intent?.extras?.apply {
            // A missing groupId becomes an empty string, which is still sent to the presenter.
            groupId = this.getString("groupId") ?: ""
            teamDetailPresenter.loadGroupInfo(groupId)
        }
        simple_title.text = resources.getString(R.string.choose_doctor)
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        rv_group.run {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            // Space between rows is 1dp, converted to pixels for the current screen density.
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(this.context, 1f)))
            adapter = doctorListAdapter
        }
        doctorListAdapter.run {
            bindToRecyclerView(rv_group)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            setOnItemClickListener { adapter, view, position ->
                var intent = Intent()
                // The cast needs the adapter's item type to implement Serializable, because the
                // caller reads the whole item back from the "data" extra.
                intent.putExtra("data", data[position] as Serializable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.detail -> {
                        val intent = Intent(this@ChooseTeamDoctorActivity, DoctorDetailActivity::class.java)
                        // userID is passed as a String, so the detail screen must read it with
                        // that type.
                        intent.putExtra("userID", data[position].userID.toString())
                        intent.putExtra("hideConfirm", true) //隐藏确定按钮
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun showLoading() {
        DialogUtils.showLoadingDialog(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoadingDialog(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }

    /**
     * Team detail is not used by this screen, so the callback does nothing.
     */
    override fun showTeamDetail(bean: TeamDetailInfoBean?) {
    }

    override fun showGroupInfo(bean: MedicalGroupInfoBean?) {
        bean?.apply {
            // An empty or null list leaves the adapter's current data in place rather than
            // clearing it.
            if (list.isNotEmpty()) {
                doctorListAdapter.setNewData(list)
            }
        }

    }

    /**
     * Team text is not used here either.
     */
    override fun showTeamText(bean: TeamTextBean?) {
    }
}
