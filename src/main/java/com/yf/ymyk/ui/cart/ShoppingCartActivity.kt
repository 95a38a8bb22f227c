/*
 * Runs a shopping cart screen: a list of cart rows with quantity steppers and check boxes, a
 * select-all box, a running count and total, and a two-column grid of recommended goods. The
 * activity is the view for CartPresenter: initView attaches it and requests the cart and
 * recommendations, and the presenter answers through showCart, showRecommendations, onCartUpdated,
 * onQuantityUpdated, showError and the loading hooks. cartItems feeds the adapter, while
 * selectableItems holds the same beans for selection and totals, and updateTotals recomputes both
 * figures from it. Quantity taps are queued in pendingUpdates and sent as one batch 500 ms after
 * the last tap. Checkout passes the selected cart IDs to CartConfirmOrderActivity and closes this
 * screen.
 */
package com.yf.ymyk.ui.cart

import android.content.Intent
import android.os.Handler
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.CartChooseListAdapter
import com.yf.ymyk.adapter.CartRecommendGoodsListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.CartListBean
import com.yf.ymyk.bean.NewShopHomePageBean
import com.yf.ymyk.bean.UpdateCartCountBean
import com.yf.ymyk.ui.cart.presenter.CartPresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.ShopWebActivity
import com.yf.ymyk.widget.NumberAddSubtractLayout
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_shopping_cart.*
import unnamed.CartContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/**
 * 购物车页面
 */
class ShoppingCartActivity : BaseActivity(), CartContract.CartView, View.OnClickListener {

    /**
     * Mirrors rb_cart_all through the checked-change listener set in initView; the box toggles
     * before its click handler runs, so onClick sees the new state.
     */
    private var allChecked = false
    private val chooseAdapter by lazy { CartChooseListAdapter() }
    private val recommendAdapter by lazy { CartRecommendGoodsListAdapter() }

    private val cartPresenter by lazy { CartPresenter() }
    /**
     * BigDecimal keeps the money sum exact; it is rebuilt from zero on every updateTotals call.
     */
    private var totalPrice = BigDecimal(0)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.rb_cart_all -> {
                // cartItems and selectableItems hold the same bean objects, so updateTotals sees
                // these flags.
                for (shopBean in cartItems) {
                    shopBean.select = allChecked
                }
                chooseAdapter.notifyDataSetChanged()
                // Checkout is enabled by select-all only when the box is now checked.
                tv_calculate.isEnabled = allChecked
                updateTotals()
            }
            R.id.tv_calculate -> {
                // Collects the cart IDs of every selected row; this screen finishes once the
                // confirm screen is started.
                val ids = ArrayList<Int>()
                for (b in cartItems) {
                    if (b.isSelect) {
                        ids.add(b.shoppingCartID)
                    }
                }
                startActivity(Intent(this, CartConfirmOrderActivity::class.java).putIntegerArrayListExtra("idList", ids))
                finish()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_shopping_cart

    /**
     * Backs chooseAdapter; adapter positions index directly into this list.
     */
    private var cartItems: MutableList<CartListBean.ListBean> = ArrayList()
    /**
     * Kept aligned with cartItems by position: both are filled from the same response, and delete
     * removes the same bean from both.
     */
    private var selectableItems: MutableList<CartListBean.ListBean> = ArrayList()
    override fun initView() {
        cartPresenter.attachView(this)
        ToolbarUtils.initToolbar(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = this.resources.getString(R.string.shopping_cart)
        simple_left_img.setOnClickListener(this)
        rb_cart_all.setOnClickListener(this)
        tv_calculate.setOnClickListener(this)
        // With both lists still empty this shows zero items and a zero total until the cart loads.
        updateTotals()
        rv_cart_shop.apply {
            layoutManager = LinearLayoutManager(this.context)
            isNestedScrollingEnabled = false
            adapter = chooseAdapter
        }
        chooseAdapter.apply {
            bindToRecyclerView(rv_cart_shop)
        }
        chooseAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tv_number_add -> {
                    val numberAddSubtractLayout = chooseAdapter.getViewByPosition(position, R.id.number_button) as NumberAddSubtractLayout
                    // Caps the quantity at 10, so 3 becomes 4 and 10 stays 10.
                    val count = if (numberAddSubtractLayout.currentNumber < 10) numberAddSubtractLayout.currentNumber + 1 else 10
                    numberAddSubtractLayout.updateNumber(count)
                    // Only this row's latest change is kept; other rows' pending updates stay queued.
                    pendingUpdates.removeAll { it.shopping_cart_ID == cartItems[position].shoppingCartID }
                    pendingUpdates.add(UpdateCartCountBean().apply {
                        shopping_cart_ID = cartItems[position].shoppingCartID
                        quantity = count
                    })
                    handler.removeCallbacks(syncRunnable)
                    // Cancelling and reposting the runnable means taps less than 500 ms apart
                    // produce a single batched sync.
                    handler.postDelayed(syncRunnable, 500)

                    // Only the row at this position gets the new quantity; the shown total is
                    // recalculated later, when a presenter callback calls updateTotals.
                    for (index in selectableItems.indices) {
                        if (index == position) {
                            selectableItems[index].quantity = count
                        }
                    }
                }
                R.id.tv_number_subtract -> {
                    val numberAddSubtractLayout = chooseAdapter.getViewByPosition(position, R.id.number_button) as NumberAddSubtractLayout
                    // Floors the quantity at 1, so 1 stays 1 and 4 becomes 3.
                    val count = if (numberAddSubtractLayout.currentNumber > 1) numberAddSubtractLayout.currentNumber - 1 else 1
                    numberAddSubtractLayout.updateNumber(count)
                    pendingUpdates.removeAll { it.shopping_cart_ID == cartItems[position].shoppingCartID }
                    pendingUpdates.add(UpdateCartCountBean().apply {
                        shopping_cart_ID = cartItems[position].shoppingCartID
                        quantity = count
                    })
                    handler.removeCallbacks(syncRunnable)
                    handler.postDelayed(syncRunnable, 500)
                    for (index in selectableItems.indices) {
                        if (index == position) {
                            selectableItems[index].quantity = count
                        }
                    }
                }
                R.id.btn_delete -> {
                    // The server delete is requested first, but the row is removed locally at once
                    // without waiting for the reply.
                    cartPresenter.removeItem(cartItems[position].shoppingCartID)
                    selectableItems.remove(cartItems.removeAt(position))
                    chooseAdapter.notifyDataSetChanged()
                    updateTotals()
                    // updateTotals has just recounted selectedCount, so select-all is checked only
                    // if rows remain and all of them are selected.
                    rb_cart_all.isChecked = selectableItems.isNotEmpty() && selectedCount == selectableItems.size
                    tv_calculate.isEnabled = selectedCount > 0
                }
                R.id.rb_agree -> {
                    // Toggles this row, then recounts; any unselected row clears select-all, and
                    // setting isChecked in code also updates allChecked through its listener.
                    val element = selectableItems[position]
                    element.select = !element.select
                    selectedCount = 0
                    for (shopBean in selectableItems) {
                        if (!shopBean.select) {
                            rb_cart_all.isChecked = false
                        } else {
                            selectedCount++
                        }
                    }
                    if (selectedCount == selectableItems.size) {
                        rb_cart_all.isChecked = true
                    }
                    tv_calculate.isEnabled = selectedCount > 0
                    updateTotals()
                }
            }
        }

        rv_recommend_shop.apply {
            layoutManager = GridLayoutManager(this@ShoppingCartActivity, 2)
            isNestedScrollingEnabled = false
            adapter = recommendAdapter
        }
        recommendAdapter.apply {
            bindToRecyclerView(rv_recommend_shop)
        }
        recommendAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val element = adapter.getItem(position) as NewShopHomePageBean.HotGoodsBean
            Intent(this@ShoppingCartActivity, NewShopDetailActivity::class.java).apply {
                putExtra("goodsId", element.goods_id.toString())
                putExtra("goodsName", element.goods_name.toString())
                startActivity(this)
            }
        }
        rb_cart_all.setOnCheckedChangeListener { _, isChecked -> run { allChecked = isChecked } }
        cart_refresh_layout.apply {
            // Shows the spinner for the first load; refreshPending starts true so the first
            // hideLoading stops it.
            isRefreshing = true
            setOnRefreshListener {
                chooseAdapter.setEnableLoadMore(false)
                // Marks a user refresh so that showLoading and hideLoading drive the spinner for
                // this reload.
                refreshPending = true
                cartPresenter.loadCart()
            }
        }
        cartPresenter.loadCart()
        cartPresenter.loadGoodsRecommendations("")
    }

    /**
     * Sums discountAmount times quantity over selected rows; for example, prices 12.5 with
     * quantity 2 and 3 with quantity 1 give a count of 2 and a total of 28. Other handlers read
     * selectedCount right after this call.
     */
    private fun updateTotals() {
        totalPrice = BigDecimal(0)
        selectedCount = 0
        for (row in selectableItems) {
            if (row.select) {
                val singlePrice = BigDecimal(row.discountAmount)
                val quantity = BigDecimal(row.quantity)
                val subtotal = singlePrice.multiply(quantity)
                totalPrice = totalPrice.add(subtotal)
                selectedCount++
            }
        }


        // Fills the string template with the count and total, then renders its HTML markup.
        tv_cart_all.text = Html.fromHtml(String.format(
                this.resources.getString(R.string.invoice_all_choose_text), selectedCount, totalPrice.toString()))
    }

    private var selectedCount = 0

    /**
     * Any error switches to the empty view and hides the list and the bottom bar.
     */
    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
        ll_empty.visibility = View.VISIBLE
        rv_cart_shop.visibility = View.INVISIBLE
        rl_cart_bottom.visibility = View.GONE
    }

    override fun showCart(cartListBean: CartListBean?) {
        // Select-all and checkout are reset before the null check, so even a null response leaves
        // nothing selected.
        allChecked = false
        rb_cart_all.isChecked = false
        tv_calculate.isEnabled = allChecked
        if (cartListBean == null) {
            return
        }
        if (cartListBean.list != null && cartListBean.list.isNotEmpty()) {
            ll_empty.visibility = View.INVISIBLE
            rv_cart_shop.visibility = View.VISIBLE
            rl_cart_bottom.visibility = View.VISIBLE
            // Both lists are replaced with the new rows; each row's selection comes from its bean.
            cartItems.clear()
            cartItems.addAll(cartListBean.list)
            chooseAdapter.setNewData(cartItems)

            selectableItems.clear()
            selectableItems.addAll(cartListBean.list)
        } else {
            ll_empty.visibility = View.VISIBLE
            rv_cart_shop.visibility = View.INVISIBLE
            rl_cart_bottom.visibility = View.GONE
        }
    }

    /**
     * Gates the spinner so that only the initial load and pull-to-refresh loads show it.
     */
    private var refreshPending = true
    override fun hideLoading() {
        // Clears the flag, so later loads such as quantity syncs don't show the spinner.
        if (refreshPending) {
            refreshPending = false
            cart_refresh_layout.isRefreshing = false
        }
    }

    override fun showRecommendations(newShopBean: NewShopHomePageBean?) {
        // A null or empty recommendation list leaves the current grid unchanged.
        if (newShopBean != null && newShopBean.hot_goods != null && newShopBean.hot_goods.size > 0) {
            recommendAdapter.setNewData(newShopBean.hot_goods)
        }
    }

    override fun onCartUpdated(successMsg: String?) {
        updateTotals()
        ToastUtils.show(this, successMsg.toString())
        // Shows the empty view once the last row has been deleted.
        if (cartItems.size == 0) {
            ll_empty.visibility = View.VISIBLE
            rv_cart_shop.visibility = View.INVISIBLE
            rl_cart_bottom.visibility = View.GONE
        }
    }

    override fun onQuantityUpdated(msg: String?) {
        // Recalculates the total from the quantities stored by the stepper taps.
        updateTotals()
        ToastUtils.show(this, msg!!.toString())
    }

    override fun showLoading() {
        if (refreshPending) {
            cart_refresh_layout.isRefreshing = refreshPending
        }
    }

    /**
     * Holds at most one entry per cart ID, because each tap first removes that row's earlier
     * entry.
     */
    private val pendingUpdates = mutableListOf<UpdateCartCountBean>()
    /**
     * Created during construction, so the runnable is posted to that thread's looper and runs
     * there.
     */
    private val handler = Handler()
    // Sends the pending quantity changes once the user stops tapping for 500 ms
    private val syncRunnable = Runnable {
        // A copy is sent and the queue emptied, so a later sync sends only later changes.
        cartPresenter.updateCartCounts(pendingUpdates.toMutableList())
        pendingUpdates.clear()
    }


    private fun openShopWeb(urlType: String, goodsName: String, goodsId: String) {
        // Opens the web screen with the given URL, title and goods ID as extras.
        Intent(this, ShopWebActivity::class.java).apply {
            putExtra("URL", urlType)
            putExtra("title", goodsName)
            putExtra("goodsId", goodsId)
            startActivity(this)
        }
    }
}
