/*
 * Builds the membership page. On each resume the presenter is asked for member info, and
 * onVipInfoLoaded fills the header and up to three RecyclerViews according to vipType 0, 2 or 3.
 * bindRecycler loads each list with the part of the info that matches its slot. It also attaches
 * one shared child-click listener that dispatches on the adapter's class to buying, product,
 * device, doctor, channel, reservation or chat screens. A tap on "start" for a member whose order
 * status is not 1 or 2 submits an order through the presenter, and onOrderCreated then opens the
 * chat if the new order's status is 1 or 2. initView attaches the presenter to this view and gives
 * the three lists their layout managers.
 */
package com.yf.ymyk.ui.vip

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.SVipMonitorListAdapter
import com.yf.ymyk.adapter.SVipYesListAdapter
import com.yf.ymyk.adapter.VipNoListAdapter
import com.yf.ymyk.adapter.VipUpdateListAdapter
import com.yf.ymyk.adapter.VipYesListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.OrderCreateBean
import com.yf.ymyk.bean.VipInfoBean
import com.yf.ymyk.chat.ui.ChatActivity
import com.yf.ymyk.ui.channel.DoctorChannelActivity
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.ui.main.newshop.HealthDeviceActivity
import com.yf.ymyk.ui.reserve.DeviceReserveActivity
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.vip.buy.VipBuyActivity
import com.yf.ymyk.utils.StatusBarUtils
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.ImageLoadOptions
import unnamed.ImageLoader
import unnamed.MineVipContract
import unnamed.ServiceUtils
import unnamed.ToastUtils

class MineVipActivity : BaseActivity(), MineVipContract.ContractView {
    /**
     * The presenter is built lazily on first access, which is attachView in initView or whichever
     * presenter call comes first.
     */
    private val presenterLazy = lazy { MineVipPresenter() }
    private val presenter: MineVipPresenter by presenterLazy
    /**
     * Holds the last non-null info passed to onVipInfoLoaded. The try-product click reads vipTryId
     * from it with !!, so it must be set before such an item can be tapped; it is, because the
     * listener only exists after a load.
     */
    var vipInfo: VipInfoBean? = null

    // type 1 fills the first list, 2 the second one, anything else the third one
    private fun bindRecycler(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        vipInfo: VipInfoBean,
        type: Int
    ) {
        // Each slot casts the adapter by vipType, and a mismatch throws ClassCastException.
        // Example: for vipType 2, onVipInfoLoaded passes a VipYesListAdapter to slot 1, so the
        // else cast succeeds and vipMemberInfoList is shown.
        when (type) {
            1 -> {
                val currentRecyclerView =
                    findViewById<RecyclerView>(R.id.firstRecyclerView)
                if (vipInfo.vipType == 0) {
                    (adapter as VipNoListAdapter).setNewData(vipInfo.vipInfoList)
                    currentRecyclerView.adapter = adapter
                } else {
                    (adapter as VipYesListAdapter).setNewData(vipInfo.vipMemberInfoList)
                    currentRecyclerView.adapter = adapter
                }
                // Callers pass the same view this slot looks up by id, so the adapter assignment
                // and bindToRecyclerView target one list.
                adapter.bindToRecyclerView(recyclerView)
            }
            2 -> {
                val currentRecyclerView =
                    findViewById<RecyclerView>(R.id.secondRecycleView)
                // Slot 2 shows upgrade content for vipType 2 and the hospital list otherwise;
                // onVipInfoLoaded only calls it with vipType 2 or 3.
                if (vipInfo.vipType == 2) {
                    (adapter as VipUpdateListAdapter).setNewData(vipInfo.upgradeContent)
                    currentRecyclerView.adapter = adapter
                } else {
                    (adapter as SVipYesListAdapter).setNewData(vipInfo.hospitalInfoList)
                    currentRecyclerView.adapter = adapter
                }
                adapter.bindToRecyclerView(recyclerView)
            }
            else -> {
                val currentRecyclerView =
                    findViewById<RecyclerView>(R.id.thirdRecyclerView)
                // The third slot fills data only for vipType 3. For any other type the adapter is
                // left without data here, though the shared setup below still runs on it.
                if (vipInfo.vipType == 3) {
                    currentRecyclerView.adapter = adapter as SVipMonitorListAdapter
                    adapter.bindToRecyclerView(recyclerView)
                    // A null or empty device list gets the empty layout instead, and its callTxt
                    // button opens contact with service.
                    if (!vipInfo.deviceInfoList.isNullOrEmpty()) {
                        adapter.setNewData(vipInfo.deviceInfoList)
                    } else {
                        adapter.setEmptyView(R.layout.empty_device_vip)
                        adapter.emptyView.findViewById<TextView>(R.id.callTxt)
                            .setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    ServiceUtils.contactService(this@MineVipActivity)
                                }

                            })
                    }
                }
            }
        }
        // Reached for every slot, so load-more, alpha animation and the click listener are set on
        // each adapter passed in.
        adapter.disableLoadMoreIfNotFullPage()
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // The lambda's adapter parameter shadows the method's, so dispatch goes by the adapter
        // that raised the click. vipInfo here is the captured method argument, not the field.
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                when (adapter) {
                    is VipNoListAdapter -> {
                        if (view.id == R.id.buy) {
                            // Only a vipType 0 page reacts. The item's own vipType picks the
                            // target: 3 or 4 opens buying with its vipID, 1 opens product detail
                            // with the page-level vipTryId, and 2 opens the device shop at
                            // position 1. Any other value does nothing.
                            when (vipInfo.vipType) {
                                0 -> {
                                    val data = adapter.data[position]
                                    when (data.vipType) {
                                        3, 4 -> {
                                            startActivity<VipBuyActivity>("vipId" to data.vipID.toString())
                                        }
                                        1 -> {
                                            startActivity<NewShopDetailActivity>(
                                                "goodsId" to this@MineVipActivity.vipInfo!!.vipTryId.toString()
                                            )
                                        }
                                        2 -> {
                                            startActivity<HealthDeviceActivity>("clickPosition" to 1)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is VipYesListAdapter -> {
                        // Only view ids office and start are handled. office opens the doctor's
                        // inquiry detail by userID.
                        if (vipInfo.vipType != 0) {
                            if (view.id == R.id.office) {
                                val vipMemberInfo = adapter.data[position]
                                startActivity<DoctorInquiryDetailActivity>("userID" to vipMemberInfo.userID)
                            } else if (view.id == R.id.start) {
                                val vipMemberInfo = adapter.data[position]
                                // Status 1 or 2 opens the chat at once with the member's chat user
                                // name and order id. Any other status submits an order with an
                                // empty string and an empty list, and the result arrives in
                                // onOrderCreated.
                                if (vipMemberInfo.orderStatus == 1 || vipMemberInfo.orderStatus == 2)
                                    startChat(
                                        vipMemberInfo.huanxinUsername,
                                        vipMemberInfo.orderID
                                    )
                                else {
                                    presenter.submitOrder(
                                        vipMemberInfo.hospitalID,
                                        vipMemberInfo.groupID,
                                        vipMemberInfo.userID,
                                        vipMemberInfo.amountConsult,
                                        "",
                                        arrayListOf()
                                    )
                                }
                            }
                        }
                    }
                    else -> {

                        // The upgrade button acts only while the page is vipType 2, opening buying
                        // with the tapped item's vipID.
                        if (adapter is VipUpdateListAdapter) {
                            if (vipInfo.vipType == 2) {
                                if (view.id == R.id.update) {
                                    val data = adapter.data[position]
                                    startActivity<VipBuyActivity>(
                                        "vipId" to data.vipID.toString()
                                    )
                                }
                            }
                        } else if (adapter is SVipYesListAdapter) {
                            // start on a hospital item opens its channel by hospitalID.
                            if (view.id == R.id.start) {
                                val hospitalInfo = adapter.data[position]
                                startActivity<DoctorChannelActivity>(
                                    "hospital_ID" to hospitalInfo.hospitalID
                                )
                            }
                        } else if (adapter is SVipMonitorListAdapter) {
                            // start on a device item opens reservation by deviceRelationID.
                            if (view.id == R.id.start) {
                                val deviceInfo = adapter.data[position]
                                startActivity<DeviceReserveActivity>(
                                    "device_relation_ID" to deviceInfo.deviceRelationID
                                )
                            }
                        }
                    }
                }
            }
    }

    /**
     * Both extras may be null; ChatActivity receives them under the keys userId and orderId.
     */
    private fun startChat(userId: String?, orderId: String?) {
        val intent = Intent(this, ChatActivity::class.java)
        intent.putExtra("userId", userId)
        intent.putExtra("orderId", orderId)
        startActivity(intent)
    }

    /**
     * Null info is ignored, leaving the page as it was. Each call makes new adapters, so a reload
     * on resume replaces the lists' previous adapters.
     */
    override fun onVipInfoLoaded(vipInfo: VipInfoBean?) {
        vipInfo?.let {
            this.vipInfo = vipInfo
            ImageLoader.with(this).load("https://media.example/" + vipInfo.picUrl)
                .apply(ImageLoadOptions.circleCrop())
                .into(findViewById<ImageView>(R.id.img))
            val name = findViewById<TextView>(R.id.name)
            name.text = vipInfo.name
            val flag = findViewById<TextView>(R.id.statusFlag)
            // Both labels are hidden first, so a vipType other than 0, 2 or 3 leaves them hidden
            // and leaves the lists untouched.
            flag.visibility = View.GONE
            val hint = findViewById<TextView>(R.id.monitorHint)
            hint.visibility = View.GONE
            when (vipInfo.vipType) {
                0 -> {
                    findViewById<TextView>(R.id.monitorHint).visibility = View.GONE
                    findViewById<TextView>(R.id.statusFlag).visibility = View.GONE
                    val statusTxt = findViewById<TextView>(R.id.statusTxt)
                    // With no plan bought, only the first list is shown, with the plans on offer.
                    statusTxt.text = "暂未购买任何套餐"
                    findViewById<RecyclerView>(R.id.firstRecyclerView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.secondRecycleView).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.thirdRecyclerView).visibility = View.GONE
                    val vipNoList = findViewById<RecyclerView>(R.id.firstRecyclerView)
                    val adapter = VipNoListAdapter()
                    bindRecycler(vipNoList, adapter, vipInfo, 1)
                }
                2 -> {
                    findViewById<TextView>(R.id.monitorHint).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.statusFlag).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.statusFlag).text = "VIP"
                    val statusTxt = findViewById<TextView>(R.id.statusTxt)
                    // The status text shows the remaining days from vipRemain.
                    statusTxt.text = "剩余权益${vipInfo.vipRemain}天"
                    findViewById<RecyclerView>(R.id.firstRecyclerView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.secondRecycleView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.thirdRecyclerView).visibility = View.GONE
                    // The header is inflated with a null parent, and each list gets its own
                    // inflated copy, because one header view can't belong to two adapters.
                    var title =
                        LayoutInflater.from(this).inflate(R.layout.activity_mine_vip_header, null)
                    title.findViewById<TextView>(R.id.headerTxt).text = "专属医生"
                    var firstRecyclerView = findViewById<RecyclerView>(R.id.firstRecyclerView)
                    var adapter = VipYesListAdapter()
                    adapter.addHeaderView(title)
                    // The header is added before binding, so it sits above the member rows from
                    // the first layout.
                    bindRecycler(firstRecyclerView, adapter, vipInfo, 1)

                    title = LayoutInflater.from(this)
                        .inflate(R.layout.activity_mine_vip_header, null)
                    title.findViewById<TextView>(R.id.headerTxt).text = "升级享更多服务"
                    firstRecyclerView = findViewById(R.id.secondRecycleView)
                    var adapter1 = VipUpdateListAdapter()
                    adapter1.addHeaderView(title)
                    // The variable is reused for the second list, whose slot 2 shows upgrade
                    // content for this vipType.
                    bindRecycler(firstRecyclerView, adapter1, vipInfo, 2)
                }
                3 -> {
                    findViewById<TextView>(R.id.monitorHint).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.statusFlag).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.statusFlag).text = "SVIP"
                    val statusTxt = findViewById<TextView>(R.id.statusTxt)
                    statusTxt.text = "剩余权益${vipInfo.vipRemain}天"
                    findViewById<RecyclerView>(R.id.firstRecyclerView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.secondRecycleView).visibility = View.VISIBLE
                    // For vipType 3 all three lists are shown.
                    findViewById<RecyclerView>(R.id.thirdRecyclerView).visibility = View.VISIBLE


                    var title =
                        LayoutInflater.from(this).inflate(R.layout.activity_mine_vip_header, null)
                    title.findViewById<TextView>(R.id.headerTxt).text = "专属医生"
                    var firstRecyclerView = findViewById<RecyclerView>(R.id.firstRecyclerView)
                    var adapter = VipYesListAdapter()
                    adapter.addHeaderView(title)
                    bindRecycler(firstRecyclerView, adapter, vipInfo, 1)

                    title = LayoutInflater.from(this)
                        .inflate(R.layout.activity_mine_vip_header, null)
                    title.findViewById<TextView>(R.id.headerTxt).text = "就诊通道"
                    firstRecyclerView = findViewById(R.id.secondRecycleView)
                    var adapter1 = SVipYesListAdapter()
                    adapter1.addHeaderView(title)
                    // Slot 2 with vipType 3 takes the hospital list through SVipYesListAdapter.
                    bindRecycler(firstRecyclerView, adapter1, vipInfo, 2)


                    title = LayoutInflater.from(this)
                        .inflate(R.layout.activity_mine_vip_header, null)
                    title.findViewById<TextView>(R.id.headerTxt).text = "设备检测"
                    firstRecyclerView = findViewById(R.id.thirdRecyclerView)
                    var adapter2 = SVipMonitorListAdapter()
                    adapter2.addHeaderView(title)
                    // Slot 3 with vipType 3 shows devices or the empty view with the service call
                    // button.
                    bindRecycler(firstRecyclerView, adapter2, vipInfo, 3)
                }
            }
        }

    }

    override fun showError(errorMsg: String) {
        // Errors from the presenter are shown as a toast.
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun showLoading() {
        // The loading dialog shows the on_loading string, and the third argument is passed as
        // false.
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_meal_buy
    }

    override fun initView() {
        // These three steps make the status bar transparent with content laid out behind it. The
        // status-bar-height top padding below keeps the content out from under the bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        // Attaching here lets the presenter's later callbacks reach this activity.
        presenter.attachView(this)

        val back = findViewById<ImageView>(R.id.simple_back)
        back.setOnClickListener {
            finish()
        }
        val rootLayout = findViewById<LinearLayout>(R.id.rootLayout)
        // The bottom padding is 15 dp, converted to pixels.
        rootLayout.setPadding(
            0,
            StatusBarUtils.getStatusBarHeight(this),
            0,
            ToastUtils.dp2px(this, 15)
        )

        // The first and third lists get a 1 dp spacing decoration; the second gets none.
        var recyclerView = findViewById<RecyclerView>(R.id.firstRecyclerView)
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(
                    recyclerView.context,
                    1f
                )
            )
        )

        recyclerView = findViewById<RecyclerView>(R.id.secondRecycleView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        recyclerView = findViewById<RecyclerView>(R.id.thirdRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(
                    recyclerView.context,
                    1f
                )
            )
        )

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the page after returning from a purchase or chat
        // screen.
        presenter.loadVipInfo()
    }

    override fun onOrderCreated(orderCreateBean: OrderCreateBean?) {
        orderCreateBean?.let {
            // Only statuses 1 and 2 open the chat, with the numeric orderID turned into a string.
            // Other statuses and null results do nothing.
            if (orderCreateBean.orderStatus == 1 || orderCreateBean.orderStatus == 2)
                startChat(orderCreateBean.huanxinUsername, orderCreateBean.orderID.toString())
        }
    }
}
