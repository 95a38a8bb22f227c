/*
 * Shows a tab per medical department, each holding a doctor list fragment, with a sort popup and a
 * title filter popup above the pager. initView attaches the presenter and asks it for departments
 * and for the sort and title options. onDeptListLoaded builds the tabs, and onExpertListLoaded
 * feeds both popup adapters. The popups change sortType and selectedIds, which the activity keeps
 * across popup openings. They push those values to the current tab's fragment through applyFilter,
 * but only when that fragment is resumed.
 */
package com.yf.ymyk.ui.main.inquiry.expert

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MyFragmentAdapter
import com.yf.ymyk.adapter.PopInquiryScreenAdapter
import com.yf.ymyk.adapter.PopInquirySortAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.ExpertListBean
import com.yf.ymyk.bean.MedicalDeptBean
import com.yf.ymyk.ui.chat.converstation.ConversationListActivity
import com.yf.ymyk.ui.main.inquiry.InquiryDoctorListFragment
import com.yf.ymyk.ui.search.SearchActivity

import kotlinx.android.synthetic.main.activity_expert_inquiry.*

import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ExpertInquiryContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class ExpertInquiryActivity : BaseActivity(), ExpertInquiryContract.ExpertInquiryView, View.OnClickListener {
    private val presenter: ExpertInquiryPresenter by lazy { ExpertInquiryPresenter() }
    private var pagerAdapter: MyFragmentAdapter? = null
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    /**
     * Sort key chosen in the sort popup. It starts at 0 before any choice and is passed to
     * fragments as its decimal string, so 2 becomes "2".
     */
    private var sortType = 0
    private val sortAdapter: PopInquirySortAdapter by lazy { PopInquirySortAdapter() }
    private val screenAdapter: PopInquiryScreenAdapter by lazy { PopInquiryScreenAdapter() }
    /**
     * Both lists are replaced whole by onExpertListLoaded. The popup click handlers flip isSelect
     * on these same beans, so selection state lives in the data the adapters display.
     */
    private var titleList: List<ExpertListBean.TitleListBean> = ArrayList()
    private var sortList: List<ExpertListBean.SortListBean> = ArrayList()
    /**
     * Picks the arrow icon when a header is tapped. It starts true and is set from isShowing right
     * after the popup opens, so the first tap shows the up arrow.
     */
    var sortPopupShowing = true
    var screenPopupShowing = true
    /**
     * Title ids handed to applyFilter. Reset and confirm rebuild them from titleList, and a sort
     * change reuses them unchanged.
     */
    private var selectedIds = arrayListOf<Int>()
    override fun getLayoutId(): Int {
        return R.layout.activity_expert_inquiry
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * Both error paths end in the same toast.
     */
    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun initView() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        ToolbarUtils.setupToolbar(this, toolbar)
        ToolbarUtils.statusBar(this)
            .setStatusBarColor(R.color.colorPrimary)
            .setFitsSystemWindows(false)
            .setNavigationBarColor(android.R.color.white)
            .setLightStatusBar(true).init()
        val tvTitle: TextView = findViewById(R.id.simple_title)
        tvTitle.text = "专家问诊"
        val ivLeft: ImageView = findViewById(R.id.simple_left_img)
        ivLeft.setOnClickListener(this)
        val llSort: LinearLayout = findViewById(R.id.ll_sort)
        llSort.setOnClickListener(this)
        val llSreen: LinearLayout = findViewById(R.id.ll_screen)
        llSreen.setOnClickListener(this)
        // attachView is called before both load requests, so the view is registered when they
        // start.
        presenter.attachView(this)
        presenter.loadDepartments()
        presenter.loadExperts()
        val tvSearch: TextView = findViewById(R.id.search)
        tvSearch.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // ClickFilter decides whether this click proceeds; a rejected click does nothing.
        if (!ClickFilter.isAllowed(v)) return
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.ll_sort -> {
                if (sortPopupShowing) {
                    iv_sort.setImageResource(R.mipmap.icon_up)
                } else {
                    iv_sort.setImageResource(R.mipmap.icon_down)
                }
                showSortPopup()
            }
            R.id.ll_screen -> {
                if (screenPopupShowing) {
                    iv_screen.setImageResource(R.mipmap.icon_up)
                } else {
                    iv_screen.setImageResource(R.mipmap.icon_down)
                }
                showScreenPopup()
            }
            R.id.search -> {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("fragmentType", "DoctorSearchFragment")
                startActivity(intent)

            }
            // Opens the conversation list for a view with this id that is routed to this handler.
            R.id.orderHintLayout -> {
                startActivity(Intent(this, ConversationListActivity::class.java))
            }
        }
    }

    private fun showScreenPopup() {
        // A new popup and view are inflated on each tap. The adapters are lazy single instances,
        // so they are re-bound to the new RecyclerView and keep their data and selection flags.
        val inflaterView: View = layoutInflater.inflate(R.layout.pop_expert_inquiry, null)
        val popupWindow = PopupWindow(inflaterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.color.color_999))
        // Anchored under the sort name label, the same anchor the sort popup uses.
        popupWindow.showAsDropDown(tv_sort_name)
        popupWindow.isOutsideTouchable = false
        screenPopupShowing = popupWindow.isShowing

        val recyclerView = inflaterView.findViewById<RecyclerView>(R.id.rv_doctor_post)
        val tv_reset = inflaterView.findViewById<TextView>(R.id.tv_reset)
        val tv_confirm = inflaterView.findViewById<TextView>(R.id.tv_confirm)
        // Title options are laid out three per row.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = screenAdapter
        screenAdapter.bindToRecyclerView(recyclerView)
        screenAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            for ((index, bean) in titleList.withIndex()) {
                if (index == position) {
                    bean.isSelect = true
                } else {
                    bean.isSelect = false
                }
            }
            screenAdapter.notifyDataSetChanged()
        })
        tv_reset.setOnClickListener(View.OnClickListener {
            popupWindow.dismiss()
            iv_screen.setImageResource(R.mipmap.icon_down)
            selectedIds.clear()
            // Clears every selection flag, then fills selectedIds with every title id. The label
            // ends on the last title's name; with an empty titleList it stays as it was.
            titleList.forEach {
                it.isSelect = false
                tv_sort_screen.text = it.title_name
                selectedIds.add(it.title_id)
            }
            // pagerAdapter is only set in onDeptListLoaded. A tap before the departments have
            // loaded only updates the selection and applies no filter.
            val selectedFragment = pagerAdapter?.getCurrentFragment() ?: return@OnClickListener
            if (selectedFragment.isResumed) {
                // The cast relies on every pager page being an InquiryDoctorListFragment, as
                // onDeptListLoaded builds them. A page that is not resumed gets no filter.
                val instance = selectedFragment as InquiryDoctorListFragment
                instance.applyFilter(selectedIds, sortType.toString())
            }
        })
        tv_confirm.setOnClickListener(View.OnClickListener {
            popupWindow.dismiss()
            iv_screen.setImageResource(R.mipmap.icon_down)
            selectedIds.clear()
            // Collects ids of the selected titles. With the single-choice handler above that is at
            // most one id, shown in the label. With none selected, selectedIds stays empty and the
            // label keeps its text.
            titleList.forEach {
                if (it.isSelect) {
                    tv_sort_screen.text = it.title_name
                    selectedIds.add(it.title_id)
                }
            }
            // Same guard as reset: without a pager adapter or current fragment, the popup closes
            // and only the selection changes.
            val selectedFragment = pagerAdapter?.getCurrentFragment() ?: return@OnClickListener
            if (selectedFragment.isResumed) {
                val instance = selectedFragment as InquiryDoctorListFragment
                instance.applyFilter(selectedIds, sortType.toString())
            }
        })
    }

    private fun showSortPopup() {
        val inflaterView: View = layoutInflater.inflate(R.layout.pop_quick_inquiry, null)
        val popupWindow = PopupWindow(inflaterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(tv_sort_name)
        popupWindow.isOutsideTouchable = false
        sortPopupShowing = popupWindow.isShowing

        val recyclerView = inflaterView.findViewById<RecyclerView>(R.id.rv_quick_inquiry)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = sortAdapter
        sortAdapter.bindToRecyclerView(recyclerView)
        sortAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            for ((index, bean) in sortList.withIndex()) {
                if (index == position) {
                    sortType = bean.sort_type
                    bean.isSelect = true
                    popupWindow.dismiss()
                    tv_sort_name.text = bean.sort_name
                    iv_sort.setImageResource(R.mipmap.icon_down)
                    // Here a missing adapter or fragment skips only the apply, so
                    // notifyDataSetChanged below still runs.
                    val selectedFragment = pagerAdapter?.getCurrentFragment()
                    if (selectedFragment != null && selectedFragment.isResumed) {
                        val instance = selectedFragment as InquiryDoctorListFragment
                        instance.applyFilter(selectedIds, sortType.toString())
                    }
                } else {
                    bean.isSelect = false
                }
            }
            sortAdapter.notifyDataSetChanged()
        })
    }

    override fun onExpertListLoaded(bean: ExpertListBean?) {
        // A null result is ignored, and the popups keep their earlier lists, which are empty
        // before the first load.
        if (null == bean) return
        titleList = bean.titleList
        sortList = bean.sortList
        // Lets the adapters show and redraw the same bean objects the click handlers modify.
        sortAdapter.setNewData(sortList)
        screenAdapter.setNewData(titleList)
    }

    override fun onDeptListLoaded(bean: MedicalDeptBean?) {
        bean?.let {
            // One tab per department, in list order. fragments and titles are not cleared first,
            // so a second call appends another set.
            for (item in bean.list) {
                fragments.add(InquiryDoctorListFragment.newInstance(item.deptID))
                titles.add(item.deptName)
            }
            //实例化MyFragmentAdapter、传入FragmentManager
            pagerAdapter = MyFragmentAdapter(supportFragmentManager, fragments, titles)
            //ViewPager设置适配器
            vp_expert_inquiry.adapter = pagerAdapter
            // The tab indicator is sized to the tab content rather than the full tab width.
            tabLayout.setTabIndicatorFullWidth(false)
            //TabLayout加载viewpager
            tabLayout.setupWithViewPager(vp_expert_inquiry)

        }
    }
}
