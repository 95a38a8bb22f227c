/*
 * Runs the nurse home screen: a banner of image URLs, a three-column grid of nursing services, and
 * tabs that page through one list fragment per label. initView wires the views and the grid
 * adapter, attaches itself to NurseHomeDataPresenter, then asks it for labels and home data. The
 * presenter answers through showLabelData, showHomeData and the loading and error callbacks. The
 * banner and grid adapters are built on the same lists held in bannerUrls and nursingList, so the
 * callbacks change those lists and then tell the adapters to refresh. The private startActivity
 * extension at the end turns key and value pairs into Intent extras for the grid's clicks.
 */
package com.yf.ymyk.ui.nurse.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.BannerAdapter
import com.yf.ymyk.adapter.MyFragmentAdapter
import com.yf.ymyk.adapter.NurseClassifyMultiItemListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.NurseHomeDataBean
import com.yf.ymyk.bean.NurseHomeLabelBean
import com.yf.ymyk.ui.nurse.fragment.NurseListFragment
import com.yf.ymyk.ui.nurse.presenter.NurseHomeDataPresenter
import com.yf.ymyk.widget.SpaceItemDecoration
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_nurse_home.*
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.NurseHomeDataContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class NurseHomeActivity : BaseActivity(), NurseHomeDataContract.View, View.OnClickListener {
    private lateinit var pagerAdapter: MyFragmentAdapter
    private val fragments = ArrayList<Fragment>()
    private val classifyTitles: MutableList<String> = ArrayList()
    /**
     * Shared with BannerAdapter from initView on; showHomeData clears and refills this same
     * instance rather than replacing it.
     */
    private val bannerUrls = ArrayList<String>()
    /**
     * Looked up with findViewById on every read, not cached.
     */
    private val banner: Banner<String, BannerAdapter> get() = findViewById(R.id.banner)
    /**
     * Built on the first read of presenter, which is the attachView call in initView.
     */
    private val presenterLazy = lazy {
        NurseHomeDataPresenter()
    }
    /**
     * Handed to the grid adapter when classifyAdapterLazy first runs, so the adapter and the click
     * handler index the same list; showHomeData appends to it.
     */
    private var nursingList: MutableList<NurseHomeDataBean.NursingListBean> = ArrayList()
    private val classifyAdapterLazy = lazy {
        NurseClassifyMultiItemListAdapter(nursingList)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading),false)
    }

    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun onError(errorMsg: String) {
        ToastUtils.show(this,errorMsg)
    }

    override fun showLabelData(bean: NurseHomeLabelBean?) {
        // A null bean or an empty label list leaves the pager with no adapter and no tabs.
        if(null!=bean && null!=bean.list && bean.list.size>0){
            for(box in bean.list){
                classifyTitles.add(box.lableName)
                // Titles and fragments are appended in step, so index i in each list belongs to
                // the same label; two labels give two pages.
                fragments.add(NurseListFragment.newInstance(box.lableId))
            }
            pagerAdapter = MyFragmentAdapter(supportFragmentManager, fragments, classifyTitles)
            viewPager_classify.adapter = pagerAdapter
            // The indicator matches the width of the tab content instead of the whole tab.
            tabLayout.setTabIndicatorFullWidth(false)
            // Called after the adapter is set, so the tabs are built from the pager's pages.
            tabLayout.setupWithViewPager(viewPager_classify)
        }


    }

    override fun showHomeData(bean: NurseHomeDataBean?) {
        bannerUrls.clear()
        // The banner refreshes only when the response holds banner entries.
        if(null!=bean!!.bannerList && bean.bannerList.size>0){
            for(box in bean.bannerList){
                bannerUrls.add(box.bannerUrl)
            }
            banner.adapter.setDatas(bannerUrls)
            banner.adapter.notifyDataSetChanged()
        }
        if(null!=bean.nursingList && bean.nursingList.size>0){
            for(indext in 0 until bean.nursingList.size){
                var item= bean.nursingList[indext]
                // The first entry gets type 0 and the rest get 1, which lines up with the click
                // handler treating position 0 as the open-all entry; for three entries the types
                // are 0, 1, 1.
                if(indext==0){
                    item.fieldType=0
                }
                else{
                    item.fieldType=1
                }
                nursingList.add(item)
            }
            classifyAdapter.setNewData(nursingList)
        }
    }
    override fun initView() {
        presenter.attachView(this)
        ToolbarUtils.initToolbar(this, toolbar)
        simple_title.text = "医护上门"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        // The adapter is built on bannerUrls before any data arrives; showHomeData fills that list
        // later.
        banner.setAdapter(BannerAdapter(bannerUrls))
        banner.addBannerLifecycleObserver(this)
        banner.setIndicator(CircleIndicator(banner.context))
        banner.setOnBannerListener(BannerClickListener)

        rl_classify.layoutManager = StaggeredGridLayoutManager(3,  StaggeredGridLayoutManager.VERTICAL)
        rl_classify.isNestedScrollingEnabled=false
        // Converts 7 dp to pixels for this device's density and uses it as the gap between cells.
        rl_classify.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(rl_classify.context,7f)))
        rl_classify.adapter = classifyAdapter
        var adapter=classifyAdapter
        adapter.bindToRecyclerView(rl_classify)
        adapter.disableLoadMoreIfNotFullPage()
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The first item opens the full classify list, the others open their service detail
                if(position!=0){
                    startActivity<ServiceDetailActivity>(
                        "name" to nursingList[position].nursingName,
                        "id" to nursingList[position].nursingId
                    )
                }
                else{
                    startActivity<MoreClassifyActivity>(
                    )
                }

            }
        }

        // Both requests start only after the presenter is attached and the views are wired, so
        // their callbacks find the adapters ready.
        presenter.loadHomeLabels()
        presenter.loadHomeData()

    }
    /**
     * Goes through presenterLazy, so one presenter is created on first use and reused after that.
     */
    private val presenter: NurseHomeDataPresenter
        get() = presenterLazy.value

    /**
     * Goes through classifyAdapterLazy, so initView and showHomeData work on the same adapter
     * instance.
     */
    private val classifyAdapter: NurseClassifyMultiItemListAdapter
        get() {
            return classifyAdapterLazy.value
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_nurse_home
    }

    private object BannerClickListener: OnBannerListener<String>{
        override fun OnBannerClick(data: String?, position: Int) {

        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.yf.yyb.R.id.simple_left_img->finish()
        }
    }
}

// Starts activity T, putting each pair as an extra; values of other types are skipped
private inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any?>?) {
    // The target class comes from the reified type argument; for example,
    // startActivity<MoreClassifyActivity>() opens MoreClassifyActivity with no extras.
    val intent = Intent(this, T::class.java)
    for (param in params) {
        if (param != null) {
            val name = param.first
            // Branch order picks the putExtra overload: String comes before CharSequence,
            // Parcelable before Serializable, and arrays and ArrayList are cast to Serializable. A
            // null value matches no branch and adds nothing.
            when (val value = param.second) {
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
    }
    // Launched from the receiver activity once all extras are set.
    startActivity(intent)
}
