/*
 * Shows an order confirmation screen for the cart ids passed in the launching intent, and turns it
 * into an order. initView reads the ids, attaches the presenter and asks it for the order detail
 * and the address list. The presenter answers through showOrderDetail and showAddressList, which
 * fill the views and the shared state (mData, shoppingCartIds, hospitalNames). The hospital
 * picker, the address list screen and the doctor screen then change choosePosition, the receiver
 * fields of mData and doctorId. The commit click reads that state, may pass through the doctor
 * dialog, and calls createOrder. onOrderCreated then opens the payment screen with the new order
 * id and closes this screen.
 */
package com.yf.ymyk.ui.cart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.CartConfirmOrderGiftAdapter
import com.yf.ymyk.adapter.ConfirmOrderPartsListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.CartConfirmOrderDetailBean
import com.yf.ymyk.bean.ConfirmOrderBean
import com.yf.ymyk.bean.CreateOrderIDBean
import com.yf.ymyk.bean.MedicalStaffList
import com.yf.ymyk.dialog.ChooseDoctorDialogFragment
import com.yf.ymyk.ui.address.AddressListActivity
import com.yf.ymyk.ui.address.ChangeAddressActivity
import com.yf.ymyk.ui.cart.presenter.CartConfirmOrderPresenter
import com.yf.ymyk.ui.pay.PayControlActivity
import com.yf.ymyk.ui.verticaldoctor.DoctorVerticalListActivity
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_cart_confirm_order.*
import unnamed.CartConfirmOrderContract
import unnamed.DialogUtils
import unnamed.OptionsPickerBuilder
import unnamed.OptionsPickerView
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class CartConfirmOrderActivity : BaseActivity(), CartConfirmOrderContract.IView, View.OnClickListener {
    /**
     * Built on first use in showHospitalPicker and reused after that; setPicker is called only at
     * that first build, so a later change to hospitalNames does not reach it through that call.
     */
    private var hospitalPicker: OptionsPickerView<String>? = null
    /**
     * Filled with deliveryInfo names in list order, so a picker row index is also an index into
     * mData.deliveryInfo, which is how submitOrder uses choosePosition.
     */
    private val hospitalNames = mutableListOf<String>()
    private lateinit var mData: CartConfirmOrderDetailBean
    private val goodsList = mutableListOf<CartConfirmOrderDetailBean.GoodsInfoBean>()
    /**
     * Stays 0 until a doctor comes back from the doctor screen; createOrder always receives the
     * current value.
     */
    private var doctorId: Int = 0
    /**
     * Starts at 0, which matches the first delivery name that showOrderDetail writes into
     * tv_choose_hospital, so an untouched picker and submitOrder agree.
     */
    private var choosePosition: Int = 0
    private val presenter: CartConfirmOrderPresenter by lazy { CartConfirmOrderPresenter() }
    private val giftAdapter: CartConfirmOrderGiftAdapter by lazy {
        CartConfirmOrderGiftAdapter()
    }
    private val partsAdapter: ConfirmOrderPartsListAdapter by lazy {
        ConfirmOrderPartsListAdapter()
    }
    private var totalCount = 0
    /**
     * Ids from the intent's "idList" extra, or an empty list when the extras or that key are
     * absent; they are only used to request the detail.
     */
    private var idList: MutableList<Int> = mutableListOf()
    private var totalMoney = BigDecimal(0)
    /**
     * Matched in onActivityResult to tell the doctor result apart from the address screens'
     * request codes 10001 and 10002.
     */
    private val doctorRequestCode = 1000
    /**
     * Rebuilt from the loaded goods rather than copied from idList; these ids go to createOrder,
     * and the commit click stops while the list is empty.
     */
    private val shoppingCartIds: MutableList<Int> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_cart_confirm_order
    }

    override fun initView() {
        idList = intent?.extras?.getIntegerArrayList("idList") ?: mutableListOf()
        // Attached ahead of the load calls below, which report back through this view.
        presenter.attachView(this)
        ToolbarUtils.initToolbar(this, toolbar)
        simple_title.text = resources.getString(R.string.confirm_order)
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        tv_choose_hospital.setOnClickListener(this)
        tv_commit_order.setOnClickListener(this)
        tv_add_new_address.setOnClickListener(this)
        ll_address.setOnClickListener(this)
        // Both requests are started together, and each answer fills only its own views, so the
        // order in which they return does not matter here.
        presenter.loadConfirmOrderDetail(idList)
        presenter.loadAddressList("0")
        rv_cart_confirm_shop.layoutManager = LinearLayoutManager(rv_cart_confirm_shop.context)
        // The lists do not scroll on their own, so they move with the rest of the page.
        rv_cart_confirm_shop.isNestedScrollingEnabled = false
        rv_cart_confirm_shop.adapter = partsAdapter
        partsAdapter.bindToRecyclerView(rv_cart_confirm_shop)
        rv_gift.layoutManager = LinearLayoutManager(rv_gift.context)
        rv_gift.isNestedScrollingEnabled = false
        rv_gift.adapter = giftAdapter
        giftAdapter.bindToRecyclerView(rv_gift)
    }

    private fun showHospitalPicker() {
        if (hospitalPicker == null) {
            // Only options1 matters, because the second and third levels get null in setPicker.
            hospitalPicker = OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _ ->
                choosePosition = options1
                tv_choose_hospital.text = hospitalNames[options1]
            }.setOptionsSelectChangeListener { _, _, _ -> }
                    .setItemVisibleCount(5)
                    .build()
            hospitalPicker?.setPicker(hospitalNames, null, null)
            hospitalPicker?.setSelectOptions(0)
        }
        hospitalPicker?.show()
    }

    private fun showDoctorDialog() {
        // Type 1 submits at once with the current doctorId. Type 2 opens the doctor list instead,
        // and nothing is submitted until commit is pressed again.
        val fragment = ChooseDoctorDialogFragment().withDefaults()
        fragment.setDoctorChoiceListener(object : ChooseDoctorDialogFragment.DoctorChoiceListener {
                override fun onDoctorChosen(type: Int, doctorName: String?) {
                    when (type) {
                        1 -> submitOrder()
                        2 -> {
                            // 跳转到选择医生页面
                            this@CartConfirmOrderActivity.startActivityForResult(
                                Intent(this@CartConfirmOrderActivity, DoctorVerticalListActivity::class.java),
                                doctorRequestCode
                            )
                        }
                    }
                }
            })
        fragment.show(supportFragmentManager, "ChooseDoctorDialogFragment")
    }

    private fun submitOrder() {
        val receiveName = mData.receiveName
        val receivePhone = mData.receivePhone
        val receiveAdress = mData.receiveAdress
        // Requires an entry at choosePosition; type, name and amount all come from that one
        // delivery entry.
        val deliveryType = mData.deliveryInfo[choosePosition].deliveryType.toString()
        val deliveryName = mData.deliveryInfo[choosePosition].deliveryName.toString()
        val deliveryAmount = mData.deliveryInfo[choosePosition].deliveryAmount.toString()
        val discountID = ""
        val discountType = ""
        val discountMoney = ""
        // The remark is read at submit time, so edits made after loading are included.
        val remark = et_cart_remark.text.toString()

        presenter.createOrder(
            shoppingCartIds, receiveName,
            receivePhone,
            receiveAdress,
            deliveryType,
            deliveryName,
            deliveryAmount,
            discountID,
            discountType,
            discountMoney,
            remark,
            doctorId
        )
    }

    /**
     * mData is assigned only here, and submitOrder and the commit click read it; the commit click
     * does nothing until a non-null detail has arrived. A null result leaves everything as it was.
     */
    override fun showOrderDetail(p: CartConfirmOrderDetailBean?) {
        if (p == null) return
        mData = p
        // When goodsInfo is null or empty, the earlier goods, totals and cart ids are kept as they
        // were.
        if (p.goodsInfo != null && p.goodsInfo.isNotEmpty()) {
            goodsList.clear()
            goodsList.addAll(p.goodsInfo)
            partsAdapter.setNewData(goodsList.toMutableList<ConfirmOrderBean.PackageListBean.RelationPartsBeanX>())
            // Totals restart from zero so that a repeated detail load does not add onto old sums.
            totalMoney = BigDecimal(0)
            totalCount = 0
            for (bean in goodsList) {
                // Each line adds price times quantity. For example, 12.5 × 2 and 3 × 1 give a
                // total of 28 and a count of 3.
                totalMoney =
                    totalMoney.add(
                        BigDecimal(bean.goodsAmount)
                            .multiply(BigDecimal(bean.quantity))
                    )
                totalCount += bean.quantity
            }
            // The subtotal and the bottom total show the same goods sum; the delivery amount and
            // discount are not added into either.
            tv_subtotal_money.text = "¥ $totalMoney"
            tv_total_count.text = "共${totalCount}件  小计："
            tv_cart_total_money.text = "¥ $totalMoney"
            // Ids are taken in goods order, one for each goods line.
            shoppingCartIds.clear()
            for (bean in p.goodsInfo) {
                shoppingCartIds.add(bean.shoppingCartID)
            }
        }

        if (p.deliveryInfo != null && p.deliveryInfo.isNotEmpty()) {
            tv_choose_hospital.text = p.deliveryInfo[0].deliveryName
            // Names are appended to the existing list, not put in place of it.
            for (bean in p.deliveryInfo) {
                hospitalNames.add(bean.deliveryName)
            }
        }

        // Only the first discount entry is shown, and its rate text is displayed as received.
        if (p.discountInfo != null && p.discountInfo.isNotEmpty()) {
            tv_discount_name.text = p.discountInfo[0].discountName
            tv_discount.text = p.discountInfo[0].discountRate
        }
        giftAdapter.setNewData(p.giftList)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancel, leaves the screen and mData unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The 10001 request code matches the launch of AddressListActivity in onClick. The
            // picked address is shown, and the order goes to it.
            if (requestCode == 10001) {
                val parcelableExtra = data!!.getParcelableExtra<AddressListBean.ListBean>("bean")
                tv_address_name.text = parcelableExtra!!.receive_name
                tv_phone.text = parcelableExtra.receive_phone.toString()
                tv_detail_address.text = parcelableExtra.province_name +
                        parcelableExtra.city_name +
                        parcelableExtra.district_name +
                        parcelableExtra.receive_adress
                mData.receiveName = parcelableExtra.receive_name
                mData.receivePhone = parcelableExtra.receive_phone
                // The stored address is the joined text of province, city, district and street.
                // showAddressList, by contrast, writes only views and never mData.
                mData.receiveAdress = tv_detail_address.text.toString()
                if (parcelableExtra.is_default == 1) {
                    tv_default.visibility = View.VISIBLE
                } else {
                    tv_default.visibility = View.GONE
                }
                ll_address.visibility = View.VISIBLE
                tv_add_new_address.visibility = View.INVISIBLE
            } else if (requestCode == doctorRequestCode) {
                // 处理医生选择结果
                val selectedDoctor = data?.getSerializableExtra("data") as MedicalStaffList?
                selectedDoctor?.let {
                    doctorId = it.userID
                    // Clearing the flag makes the next commit call submitOrder directly and skip
                    // the dialog.
                    mData.isNeedDoctor = 0
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 返回
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            // 医院选择
            com.yf.yyb.R.id.tv_choose_hospital -> {
                showHospitalPicker()
            }

            // 添加新地址
            com.yf.yyb.R.id.tv_add_new_address -> {
                val bean = ""
                startActivityForResult(
                    Intent(this, ChangeAddressActivity::class.java).putExtra("bean", bean),
                    10002
                )
            }

            // 地址
            com.yf.yyb.R.id.ll_address -> {
                // Its result comes back in onActivityResult under 10001.
                startActivityForResult(Intent(this, AddressListActivity::class.java), 10001)
            }

            // 提交订单
            com.yf.yyb.R.id.tv_commit_order -> {
                // The empty-ids toast is checked first, and then an unloaded detail silently
                // ignores the click.
                if (shoppingCartIds.size == 0) {
                    ToastUtils.showToast(this, "参数不正确")
                    return
                }
                if (!this::mData.isInitialized) return
                // 如果需要医生逻辑，显示选择医生对话框
                if (mData.isNeedDoctor == 1) {
                    showDoctorDialog()
                } else {
                    submitOrder()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showAddressList(bean: AddressListBean?) {
        // Only the first address in the list is shown; with no address, the add-new entry replaces
        // the address block.
        if (bean != null && bean.list.size > 0) {
            tv_address_name.text = bean.list[0].receive_name
            tv_phone.text = bean.list[0].receive_phone.toString()
            tv_detail_address.text =
                bean.list[0].province_name +
                        bean.list[0].city_name +
                        bean.list[0].district_name +
                        bean.list[0].receive_adress
            if (bean.list[0].is_default == 1) {
                tv_default.visibility = View.VISIBLE
            } else {
                tv_default.visibility = View.GONE
            }
            // The visibility of the address block and the add-new link is always set as a pair, so
            // exactly one of them shows.
            ll_address.visibility = View.VISIBLE
            tv_add_new_address.visibility = View.INVISIBLE
        } else {
            ll_address.visibility = View.INVISIBLE
            tv_add_new_address.visibility = View.VISIBLE
        }
    }

    override fun onOrderCreated(bean: CreateOrderIDBean?) {
        // The payment screen gets the new order id along with the "is_from" marker "shop_details".
        startActivity(
            Intent(this, PayControlActivity::class.java)
                .putExtra("is_from", "shop_details")
                .putExtra("orderID", bean!!.order_ID)
        )
        // Closing here means going back from payment does not return to this confirmation screen.
        finish()
    }
}
