/*
 * Shows a two-column grid of shop goods matching the text in a search box. The list reloads 800 ms
 * after typing stops, or on a pull-to-refresh. The fragment is the presenter's view: it asks for
 * goods through loadNewShopHome, and the presenter answers through showLoading, hideLoading,
 * showGoodsList and showError. The isRefreshing flag picks the indicator: the swipe spinner while
 * it is true, a modal loading dialog otherwise. It starts true, so the first load uses the
 * spinner, and showGoodsList and showError clear it, so later typed searches use the dialog.
 */
package com.yf.ymyk.ui.search.goods

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ShopPageGoodsListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.NewShopHomePageBean
import com.yf.ymyk.ui.main.newshop.presenter.NewShopPresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.ShopWebActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_goods_search.*
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.NewShopContract
import unnamed.ToastUtils
import unnamed.navigationTo

class GoodsSearchFragment : BaseFragment(), NewShopContract.GoodsSearchView, View.OnClickListener {

    companion object {

        /**
         * Builds the fragment with the given type stored in its arguments bundle under the key
         * "type".
         */
        fun newInstance(type: Int) = GoodsSearchFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }
    //刷新标记
    private var isRefreshing: Boolean = true
    //presenter
    private val presenter by lazy {
        NewShopPresenter()
    }
    //列表适配器
    private val adapter by lazy {
        ShopPageGoodsListAdapter()
    }
    //搜索关键字
    private var keyword: String = ""
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private val handler = Handler()
    /**
     * Reads keyword when it runs, not when it is posted, so it always searches the latest text.
     */
    private val searchRunnable = Runnable {
        presenter.loadNewShopHome(keyword)
    }
    override fun  getLayoutId(): Int= R.layout.fragment_goods_search

    override fun  loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only clears the flag, so a following hideLoading call goes to the dialog branch.
     */
    override fun  showError(errorMsg: String) {
        isRefreshing = false
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * After a pull, isRefreshing is true, so this stops the spinner and resets the flag; otherwise
     * it dismisses the dialog.
     */
    override fun  hideLoading() {
        if (isRefreshing){
            isRefreshing = false
            mSwipeRefreshLayout.isRefreshing = false
        }else{
            DialogUtils.dismissLoadingDialog(context)
        }
    }

    override fun  showLoading() {
        if (isRefreshing){
            mSwipeRefreshLayout.isRefreshing =isRefreshing
        }else{
            DialogUtils.showLoadingDialog(context, getString(R.string.on_loading), false)
        }
    }

    override fun  initView() {
        //presenter绑定view
        presenter.attachView(this)

        tv_cancel.setOnClickListener(this)
        // Debounce: if "a" is typed at 0 ms and "ab" at 200 ms, the first post is removed and a
        // single search for "ab" runs at 1000 ms.
        search.addTextChangedListener(object : TextWatcher {
            override fun  afterTextChanged(s: Editable?) {
                keyword = s.toString();
                //输入停止800ms后再搜索
                handler.removeCallbacks(searchRunnable)
                handler.postDelayed(searchRunnable, 800);
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Shows the spinner at once for the initial load started at the end of this method.
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener {
            // A pull reloads with the keyword in the search box.
            isRefreshing = true
            presenter.loadNewShopHome(keyword)
        }


        rv_common_shop.let {
            //两列网格显示
            it.layoutManager = GridLayoutManager(it.context, 2)
            //禁用嵌套滑动
            it.isNestedScrollingEnabled = false

            // Converts 1 dp of spacing to pixels for this screen's density.
            it.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(it.context, 1f)))

            it.adapter = adapter

            // Binds the adapter to the RecyclerView before the load-more and animation settings,
            // which work on the bound view.
            adapter.bindToRecyclerView(rv_common_shop)
            //不足一页不开启上拉加载
            adapter.disableLoadMoreIfNotFullPage()
            //设置动画
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

            // Items are cast to GoodsBean, and the id and name are passed to the detail screen as
            // strings.
            adapter.setOnItemClickListener { adapter, view, position ->
                val bean = adapter.getItem(position) as NewShopHomePageBean.GoodsBean
                 navigationTo<NewShopDetailActivity>(
                     "goodsId" to bean.goods_id.toString(),
                     "goodsName" to bean.goods_name.toString()
                 )
            }

        }
        // The initial load uses an empty keyword.
        presenter.loadNewShopHome("")
    }

    private fun toShopWeb(url: String, title: String, goodsId: String) {
        navigationTo<ShopWebActivity>(
            "URL" to url,
            "title" to title,
            "goodsId" to goodsId
        )
    }

    /**
     * The cancel button closes the whole host activity, not just this fragment.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.tv_cancel -> {
                 requireActivity().finish()
                }
        }
    }

    /**
     * Replaces the whole list with the returned goods.
     */
    override fun  showGoodsList(bean: NewShopHomePageBean?) {
        isRefreshing = false
        adapter.setNewData(bean!!.goods)
    }

}
