/*
 * Shows a confirmation page for one goods item, lets the user choose delivery, a pick-up point or
 * address, and a doctor, then creates the order. initView reads the goods ids from the launching
 * intent and asks the presenter for the summary. showConfirmOrder sets mData, totals the prices
 * and fills orderGoodsList. Both must happen before submit, which returns early while mData is
 * uninitialized. Address, pick-up and doctor screens report back through onActivityResult, matched
 * by the REQUEST_ codes, and update the shared fields that commitOrder later reads. A created
 * order opens the payment screen and closes this one.
 */
package com.yf.ymyk.ui.order

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ConfirmOrderConsumableAdapter
import com.yf.ymyk.adapter.ConfirmOrderGiftAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.ConfirmOrderBean
import com.yf.ymyk.bean.CreateOrderIDBean
import com.yf.ymyk.bean.DoctorAndLeaderBean
import com.yf.ymyk.bean.MedicalGroupInfoList
import com.yf.ymyk.bean.MedicalStaffList
import com.yf.ymyk.bean.RequestCreateOrderGoodsListBean
import com.yf.ymyk.ui.address.AddressListActivity
import com.yf.ymyk.ui.order.presenter.ConfirmOrderPresenter
import com.yf.ymyk.ui.pay.PayControlActivity
import com.yf.ymyk.ui.verticaldoctor.DoctorVerticalListActivity
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_confirm_order.*
import unnamed.OptionsPickerBuilder
import unnamed.OptionsPickerView
import unnamed.OnOptionsSelectListener
import com.bumptech.glide.Glide
import unnamed.AccountManager
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.ConfirmOrderContract

/**
 * Acts as the presenter's view through the contract callbacks, and as the one click listener for
 * every control registered in initView.
 */
class ConfirmOrderActivity : BaseActivity(), ConfirmOrderContract.View, View.OnClickListener {
    private var member: DoctorAndLeaderBean.MemberBean? = null
    private var leader: DoctorAndLeaderBean.LeaderBean? = null
    private var isFromTeam: Boolean = false
    private var pickerView: OptionsPickerView<String>? = null
    private lateinit var mData: ConfirmOrderBean
    /**
     * Selected picker row: 0 is pick-up and 1 is express. It starts at 0, so the page opens in
     * pick-up mode. onClick uses it to pick which list the address card opens and which check
     * submit runs.
     */
    private var deliveryIndex: Int = 0
    private var totalCount: Int = 0
    /**
     * The order matters: index 0 maps to deliveryType 2 and index 1 to deliveryType 1 in the
     * picker listener.
     */
    private var deliveryOptions = listOf<String>("自提", "快递")
    /**
     * Holds only the delivery entries whose deliveryType is 2. It is handed to the pick-up list
     * screen as the "list" extra.
     */
    private var pickUpList = arrayListOf<ConfirmOrderBean.DeliveryInfoBean>()
    /**
     * "0", null or empty means no doctor is chosen, and submit then asks for one. initView
     * overwrites this with the account's doctor id.
     */
    private var doctorUserId: String? = "0"
    private val presenter by lazy { ConfirmOrderPresenter() }
    private val giftAdapter by lazy { ConfirmOrderGiftAdapter() }
    private val consumableAdapter by lazy { ConfirmOrderConsumableAdapter() }
    private val orderList = mutableListOf<ConfirmOrderBean>()
    /**
     * BigDecimal keeps the sum of the server's decimal price strings exact, with no binary
     * floating-point rounding.
     */
    private var totalAmount = BigDecimal(0)
    private val REQUEST_DOCTOR = 1000
    private val REQUEST_ADDRESS = 10001
    private val REQUEST_UNUSED = 10002
    private val REQUEST_PICK_ADDRESS = 10003
    private var goodsId: String? = "0"
    private var goodsColorId: String? = "0"
    private var colorName: String? = "0"
    private var qty: Int = 1
    private var receiveName: String? = ""
    private var receivePhone: String? = ""
    private var detailAddress: String? = ""
    /**
     * The default of 2 matches the pick-up row that deliveryIndex 0 selects.
     */
    private var deliveryType: Int? = 2
    private var remark: String? = ""
    private var subjoinId: String? = "0"
    /**
     * Id of the chosen pick-up point. While it is 0, submit refuses a pick-up order.
     */
    private var deliveryConfigId: Int? = 0
    private var leaderUserId: String? = "0"
    private var groupId = ""
    /**
     * Line items sent to createOrder, each with quantity 1. showConfirmOrder adds them in display
     * order: the main goods first, then each package with its parts, then the consumables.
     */
    private val orderGoodsList = mutableListOf<RequestCreateOrderGoodsListBean>()

    /**
     * Opens the delivery-mode picker and builds it on the first call only. Later calls show the
     * same instance, so its listener and option list are kept.
     */
    private fun showHospitalPicker() {
        if (pickerView == null) {
            // The picker is built once and reused; its listener keeps deliveryIndex and
            // deliveryType (2 pick-up, 1 express) in step with the text shown.
            pickerView = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                deliveryIndex = options1
                deliveryType = if (options1 == 0) 2 else 1
                tv_choose_hospital.text = deliveryOptions[options1]
                // Pick-up hides the address card and shows the pick-up chooser. Express shows the
                // stored receiver details if a receiver name exists, and otherwise shows the
                // add-address link.
                if (options1 == 0) {
                    //自提
                    ll_address.visibility = View.INVISIBLE
                    tv_add_new_address.visibility = View.INVISIBLE
                    tv_choose_pick_address.visibility = View.VISIBLE
                } else {
                    //快递
                    if (!TextUtils.isEmpty(receiveName)) {
                        tv_address_name.text = receiveName
                        tv_phone.text = receivePhone
                        tv_detail_address.text = detailAddress
                        ll_address.visibility = View.VISIBLE
                        tv_add_new_address.visibility = View.INVISIBLE
                        tv_choose_pick_address.visibility = View.INVISIBLE
                    } else {
                        ll_address.visibility = View.INVISIBLE
                        tv_add_new_address.visibility = View.VISIBLE
                        tv_choose_pick_address.visibility = View.INVISIBLE
                    }
                }
            })
                    .setOnDismissListener { }
                    .setItemVisibleCount(5)
                    .build<String>()
            // Only a first-level list is given, so the picker has a single column. Preselecting
            // row 0 matches the initial deliveryIndex.
            pickerView!!.setPicker(deliveryOptions, null, null)
            pickerView!!.setSelectOptions(0)
        }
        pickerView!!.show()
    }

    private fun commitOrder() {
        // Sends the accumulated line items and delivery fields. The delivery label comes from
        // deliveryType: 1 gives the express text and anything else gives pick-up. Doctor and
        // leader ids are sent as "0" unless mData says the product needs them; for example,
        // isNeedLeader 0 sends "0" even if a leader card was loaded. The remark is read from the
        // edit text at call time.
        presenter.createOrder(
                orderGoodsList,
                receiveName!!,
                receivePhone!!,
                detailAddress!!,
                deliveryType.toString(),
                if (deliveryType == 1) "快递" else "自提",
                "",
                deliveryConfigId.toString(),
                "",
                "0",
                et_cart_remark.text.toString(),
                if (mData.isNeedDoctor != 0) doctorUserId!!.toString() else "0",
                if (mData.isNeedLeader != 0) leaderUserId!!.toString() else "0"
        )
    }

    /**
     * Fills the doctor and leader cards from the presenter's answer. A non-empty memberUserid
     * decides whether each person counts as present. It reads mData, which showConfirmOrder
     * assigns before it makes its own loadDoctorAndLeader call. The bean is asserted non-null.
     */
    override fun showDoctorAndLeader(bean: DoctorAndLeaderBean?) {
        member = bean!!.member
        leader = bean.leader
        if (!TextUtils.isEmpty(bean.member.memberUserid)) {
            Glide.with(this).load("https://oss.example/" + bean.member.memberPicUrl).into(iv_doctor)
            tv_doctor_name.text = bean.member.memberName
            tv_doctor_office.text = bean.member.memberTitle
            tv_doctor_hospital_name.text = bean.member.hospitalName
            tv_doctor_group_name.text = bean.member.groupName
            doctorUserId = bean.member.memberUserid
            //展示医生
            tv_choose_doctor.visibility = View.GONE
            ll_doctor_and_leader.visibility = View.VISIBLE
            ll_doctor.visibility = View.VISIBLE
        } else {
            // Resetting to "0" makes the submit check treat the doctor as unchosen and open the
            // doctor picker.
            doctorUserId = "0"
            ll_doctor.visibility = View.GONE
            // The choose-doctor link appears only for products that require a doctor.
            if (mData.isNeedDoctor == 1)
                tv_choose_doctor.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(bean.leader.memberUserid)) {
            Glide.with(this).load("https://oss.example/" + bean.leader.memberPicUrl).into(iv_leader)
            tv_leader_name.text = bean.leader.memberName
            tv_leader_office.text = bean.leader.memberTitle
            tv_leader_hospital_name.text = bean.leader.hospitalName
            tv_leader_group_name.text = bean.leader.groupName
            // A leader's card is filled whenever one is returned, but the leader id is kept and
            // the card shown only when the product needs a leader.
            if (mData.isNeedLeader == 1) {
                leaderUserId = bean.leader.memberUserid
                ll_leader.visibility = View.VISIBLE
            } else {
                leaderUserId = "0"
                ll_leader.visibility = View.GONE
            }

        } else {
            ll_leader.visibility = View.GONE
            leaderUserId = "0"
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }


    /**
     * Reads the extras: "isFromTeam" chooses which doctor picker is used, and "groupId" is passed
     * to the team picker. goodsId, goodsColorId and colorName are asserted non-null when the
     * summary is requested, so the intent must carry all three strings.
     */
    override fun initView() {
        doctorUserId = AccountManager.getDoctorId()
        if (intent != null && intent.extras != null) {
            isFromTeam = intent.extras!!.getBoolean("isFromTeam")
            groupId = intent.extras!!.getString("groupId") ?: ""
            goodsId = intent.extras!!.getString("goodsId")
            goodsColorId = intent.extras!!.getString("good_color_id")
            colorName = intent.extras!!.getString("color_name")
        }
        // The view is attached before loadConfirmOrder is called, so the presenter's callbacks
        // have a view to reach.
        presenter.attachView(this)
        ToolbarUtils.setTitleBar(this, toolbar)
        simple_title.text = resources.getString(R.string.confirm_order)
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        tv_choose_hospital.setOnClickListener(this)
        tv_commit_order.setOnClickListener(this)
        tv_add_new_address.setOnClickListener(this)
        ll_address.setOnClickListener(this)
        tv_change_doctor.setOnClickListener(this)
        tv_choose_pick_address.setOnClickListener(this)
        tv_choose_doctor.setOnClickListener(this)
        presenter.loadConfirmOrder(goodsId!!, goodsColorId!!, colorName!!)
        rv_gift.layoutManager = LinearLayoutManager(rv_gift.context)
        // Turning off nested scrolling lets these lists scroll with the page instead of scrolling
        // on their own.
        rv_gift.isNestedScrollingEnabled = false
        rv_gift.adapter = giftAdapter
        giftAdapter.bindToRecyclerView(rv_gift)
        //设置适配器
        rv_order_subjoin.layoutManager = LinearLayoutManager(rv_order_subjoin.context)
        rv_order_subjoin.isNestedScrollingEnabled = false
        rv_order_subjoin.adapter = consumableAdapter
        consumableAdapter.bindToRecyclerView(rv_order_subjoin)


    }

    /**
     * Only RESULT_OK results are handled, so a cancelled screen leaves every field unchanged. Each
     * branch writes the fields that commitOrder and the submit checks read.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // An address-book pick switches deliveryType to express. It builds detailAddress by
            // joining province, city, district and street with no separators; for example, "P",
            // "C", "D" and "12 Rd" give "PCD12 Rd". The same string is shown on the card.
            if (requestCode == REQUEST_ADDRESS) {
                val bean = data!!.getParcelableExtra<AddressListBean.ListBean>("bean")!!
                deliveryType = 1
                receiveName = bean.receive_name
                receivePhone = bean.receive_phone.toString()
                detailAddress =
                        bean.province_name.toString() + bean.city_name.toString() + bean.district_name.toString() + bean.receive_adress.toString()
                tv_address_name.text = bean.receive_name
                tv_phone.text = bean.receive_phone.toString()
                tv_detail_address.text =
                        bean.province_name.toString() + bean.city_name.toString() + bean.district_name.toString() + bean.receive_adress.toString()
                if (bean.is_default == 1) {
                    tv_default.visibility = View.VISIBLE
                } else {
                    tv_default.visibility = View.GONE
                }
                ll_address.visibility = View.VISIBLE
                tv_add_new_address.visibility = View.INVISIBLE
                tv_choose_pick_address.visibility = View.INVISIBLE
            } else if (requestCode == REQUEST_PICK_ADDRESS) {
                // A pick-up point sets deliveryConfigId, so the pick-up check on submit passes.
                // The point's name fills both the name line and the address line, and the receiver
                // fields are left as they were.
                val bean = data!!.getParcelableExtra<ConfirmOrderBean.DeliveryInfoBean>("bean")!!
                deliveryType = 2
                deliveryConfigId = bean.deliveryConfigId
                tv_address_name.text = bean.deliveryName
                tv_phone.text = bean.contactPhone.toString()
                tv_detail_address.text = bean.deliveryName
                tv_default.visibility = View.GONE
                ll_address.visibility = View.VISIBLE
                tv_add_new_address.visibility = View.INVISIBLE
                tv_choose_pick_address.visibility = View.INVISIBLE
            } else if (requestCode == REQUEST_DOCTOR) {
                if (isFromTeam) {
                    val bean = data?.getSerializableExtra("data") as MedicalGroupInfoList?
                    bean?.let {
                        doctorUserId = bean.userID.toString()
                        presenter.loadDoctorAndLeader(doctorUserId!!)
                    }
                } else {
                    val bean = data?.getSerializableExtra("data") as MedicalStaffList?
                    bean?.let {
                        doctorUserId = bean.userID.toString()
                        presenter.loadDoctorAndLeader(doctorUserId!!)
                    }
                }
            }

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.tv_choose_hospital -> showHospitalPicker()
            com.yf.yyb.R.id.tv_add_new_address -> startActivityForResult(Intent(this, AddressListActivity::class.java), REQUEST_ADDRESS)
            com.yf.yyb.R.id.ll_address -> {
                // Tapping the card reopens the list for the current mode: the pick-up points with
                // pickUpList in pick-up mode, otherwise the address book.
                if (deliveryIndex == 0) {
                    startActivityForResult(
                            Intent(this, PickAddressListActivity::class.java)
                                    .putExtras(bundleOf("list" to pickUpList)),
                            REQUEST_PICK_ADDRESS
                    )

                } else {
                    startActivityForResult(Intent(this, AddressListActivity::class.java), REQUEST_ADDRESS)
                }

            }
            com.yf.yyb.R.id.tv_commit_order -> {
                // mData is lateinit, so submit does nothing until the summary has arrived.
                if (!this::mData.isInitialized) return
                // Pick-up needs a non-zero deliveryConfigId and express needs a receiver name. For
                // example, if the server lists no type-2 delivery entries, deliveryConfigId stays
                // 0 and pick-up submit only shows the toast.
                if (deliveryIndex == 0) {
                    if (deliveryConfigId == 0) {
                        ToastUtils.showToast(this, "请选择自提点")
                        return
                    }
                } else {
                    if (deliveryIndex == 1) {
                        if (TextUtils.isEmpty(receiveName)) {
                            ToastUtils.showToast(this, "请选择地址")
                            return
                        }
                    }
                }


                // When a doctor is required and doctorUserId is null, empty or parses to 0, a
                // toast is shown and the doctor picker opens directly. The order is not sent, so
                // the user must tap submit again after choosing.
                if (mData.isNeedDoctor == 1) {
                    // an empty id means no doctor has been chosen yet
                    if (doctorUserId.isNullOrEmpty() || doctorUserId!!.toInt() == 0) {
                        ToastUtils.showToast(this, "请选择医生")
                        if (isFromTeam) {
                            startActivityForResult(
                                    Intent(this, ChooseTeamDoctorActivity::class.java)
                                            .putExtras(bundleOf("groupId" to groupId)),
                                    REQUEST_DOCTOR
                            )
                        } else {
                            startActivityForResult(Intent(this, DoctorVerticalListActivity::class.java), REQUEST_DOCTOR)
                        }
                        return
                    }
                }
                commitOrder()
            }
            // Both links open the same picker. The team flow also passes groupId.
            com.yf.yyb.R.id.tv_choose_doctor, com.yf.yyb.R.id.tv_change_doctor -> {
                if (isFromTeam) {
                    startActivityForResult(
                            Intent(this, ChooseTeamDoctorActivity::class.java)
                                    .putExtras(bundleOf("groupId" to groupId)),
                            REQUEST_DOCTOR
                    )
                } else {
                    startActivityForResult(Intent(this, DoctorVerticalListActivity::class.java), REQUEST_DOCTOR)
                }
            }
            com.yf.yyb.R.id.tv_choose_pick_address -> {
                startActivityForResult(
                        Intent(this, PickAddressListActivity::class.java)
                                .putExtras(bundleOf("list" to pickUpList)),
                        REQUEST_PICK_ADDRESS
                )
            }
        }
    }

    /**
     * Totals prices and item counts, fills the request line items, and renders the summary. For
     * example, amount "100", one package of "20" with two parts of "5", one consumable "3" and a
     * deposit "50" give a total of 183 and a count of 5. The deposit adds to the amount but not to
     * the count. Multiplying by 1 leaves each price unchanged.
     */
    override fun showConfirmOrder(confirmOrder: ConfirmOrderBean?) {
        if (confirmOrder == null)
            return
        mData = confirmOrder
        // Both totals are reset first, so a repeated result replaces the earlier sums instead of
        // adding to them.
        totalAmount = BigDecimal(0)
        totalCount = 0
        totalAmount = totalAmount.add(BigDecimal(confirmOrder.amount).multiply(BigDecimal(1)))
        totalCount += 1
        //赠品
        confirmOrder.packageList.forEach { pack ->
            totalAmount = totalAmount.add(BigDecimal(pack.relationAmount).multiply(BigDecimal(1)))
            totalCount += 1
            //配件的总价格
            pack.relationParts.forEach { part ->
                totalAmount = totalAmount.add(BigDecimal(part.partsAmount).multiply(BigDecimal(1)))
                totalCount += 1
            }
        }
        //耗材配件
        confirmOrder.relationParts.forEach {
            totalAmount = totalAmount.add(BigDecimal(it.partsAmount).multiply(BigDecimal(1)))
            totalCount += 1
        }
        //押金
        if (!TextUtils.isEmpty(confirmOrder.goodsDeposit)) {
            // The deposit row and deposit amount count only when the string is non-empty and
            // parses above zero.
            if (confirmOrder.goodsDeposit.toDouble() > 0) {
                rl_pledge_money.visibility = View.VISIBLE
                tv_pledge_money.text = "¥" + confirmOrder.goodsDeposit
                totalAmount = totalAmount.add(BigDecimal(confirmOrder.goodsDeposit).multiply(BigDecimal(1)))
            } else {
                rl_pledge_money.visibility = View.GONE
            }
        } else {
            rl_pledge_money.visibility = View.GONE
        }
        //小计
        tv_subtotal_money.text = "¥ $totalAmount"
        tv_total_count.text = "共" + totalCount + "件" + "  小计："
        tv_cart_total_money.text = "¥ $totalAmount"
        //展示商品信息
        receiveName = confirmOrder.receiveName
        receivePhone = confirmOrder.receivePhone
        detailAddress = confirmOrder.receiveAdress
        // Only the main goods carries a color id. Package goods, parts and consumables are sent
        // with color id 0.
        var bean = RequestCreateOrderGoodsListBean()
        bean.goods_id = confirmOrder.goodsId
        bean.goods_color_id = confirmOrder.goodsColorId
        bean.quantity = 1
        orderGoodsList.add(bean)
        //赠品
        confirmOrder.packageList.forEach { pack ->
            var packBean = RequestCreateOrderGoodsListBean()
            packBean.goods_id = pack.relationGoodsId
            packBean.goods_color_id = 0
            packBean.quantity = 1
            orderGoodsList.add(packBean)
            //配件
            pack.relationParts.forEach { part ->
                var partBean = RequestCreateOrderGoodsListBean()
                partBean.goods_id = part.partsGoodsId
                partBean.goods_color_id = 0
                partBean.quantity = 1
                orderGoodsList.add(partBean)
            }
        }

        //消耗品配件
        confirmOrder.relationParts.forEach {
            var part = RequestCreateOrderGoodsListBean()
            part.goods_id = it.partsGoodsId
            part.goods_color_id = 0
            part.quantity = 1
            orderGoodsList.add(part)
        }
        Glide.with(this).load("https://oss.example/" + confirmOrder.goodsPicUrl).into(iv_image)
        tv_name.text = confirmOrder.goodsName
        tv_color.text = confirmOrder.colorName
        if (TextUtils.isEmpty(confirmOrder.colorName)) {
            tv_color.visibility = View.INVISIBLE
        }
        tv_money.text = "¥ ${confirmOrder.amount}"
        // qty is never changed in this class, so the count always shows 1.
        tv_count.text = qty.toString()
        tv_original_money.text = confirmOrder.goodsAmount
        // Assigning the flags replaces the paint's existing ones, so anti-aliasing is set together
        // with the strike-through.
        tv_original_money.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // If neither a doctor nor a leader is needed, this block leaves the chooser row's
        // visibility as the layout defines it.
        if (confirmOrder.isNeedDoctor == 1 || confirmOrder.isNeedLeader == 1) {
            rl_choose_doctor.visibility = View.VISIBLE
            if (confirmOrder.isNeedDoctor == 1) {
                ll_doctor.visibility = View.VISIBLE
            } else {
                ll_doctor.visibility = View.GONE
            }
            if (confirmOrder.isNeedLeader == 1) {
                ll_leader.visibility = View.VISIBLE
            } else {
                ll_leader.visibility = View.GONE
            }
        }


        //自提点信息
        if (confirmOrder.deliveryInfo != null && confirmOrder.deliveryInfo.size > 0) {
            // pickUpList is rebuilt only when deliveryInfo is non-empty. The first type-2 entry is
            // preselected and sets deliveryConfigId, so pick-up submit works without opening the
            // list.
            pickUpList.clear()
            confirmOrder.deliveryInfo.forEach {
                if (it.deliveryType == 2) {
                    pickUpList.add(it)
                }
            }
            if (!pickUpList.isEmpty()) {
                val bean = pickUpList[0]
                deliveryConfigId = bean.deliveryConfigId
                tv_address_name.text = bean.deliveryName
                tv_phone.text = bean.contactPhone.toString()
                tv_detail_address.text = bean.contactAddress
                tv_default.visibility = View.GONE
                ll_address.visibility = View.VISIBLE
                tv_add_new_address.visibility = View.INVISIBLE
                tv_choose_pick_address.visibility = View.INVISIBLE
            } else {
                ll_address.visibility = View.INVISIBLE
                tv_add_new_address.visibility = View.INVISIBLE
                tv_choose_pick_address.visibility = View.VISIBLE
            }
        }
        //优惠
        if (confirmOrder.discountInfo != null && confirmOrder.discountInfo.size > 0) {
            // Only the first discount entry is shown.
            tv_discount_name.text = confirmOrder.discountInfo[0].discountName
            tv_discount.text = confirmOrder.discountInfo[0].discountAmount
        }
        // goodsClass 1 shows the package list in the gift adapter. Any other value shows the whole
        // summary bean as a row in the consumable adapter.
        if (confirmOrder.goodsClass == 1) {
            //赠品
            rv_gift.visibility = View.VISIBLE
            rv_order_subjoin.visibility = View.GONE
            giftAdapter.setNewData(confirmOrder.packageList)
        } else {
            //耗材配件
            rv_gift.visibility = View.GONE
            rv_order_subjoin.visibility = View.VISIBLE
            orderList.add(confirmOrder)
            consumableAdapter.setNewData(orderList)
        }
        // Any non-empty id, including "0", triggers a doctor lookup. Only null or empty shows the
        // choose link and hides the cards.
        if (!TextUtils.isEmpty(doctorUserId)) {
            presenter.loadDoctorAndLeader(doctorUserId!!)
        } else {
            tv_choose_doctor.visibility = View.VISIBLE
            ll_doctor_and_leader.visibility = View.GONE
        }
    }

    /**
     * The order id goes to the payment screen with "is_from" set to "shop_details". Finishing here
     * means back does not return to this page. The bean is asserted non-null.
     */
    override fun onCreateOrderSuccess(bean: CreateOrderIDBean?) {
        startActivity(
                Intent(this, PayControlActivity::class.java)
                        .putExtras(bundleOf("is_from" to "shop_details", "orderID" to bean!!.order_ID))
        )
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_confirm_order


}
