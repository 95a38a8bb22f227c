/*
 * Runs the confirm-order screen for a trial product. It reads the two goods ids from the intent,
 * asks TryOrderPresenter for the product detail and the address list, and receives them through
 * showTryOrderDetail and showAddressList. The user can then pick a hospital delivery option,
 * change or add an address through activities that return results, and optionally choose a doctor.
 * Commit sends createOrder using the shared state in mData, the receiver fields, choosePosition
 * and doctorId. onOrderCreated then opens payment and closes this screen.
 */
package com.yf.ymyk.ui.shop.detail.tryorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.CreateOrderIDBean
import com.yf.ymyk.bean.MedicalStaffList
import com.yf.ymyk.bean.TryOrderDetailBean
import com.yf.ymyk.dialog.ChooseDoctorDialogFragment
import com.yf.ymyk.ui.address.AddressListActivity
import com.yf.ymyk.ui.address.ChangeAddressActivity
import com.yf.ymyk.ui.pay.PayControlActivity
import com.yf.ymyk.ui.verticaldoctor.DoctorVerticalListActivity
import kotlinx.android.synthetic.main.activity_try_order_detail.*
import unnamed.DialogUtils
import com.bumptech.glide.Glide
import unnamed.ITryOrderContract
import unnamed.AccountManager
import unnamed.OnOptionsSelectListener
import unnamed.OptionsPickerBuilder
import unnamed.OptionsPickerView
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class TryOrderActivity : BaseActivity(), ITryOrderContract.View, View.OnClickListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_try_order_detail
    }

    override fun initView() {
        val user = AccountManager.getDoctorId()
        // An id already held by AccountManager counts as a chosen doctor, so commit skips the
        // doctor dialog.
        if (!(TextUtils.isEmpty(user))) {
            doctorId = user
        }
        // Keys missing from the extras become empty strings. Without any extras, both lateinit ids
        // stay unset, and reading them at loadTryOrderDetail throws.
        intent?.run {
            extras?.run {
                goodsId = getString("goodsId") ?: ""
                tryGoodsId = getString("tryGoodsId") ?: ""
            }
        }
        // The view is attached before either load request, so the presenter's callbacks can reach
        // this activity.
        presenter.attachView(this)
        ToolbarUtils.setTitleBar(this, toolbar);
        simple_title.text = resources.getString(R.string.confirm_order)
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        tv_choose_hospital.setOnClickListener(this)
        tv_commit_order.setOnClickListener(this)
        tv_choose_address_add_new_address.setOnClickListener(this)
        ll_choose_address_layout.setOnClickListener(this)
        presenter.loadTryOrderDetail(goodsId, tryGoodsId)
        presenter.loadAddressList("0")
    }

    private var hospitalPicker: OptionsPickerView<String>? = null//医院选择器
    private var receiverName: String? = null//收件人姓名
    private var receiverPhone: String? = null//收件人手机号
    private var receiverAddress: String? = null//收件人详细地址
    /**
     * This index points into both mData.deliveryInfo and hospitalNames. They line up because the
     * names are appended in deliveryInfo order.
     */
    private var choosePosition = 0//选择的医院收货地址
    private var hospitalNames: MutableList<String> = mutableListOf() //医院列表
    private val presenter by lazy { TryOrderPresenter() }
    private lateinit var goodsId: String//试用初始商品ID
    private lateinit var tryGoodsId: String//试用商品id
    private lateinit var mData: TryOrderDetailBean//商品详情
    /**
     * The two address requests use the literal codes 10001 and 10002 in onClick and
     * onActivityResult.
     */
    private val doctorRequestCode = 1000 //选择医生结果返回请求码
    private var doctorId = "0" //未选择为"0"

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    /**
     * A null bean leaves mData unset, which keeps commit inert. The first delivery entry is shown
     * as the default, matching choosePosition's starting value of 0.
     */
    override fun showTryOrderDetail(bean: TryOrderDetailBean?) {
        bean?.run {
            mData = this
            Glide.with(this@TryOrderActivity).load("https://oss.example/$goods_picUrl").into(iv_image)
            tv_name.text = goods_name
            tv_model_type.text = goods_specs
            tv_money.text = goods_amount
            tv_total_money.text = goods_amount
            tv_total_piece_money.text = goods_amount
            tv_choose_hospital.text = deliveryInfo[0].delivery_Name
            deliveryInfo.forEach {
                hospitalNames.add(it.delivery_Name)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showAddressList(bean: AddressListBean?) {
        if (bean != null && bean.list.size > 0) {//添加过地址
            receiverName = bean.list[0].receive_name
            receiverPhone = bean.list[0].receive_phone.toString()
            receiverAddress = "${bean.list[0].province_name}${bean.list[0].city_name}${bean.list[0].district_name}${bean.list[0].receive_adress}"
            tv_choose_address_name.text = bean.list[0].receive_name
            tv_choose_address_phone.text = bean.list[0].receive_phone.toString()
            tv_choose_address_detail.text = "${bean.list[0].province_name}${bean.list[0].city_name}${bean.list[0].district_name}${bean.list[0].receive_adress}"
            if (bean.list[0].is_default == 1) {
                tv_choose_address_default.visibility = View.VISIBLE
            } else {
                tv_choose_address_default.visibility = View.GONE
            }
            ll_choose_address_layout.visibility = View.VISIBLE
            tv_choose_address_add_new_address.visibility = View.INVISIBLE
        } else {//没添加过地址
            ll_choose_address_layout.visibility = View.INVISIBLE
            tv_choose_address_add_new_address.visibility = View.VISIBLE
        }
    }

    /**
     * The order id goes to the payment screen along with the "shop_details" origin. finish() then
     * removes this screen from the back stack.
     */
    override fun onOrderCreated(bean: CreateOrderIDBean?) {
        jumpActivity<PayControlActivity>(*generateIntentParam("is_from" to "shop_details", "orderID" to bean!!.order_ID))
        finish()
    }

    /**
     * 展示医院选择弹框
     */
    private fun showHospitalPicker() {
        // The picker is built on the first tap only, from the hospitalNames list as it stands
        // then. Later taps reuse the same picker.
        if (hospitalPicker == null) {
            hospitalPicker = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    // Only options1 matters, because setPicker gets null for the second and third
                    // columns.
                    choosePosition = options1
                    tv_choose_hospital.text = hospitalNames[options1]
                }
            })
                    //滚动选项时不做处理
                    .setOptionsSelectChangeListener { options1, options2, options3 -> }
                    .setItemVisibleCount(5) //设置显示行数
                    .build();

            hospitalPicker!!.setPicker(hospitalNames, null, null)
            //默认选中第一项
            hospitalPicker!!.setSelectOptions(0)
        }
        hospitalPicker!!.show()
    }

    /**
     * Flag 1 submits at once, and flag 2 opens the doctor list under doctorRequestCode, handled in
     * onActivityResult. Any other flag does nothing, and the data argument is not read.
     */
    private fun showChooseDoctorDialog(){
        ChooseDoctorDialogFragment().newInstance()
                .let{
                    it.setDoctorChoiceListener(object : ChooseDoctorDialogFragment.DoctorChoiceListener {
                        override fun onDoctorDialogAction(flag: Int, data: String?) {
                            when (flag) {
                                1 -> {//不需要医生
                                    submitOrder()
                                }
                                2 -> {//选择医生
                                    jumpActivityWithResult<DoctorVerticalListActivity>(doctorRequestCode)
                                }
                                else -> {

                                }
                            }
                        }
                    })
                    it.show(supportFragmentManager, "ChooseDoctorDialogFragment")
                }
    }

    /**
     * 提交订单
     */
    private fun submitOrder(){
        // The receiver fields are filled either by showAddressList or by the 10001 address result.
        if ((!receiverName.isNullOrEmpty()) && (!receiverPhone.isNullOrEmpty()) && (!receiverAddress.isNullOrEmpty())) {//填写完收货地址信息才能提交订单
            // The hospital fields come from deliveryInfo at choosePosition, which starts at 0 and
            // changes only when the picker confirms. mData is set by showTryOrderDetail; commit
            // does nothing before that.
            presenter.createOrder(mData.goods_id.toString(), mData.goods_color_id.toString(), "1", receiverName.toString(), receiverPhone.toString(), receiverAddress.toString(), mData.deliveryInfo[choosePosition].delivery_type.toString(), mData.deliveryInfo[choosePosition].delivery_Name.toString(), mData.deliveryInfo[choosePosition].delivery_amount.toString(), "", "", "", et_remark.text.toString(), doctorId, tryGoodsId, "0")
        } else {
            ToastUtils.showToast(this, "请新增地址信息")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == doctorRequestCode) {
                // A missing or null extra makes chooseDoctor null, so doctorId and mData stay as
                // they were.
                val chooseDoctor = data?.getSerializableExtra("data") as MedicalStaffList?
                chooseDoctor?.run {
                    // The chosen doctor's userID replaces the id taken from AccountManager in
                    // initView, and later goes into createOrder.
                    doctorId = userID.toString()
                    // This line needs mData to be loaded already. With doctorId no longer "0", the
                    // next commit submits without the dialog.
                    mData.isNeedDoctor=0
                }
            } else if (requestCode == 10001) {
                // The address returned by AddressListActivity updates the same receiver fields and
                // views that showAddressList fills.
                data!!.getParcelableExtra<AddressListBean.ListBean>("bean")!!.run {
                    receiverName = receive_name
                    receiverPhone = receive_phone.toString()
                    receiverAddress = "$province_name$city_name$district_name$receive_adress"
                    tv_choose_address_name.text = receive_name
                    tv_choose_address_phone.text = receive_phone.toString()
                    tv_choose_address_detail.text = "$province_name$city_name$district_name$receive_adress"
                    if (is_default == 1) {//是默认地址
                        tv_choose_address_default.visibility = View.VISIBLE
                    } else {
                        tv_choose_address_default.visibility = View.GONE
                    }
                    ll_choose_address_layout.visibility = View.VISIBLE
                    tv_choose_address_add_new_address.visibility = View.INVISIBLE
                }
            } else if (requestCode == 10002) {
                // After a new address is added, the list is fetched again, and its first entry
                // replaces the shown address.
                presenter.loadAddressList("0")
            }
        } else {
            // Any result that is not RESULT_OK, whatever its request code, hides the address row
            // and shows the add-address button.
            ll_choose_address_layout.visibility = View.INVISIBLE
            tv_choose_address_add_new_address.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.tv_choose_hospital -> showHospitalPicker()
            // ChangeAddressActivity gets an empty "bean" extra. Its result comes back under 10002,
            // which reloads the address list.
            com.yf.yyb.R.id.tv_choose_address_add_new_address -> jumpActivityWithResult<ChangeAddressActivity>(10002, "bean" to "")
            com.yf.yyb.R.id.ll_choose_address_layout -> jumpActivityWithResult<AddressListActivity>(10001)
            com.yf.yyb.R.id.tv_commit_order -> {
                if (!this::mData.isInitialized) return
                // For example, if AccountManager gave an empty id, doctorId is still "0". The
                // dialog then appears only when the detail has isNeedDoctor equal to 1.
                if (TextUtils.isEmpty(doctorId)||doctorId=="0") {//未选择医生
                    if (mData.isNeedDoctor==1) {//显示选择医生弹框
                        showChooseDoctorDialog()
                    } else {//不显示选择医生弹框，直接提交订单
                        submitOrder()
                    }
                } else {
                    submitOrder()
                }
            }
            else -> {
            }
        }
    }
}
