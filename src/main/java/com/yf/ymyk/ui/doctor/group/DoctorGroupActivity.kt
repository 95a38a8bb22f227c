/*
 * Shows one medical group: it reads a group id from the launching intent, asks
 * DoctorGroupPresenter to load that group, and fills a header and a member list from the returned
 * bean in showGroupInfo. The presenter reports back through showLoading, hideLoading, showError
 * and showGroupInfo, so the activity attaches itself as the view before any load starts. Tapping a
 * list row closes the screen with RESULT_OK and returns that row's userID to the caller in the
 * intent extras.
 */
package com.yf.ymyk.ui.doctor.group

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DoctorGroupAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MedicalGroupInfoBean
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.DoctorGroupContract
import unnamed.ImageLoadOptions
import unnamed.ServiceHelper
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class DoctorGroupActivity : BaseActivity(), View.OnClickListener, DoctorGroupContract.View {

    /**
     * Holds the id from the "groupId" extra. The string "0" is treated as having no group.
     */
    private var groupId: String = "0"

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    private val presenter: DoctorGroupPresenter by lazy { DoctorGroupPresenter() }

    override fun initView() {
        ToolbarUtils.with(this).statusBarColor(R.color.colorPrimary).lightStatusBar(false).init()
        // Attached before loadGroupInfo runs, because the presenter can reach this screen only
        // through getView().
        presenter.attachView(this)
        intent?.extras?.let {
            // A missing "groupId" extra falls back to "0", so the check below catches it the same
            // way as an explicit zero. The value "0.0" is rejected too.
            groupId = it.getString("groupId") ?: "0"
            // Without a valid group id there is nothing to show
            if (groupId == "0" || groupId == "0.0") {
                finish()
                // This return exits initView itself, not only the let block, so the list and the
                // click listeners are never set up on a screen that is finishing.
                return
            }
            presenter.loadGroupInfo(groupId)
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 1f)))
            adapter = this@DoctorGroupActivity.adapter
        }
        adapter.apply {
            bindToRecyclerView(recyclerView)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            // Puts the tapped row's userID into this activity's own intent and returns that intent
            // as the result. The caller gets back every extra it passed in, plus "userID".
            setOnItemClickListener { _, _, position ->
                intent.putExtra(
                    "userID",
                    adapter.data.get(position).userID
                )
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.icon_service).setOnClickListener(this)
    }

    private val adapter: DoctorGroupAdapter by lazy {
        DoctorGroupAdapter()
    }

    override fun onClick(v: View?) {
        // Any click that ClickFilter.check rejects is dropped before an action runs.
        if (!ClickFilter.check(v)) {
            return
        }
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.icon_service -> ServiceHelper.open(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_doctor_group
    }

    override fun showGroupInfo(bean: MedicalGroupInfoBean?) {
        // A null bean leaves both the header and the list unchanged.
        bean?.let {
            Glide.with(this)
                .load("https://media.example/${it.groupPicUrl}")
                .apply(ImageLoadOptions.options())
                .into(findViewById<ImageView>(R.id.groupImg))
            val doctorName = findViewById<TextView>(R.id.hospitalName)
            doctorName.text = it.hospitalName
            val doctorDepartmen = findViewById<TextView>(R.id.hospitalIntrouce)
            doctorDepartmen.text = it.hospitalInformation
            val consultationysum = findViewById<TextView>(R.id.groupNameTxt)
            consultationysum.text = it.groupName
            val sex = findViewById<TextView>(R.id.groupIntrouce)
            sex.text = it.hospitalName
            // Replaces all list rows with the group's members in a single step.
            adapter.setNewData(it.list)
        }
    }
}
