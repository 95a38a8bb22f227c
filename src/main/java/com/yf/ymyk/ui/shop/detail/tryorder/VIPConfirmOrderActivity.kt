/*
 * Runs a confirm-order screen for a trial item. initView reads the goods IDs from the intent and
 * asks the presenter for the order detail and the address list. The presenter's callbacks fill the
 * views, and showTryOrderDetail also keeps the detail in mData. The delivery picker, the address
 * picked in AddressListActivity and the remark box then adjust what the commit button sends to
 * createOrder. onOrderCreated moves on to payment. Committing depends on mData having arrived
 * first.
 */
package com.yf.ymyk.ui.shop.detail.tryorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynovex.basemvp.widget.WithClearEditText
import com.yf.ymyk.R
import com.yf.ymyk.adapter.VIPConfirmOrderGiftAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.CreateOrderIDBean
import com.yf.ymyk.bean.TryOrderDetailBean
import com.yf.ymyk.ui.address.AddressListActivity
import com.yf.ymyk.ui.address.ChangeAddressActivity
import com.yf.ymyk.ui.pay.PayControlActivity
import unnamed.DialogUtils
import unnamed.ImageLoader
import unnamed.OnOptionsSelectListener
import unnamed.OptionsPickerView
import unnamed.OptionsPickerBuilder
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.startActivityForResult
import unnamed.TryOrderContract

class VIPConfirmOrderActivity : BaseActivity(), TryOrderContract.TryOrderView, View.OnClickListener {
    /**
     * Built on first use in initView, where attachView registers this activity as the view that
     * receives the presenter's callbacks.
     */
    private val presenter: TryOrderPresenter by lazy {
        TryOrderPresenter()
    }
    /**
     * Assigned only by showTryOrderDetail; onActivityResult later overwrites its receiver name,
     * phone and address.
     */
    lateinit var mData: TryOrderDetailBean
    /**
     * Filled in the same order as mData.deliveryInfo, so a picker index also indexes deliveryInfo.
     * For example, with entries [A, B], picking B gives index 1 and commit reads deliveryInfo[1].
     */
    var hospitalNames = mutableListOf<String>()
    /**
     * Starts at 0 to match the first delivery name that showTryOrderDetail puts in the label and
     * the picker's preselected option 0.
     */
    var choosePosition = 0
    /**
     * These three are set from intent extras in initView. If a key is missing, the two goods IDs
     * become "" and doctorUserID becomes "0".
     */
    lateinit var goodsId: String
    lateinit var tryGoodsId: String
    lateinit var doctorUserID: String
    private val giftAdapter: VIPConfirmOrderGiftAdapter by lazy {
        VIPConfirmOrderGiftAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_confirm_order
    }

    /**
     * Created on the first picker tap and reused after that, so the list handed to setPicker is
     * the one present at that first tap.
     */
    private var pickerView: OptionsPickerView<String>? = null


    private fun showHospitalPicker() {
        if (pickerView == null) {
            // The select listener stores the chosen index for commit and shows that name in the
            // hospital label.
            pickerView =
                    OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                        choosePosition = options1
                        findViewById<TextView>(R.id.tv_choose_hospital).text =
                                hospitalNames[options1]
                    }).setOptionsSelectChangeListener { _, _, _ -> }.setItemVisibleCount(5).build()
            // Null second and third lists give a single-column picker.
            pickerView!!.setPicker(hospitalNames, null, null)
            pickerView!!.setSelectOptions(0)
        }
        pickerView!!.show()
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        // Extras are read before the loads below because loadTryOrderDetail uses goodsId and
        // tryGoodsId.
        intent?.extras?.apply {
            goodsId = getString("goodsId", "")
            tryGoodsId = getString("tryGoodsId", "")
            doctorUserID = getString("doctorUserID", "0")
        }
        // Attached before any load so the result callbacks have a view to reach.
        presenter.attachView(this)
        ToolbarUtils.setTitleBar(this, findViewById<Toolbar>(R.id.toolbar))
        findViewById<TextView>(R.id.simple_title).text = resources.getString(R.string.confirm_order)
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_choose_hospital).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_commit_order).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_new_address).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_address).setOnClickListener(this)
        presenter.loadTryOrderDetail(goodsId, tryGoodsId)
        presenter.loadAddressList("0")
        findViewById<RecyclerView>(R.id.rv_gift).apply {
            layoutManager = LinearLayoutManager(context)
            // Turning nested scrolling off lets the gift list move with its parent instead of
            // scrolling on its own.
            isNestedScrollingEnabled = false
            adapter = this@VIPConfirmOrderActivity.giftAdapter
        }
        giftAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_gift))
    }

    /**
     * On null the method returns early, mData stays uninitialised, and the commit button stays
     * inert.
     */
    override fun showTryOrderDetail(bean: TryOrderDetailBean?) {
        if (bean == null) {
            return
        }
        this@VIPConfirmOrderActivity.mData = bean
        // The picture URL is a fixed prefix followed by goods_picUrl.
        ImageLoader.with(this)
                .load("https://oss.example/" + bean.goods_picUrl)
                .into(
                        findViewById<ImageView>(R.id.iv_image)
                )
        findViewById<TextView>(R.id.tv_name).text = bean.goods_name
        findViewById<TextView>(R.id.tv_model_type).text = bean.goods_specs
        // The same goods_amount fills the unit, total and piece-total fields; no discount is
        // subtracted here.
        findViewById<TextView>(R.id.tv_money).text = bean.goods_amount
        findViewById<TextView>(R.id.tv_total_money).text = bean.goods_amount
        findViewById<TextView>(R.id.tv_total_piece_money).text = bean.goods_amount
        // Runs only when there are delivery options. The first option is shown as the default,
        // which lines up with choosePosition 0.
        if (bean.deliveryInfo != null && bean.deliveryInfo.size > 0) {
            findViewById<TextView>(R.id.tv_choose_hospital).text =
                    bean.deliveryInfo[0].delivery_Name
            for (item in bean.deliveryInfo) {
                hospitalNames.add(item.delivery_Name)
            }
        }
        // Only the first discount's name and rate are displayed.
        if (bean.discountInfo != null && bean.discountInfo.size > 0) {
            findViewById<TextView>(R.id.tv_discount_name).text =
                    bean.discountInfo[0].discount_name
            findViewById<TextView>(R.id.tv_discount).text =
                    bean.discountInfo[0].discount_rate
        }
        giftAdapter.setNewData(bean.giftListBeans)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 10001 (the address list) updates the address. Any
        // other result, including a cancel or a return from the 10002 screen, goes to the else
        // branch, which hides the address block and shows the add-address button.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // The picked address arrives as a parcelable under the "bean" key.
            val listBean = data!!.getParcelableExtra<AddressListBean.ListBean>("bean")
            findViewById<TextView>(R.id.tv_address_name).text =
                    listBean!!.receive_name
            findViewById<TextView>(R.id.tv_phone).text =
                    listBean!!.receive_phone.toString()
            findViewById<TextView>(R.id.tv_detail_address).text =
                    listBean!!.province_name +
                            listBean.city_name +
                            listBean.district_name +
                            listBean.receive_adress
            // The order goes to the picked address.
            mData.receive_name = listBean.receive_name
            mData.receive_phone = listBean.receive_phone
            mData.receive_adress = findViewById<TextView>(R.id.tv_detail_address).text.toString()
            // The default tag is shown only when is_default equals 1.
            if (listBean!!.is_default == 1) {
                findViewById<TextView>(R.id.tv_default).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_default).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_new_address).visibility =
                    View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_address).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_add_new_address).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.tv_choose_hospital -> {
                showHospitalPicker()
            }
            R.id.tv_add_new_address -> {
                // Opens the address editor with an empty "bean" extra and request code 10002.
                startActivityForResult(
                        ChangeAddressActivity::class.java,
                        Pair("bean", ""),
                        requestCode = 10002
                )
            }
            R.id.ll_address -> {
                // An empty vararg sends no extras. The chosen address comes back through
                // onActivityResult under request code 10001.
                startActivityForResult(
                        AddressListActivity::class.java,
                        *arrayOf<Pair<String, Any>>(),
                        requestCode = 10001
                )
            }
            R.id.tv_commit_order -> {
                // Reads mData, which is set only in showTryOrderDetail; a tap before the detail
                // arrives does nothing.
                if (!this::mData.isInitialized) return
                val orderGoodsId = mData.goods_id.toString()
                val colorId = mData.goods_color_id.toString()
                // Receiver fields come from the order detail, or from the address picked since.
                val receiveName = mData.receive_name
                val receivePhone = mData.receive_phone
                val receiveAddress =
                        mData.receive_adress
                // choosePosition indexes deliveryInfo directly, relying on the order shared with
                // hospitalNames.
                val deliveryType =
                        mData.deliveryInfo[choosePosition].delivery_type.toString()
                val deliveryName =
                        mData.deliveryInfo[choosePosition].delivery_Name.toString()
                val deliveryAmount =
                        mData.deliveryInfo[choosePosition].delivery_amount.toString()
                // The remark is whatever is in the edit box at tap time, and may be empty.
                val remark = findViewById<WithClearEditText>(R.id.et_remark).text.toString()
                // createOrder takes positional strings, so the order of these arguments must match
                // its parameter list exactly.
                presenter.createOrder(
                        orderGoodsId,
                        colorId,
                        "1",
                        receiveName,
                        receivePhone,
                        receiveAddress,
                        deliveryType,
                        deliveryName,
                        deliveryAmount,
                        "",
                        "",
                        "",
                        remark,
                        doctorUserID,
                        tryGoodsId,
                        doctorUserID
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showAddressList(bean: AddressListBean?) {

        // An empty or null list hides the address block and offers the add-address button instead.
        if (bean != null && bean.list.size > 0) {
            findViewById<TextView>(R.id.tv_address_name).text =
                    bean.list[0].receive_name
            findViewById<TextView>(R.id.tv_phone).text =
                    bean.list[0].receive_phone.toString()
            findViewById<TextView>(R.id.tv_detail_address).text =
                    (bean.list[0].province_name +
                            bean.list[0].city_name +
                            bean.list[0].district_name +
                            bean.list[0].receive_adress)
            if (bean.list[0].is_default == 1) {
                findViewById<TextView>(R.id.tv_default).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_default).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.ll_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_new_address).visibility =
                    View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_address).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_add_new_address).visibility = View.VISIBLE
        }
    }

    override fun onOrderCreated(bean: CreateOrderIDBean?) {
        // Passes the new order_ID and a source tag to the payment screen. finish() then removes
        // this confirm screen so Back does not reopen it.
        startActivity<PayControlActivity>("is_from" to "shop_details", "orderID" to bean!!.order_ID)
        finish()
    }
}
