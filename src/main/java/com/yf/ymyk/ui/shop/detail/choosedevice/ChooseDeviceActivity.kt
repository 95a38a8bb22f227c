/*
 * Shows the devices that can be tried for one goods item, lets the user pick one, and opens the
 * try-order screen with the chosen ids. The goods id read from the launching intent drives the
 * presenter's load, whose callback stores the returned bean in data and fills the adapter. A tap
 * on a row flags a device through isType and records it in selectedItem, and the confirm button
 * then checks those flags before starting TryOrderActivity. The refreshing flag decides whether
 * the presenter's loading callbacks touch the swipe-refresh spinner.
 */
package com.yf.ymyk.ui.shop.detail.choosedevice

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ChooseTryDeviceAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.TryVipDeviceBean
import com.yf.ymyk.ui.shop.detail.tryorder.TryOrderActivity
import kotlinx.android.synthetic.main.activity_choose_try_device.*
import unnamed.ChooseDeviceContract
import unnamed.ToastUtils
import java.io.Serializable

class ChooseDeviceActivity : BaseActivity(), ChooseDeviceContract.View, View.OnClickListener {

    private val adapter by lazy { ChooseTryDeviceAdapter() }
    private val presenter by lazy { ChooseDevicePresenter() }

    /**
     * Stays empty when the launching intent has no "goodsId" extra, and the empty value is still
     * sent to the presenter.
     */
    private var goodsId: String = ""

    override fun getLayoutId(): Int = R.layout.activity_choose_try_device

    override fun initView() {

        intent?.extras?.let {
            goodsId = it.getString("goodsId") ?: ""
        }

        // Attached before the first load so the presenter's callbacks reach this screen.
        presenter.attachView(this)

        simple_title.text = resources.getString(R.string.choose_try_device)
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)

        tv_confirm.setOnClickListener(this)

        with(mSwipeRefreshLayout) {
            // Shows the spinner for the first load at once; refreshing already starts true, so
            // hideLoading clears it when that load ends.
            isRefreshing = true

            setOnRefreshListener {
                // Set again on each pull so that hideLoading clears the spinner when this reload
                // ends.
                refreshing = true
                presenter.loadDevices(goodsId)
            }
        }

        setupRecyclerView()
        presenter.loadDevices(goodsId)
    }

    private fun setupRecyclerView() {
        with(choose_try_recyclerView) {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(
                this@ChooseDeviceActivity, RecyclerView.VERTICAL, false
            )
            adapter = this@ChooseDeviceActivity.adapter
        }

        with(adapter) {
            bindToRecyclerView(choose_try_recyclerView)
            // Inside this block this is the adapter, so data and selectedItem are reached through
            // the activity.
            setOnItemClickListener { _, _, position ->
                for (item in this@ChooseDeviceActivity.data!!.list) {
                    // Items are matched by try_goods_id rather than by position, so every item
                    // sharing the tapped id is flagged and selectedItem ends as the last of them;
                    // e.g. ids [3,5,3] with row 0 tapped flag rows 0 and 2.
                    if (this@ChooseDeviceActivity.data!!.list[position].try_goods_id == item.try_goods_id) {
                        item.isType = true
                        selectedItem = item
                    } else {
                        item.isType = false
                    }
                }
                this.notifyDataSetChanged()
            }
        }
    }

    /**
     * Last bean delivered by the presenter; read by the row click handler and by the confirm
     * button.
     */
    private var data: TryVipDeviceBean? = null
    /**
     * Set only by a row tap; confirm reads its try_goods_id.
     */
    private var selectedItem: TryVipDeviceBean.ListBean? = null
    /**
     * True while a load was started by the first setup or by a pull, so only those loads show and
     * clear the spinner.
     */
    private var refreshing = true

    override fun onDevicesLoaded(data: TryVipDeviceBean?) {
        // A null result leaves the previous list and data unchanged.
        data ?: return

        with(data) {
            // Stored before the adapter gets the list so a tap on a new row indexes the same list.
            this@ChooseDeviceActivity.data = this
            adapter.setNewData(list)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        if (refreshing) {
            // Resets the flag so a later load shows the spinner only if a pull sets it again.
            refreshing = false
            mSwipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showLoading() {
        if (refreshing) {
            mSwipeRefreshLayout.isRefreshing = refreshing
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.tv_confirm -> {
                // Remains false when no data has loaded or no item is flagged, which leads to the
                // prompt below.
                var isType = false
                data?.run {
                    for (l in list) {
                        if (l.isType) {
                            isType = true
                            // goods_id comes from the whole bean while the try id comes from
                            // selectedItem, not from the flagged item l; both are sent as strings,
                            // so each pair takes the String branch below.
                            val maps = arrayListOf<Pair<String, Any?>?>(
                                "goodsId" to goods_id.toString(),
                                "tryGoodsId" to selectedItem!!.try_goods_id.toString()
                            )
                            val intent = Intent(this@ChooseDeviceActivity, TryOrderActivity::class.java)
                            // Put each pair into the intent using the extra type that matches its value
                            for (pair in maps) {
                                if (pair != null) {
                                    val name = pair.first
                                    when (val value = pair.second) {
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
                                        else -> Unit
                                    }
                                }
                            }
                            // The screen closes after starting the order screen, and break stops
                            // at the first flagged item.
                            startActivity(intent)
                            finish()
                            break
                        }
                    }
                }

                // Shows a prompt toast when no device was chosen.
                if (!isType) {
                    ToastUtils.showToast(this, "请选择设备")
                }
            }
        }
    }

}
