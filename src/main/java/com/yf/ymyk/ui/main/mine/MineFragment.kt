/*
 * Shows the signed-in user's profile and a set of shortcuts to other screens. The presenter is
 * attached in initView and is asked to refresh on every onResume and on each
 * PersonalInfoChangeEvent whose isChange is true. It answers through showPersonalInfo, which
 * caches the bean in personalInfo and fills in the name, avatar and age. Taps pass through
 * ClickFilter, then a when over view ids that starts activities through launch and putExtras; some
 * branches need personalInfo to be loaded first. The address list is opened for a result with
 * request code 10001, and that result is handled in onActivityResult.
 */
package com.yf.ymyk.ui.main.mine

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.PersonalInfoBean
import com.yf.ymyk.bean.event.PersonalInfoChangeEvent
import com.yf.ymyk.ui.address.AddressListActivity
import com.yf.ymyk.ui.coupon.CouponActivity
import com.yf.ymyk.ui.device.my.MineDeviceActivity
import com.yf.ymyk.ui.doctor.DoctorDetailActivity
import com.yf.ymyk.ui.ecg.ecgclothes.ECGClothesActivity
import com.yf.ymyk.ui.main.newshop.HealthDeviceActivity
import com.yf.ymyk.ui.mineinquiry.MyOrderActivity
import com.yf.ymyk.ui.mycombo.MyComboActivity
import com.yf.ymyk.ui.person.PersonalInfoActivity
import com.yf.ymyk.ui.setting.SettingActivity
import com.yf.ymyk.ui.share.family.MyFamilyActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable
import unnamed.AccountManager
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.ImageLoader
import unnamed.ImageLoadOptions
import unnamed.MineContract
import unnamed.TimeUtils
import unnamed.ToastUtils

class MineFragment : BaseFragment(), MineContract.View, View.OnClickListener {

    /**
     * Created on first use. It reports back through the MineContract.View callbacks in this class.
     */
    private val presenter by lazy { MinePresenter() }
    /**
     * Stays null until showPersonalInfo gets a non-null bean. Until then, taps on infoLayout and
     * tv_my_combo do nothing, and tv_my_doctor shows a toast.
     */
    private var personalInfo: PersonalInfoBean? = null
    companion object {
        /**
         * Puts the given type into the fragment's arguments under the key "type".
         */
        fun newInstance(type: Int): MineFragment {
            val fragment = MineFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing unless the
     * drawable has bounds, so they are set to its minimum size first. A null drawable clears the
     * left slot. The 8 is in dp and is converted to pixels.
     */
    private fun setLeftDrawable(view: TextView, drawable: Drawable?) {
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view.setCompoundDrawables(drawable,null,null,null)
        view.compoundDrawablePadding = DensityUtils.dp2px(requireContext(),8)
    }
    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun dismissLoading() {
        DialogUtils.dismiss(context)
    }

    override fun showLoading() {
        DialogUtils.show(context, getString(R.string.on_loading), false)
    }

    /**
     * Left empty. Loading happens through presenter.refresh in onResume and in the event handler.
     */
    override fun loadData() {
    }

    /**
     * A null info leaves both the screen and the cached bean unchanged.
     */
    override fun showPersonalInfo(info: PersonalInfoBean?) {
        if (info != null) {
            // The user id, name, sex and birthday are saved on every successful load, so
            // AccountManager follows the latest profile.
            AccountManager.instance.saveUserId(info.userId)
            // The birthday string is parsed with the yyyy-MM-dd pattern before it is saved.
            AccountManager.instance.saveUserInfo(info.name, info.sex, TimeUtils.parse(info.birthday, "yyyy-MM-dd"))
            personalInfo = info
            val name: TextView = requireView().findViewById(R.id.name)
            name.text = info.name
            ImageLoader.with(requireContext()).load("https://images.example/${info.picUrl}").apply(ImageLoadOptions.circleCropTransform()).into(requireView().findViewById<ImageView>(R.id.avatar))
            // Only sex == 1 selects the man icon. Every other value, such as 0 or 2, selects the
            // women icon.
            val drawable = if(info.sex == 1) {
                ContextCompat.getDrawable(requireContext(),R.mipmap.ic_sex_man)
            } else{
                ContextCompat.getDrawable(requireContext(),R.mipmap.ic_sex_women)
            }
            requireView().findViewById<TextView>(R.id.age).text = "${info.age}岁"
            // The sex icon is drawn to the left of the age text.
            setLeftDrawable(requireView().findViewById(R.id.age),drawable)
        }
    }

    /**
     * Each id registered here needs a matching branch in onClick; a tap on an id with no branch is
     * ignored.
     */
    override fun initView() {
        presenter.attachView(this)
        requireView().findViewById<LinearLayout>(R.id.infoLayout).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_my_combo).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_all_order).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_my_device).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_my_doctor).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.customerServiceLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.settingLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_ecg).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_address).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_my_family).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_no_pay).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_no_deliver).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_no_take_goods).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_already_finish).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_quick_buy).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_my_inquiry).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_discount_coupon).setOnClickListener(this)
    }

    /**
     * Only request 10001 with RESULT_OK is handled. The returned "bean" extra is shown as a toast
     * through its toString.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // 返回的数据
            ToastUtils.showToast(this,(data!!.getParcelableExtra<AddressListBean.ListBean>("bean")).toString())
        }
    }

    override fun onClick(v: View?) {
        // Returns at once when ClickFilter rejects the view, so nothing is launched for that tap.
        if (!ClickFilter.isValidClick(v)) {
            return
        }
        when (v?.id) {
            R.id.infoLayout -> {
                if(personalInfo != null) {
                    // Passes the cached bean as the "info" extra. putExtras picks the Parcelable
                    // or Serializable overload from its runtime type.
                    launch<PersonalInfoActivity>("info" to personalInfo!!)
                }
            }
            R.id.tv_my_combo -> {
                if(personalInfo != null) {
                    launch<MyComboActivity>("position" to 0,"type" to 1)
                }
            }
            // All order shortcuts open MyOrderActivity with type 2. position is 0 for
            // tv_all_order, 1 for tv_no_pay, 2 for tv_no_deliver, 3 for tv_no_take_goods and 4 for
            // tv_already_finish. tv_my_inquiry uses type 1 with position 0.
            R.id.tv_all_order -> {
                launch<MyOrderActivity>("position" to 0, "type" to 2)
            }
            R.id.tv_my_device -> {
                launch<MineDeviceActivity>()
            }
            R.id.tv_my_doctor -> {
                // Counts as bound only when relationMemberId is neither "0" nor "0.0". For
                // example, "0.0" shows the toast, while "25" opens DoctorDetailActivity with
                // userID "25".
                if(null != personalInfo && "0" != personalInfo!!.relationMemberId && "0.0" != personalInfo!!.relationMemberId) {
                    val userId = personalInfo!!.relationMemberId
                    launch<DoctorDetailActivity>("userID" to userId)
                } else {
                    ToastUtils.showToast(this,"暂未绑定医生")
                }
            }
            R.id.customerServiceLayout -> {
                // Builds the help-desk chat intent from the hosting activity, with the service
                // number set.
                val intent =IntentBuilder(activity)
                    .setServiceIMNumber("SERVICE_IM_NUMBER")
                    .build()
                startActivity(intent)
            }
            R.id.settingLayout -> {
                launch<SettingActivity>()
            }
            R.id.ll_ecg -> {
                launch<ECGClothesActivity>()
            }
            R.id.ll_address -> {
                activity?.let {
                    // Started for a result with 10001 so the picked address comes back in
                    // onActivityResult. Nothing happens while the fragment is detached.
                    startActivityForResult(Intent(it, AddressListActivity::class.java),10001)
                }
            }
            R.id.tv_my_family -> {
                launch<MyFamilyActivity>()
            }
            R.id.tv_no_pay -> {
                launch<MyOrderActivity>("position" to 1,"type" to 2)
            }
            R.id.tv_no_deliver -> {
                launch<MyOrderActivity>("position" to 2,"type" to 2)
            }
            R.id.tv_no_take_goods -> {
                launch<MyOrderActivity>("position" to 3,"type" to 2)
            }
            R.id.tv_already_finish -> {
                launch<MyOrderActivity>("position" to 4,"type" to 2)
            }
            R.id.tv_quick_buy -> {
                launch<HealthDeviceActivity>("clickPosition" to 1)
            }
            R.id.tv_my_inquiry -> {
                launch<MyOrderActivity>("position" to 0,"type" to 1)
            }
            R.id.tv_discount_coupon -> {
                launch<CouponActivity>()
            }
        }
    }

    // Starts T from this fragment when it is attached, passing each pair as an intent extra
    private inline fun <reified T : Activity> launch(vararg params: Pair<String, Any?>) {
        // With no hosting activity, nothing is started and the params are dropped.
        activity?.let {
            val intent = Intent(it, T::class.java)
            putExtras(intent, params)
            startActivity(intent)
        }
    }

    // Values of unsupported types are skipped
    private fun putExtras(intent: Intent, params: Array<out Pair<String, Any?>>) {
        for ((name, value) in params) {
            // Branch order matters. String is tested before CharSequence, and Parcelable before
            // Serializable, so each value reaches the most specific putExtra overload. Object
            // arrays and ArrayLists are cast to Serializable, and an Intent is cast to Parcelable.
            // A null value, or a type no branch matches, is skipped without error.
            when (value) {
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

    /**
     * EventBus calls this on the main thread, so the presenter's later view updates start from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPersonalInfoChangeEvent(event: PersonalInfoChangeEvent) {
        if (event.isChange) {
            // Clears PersonalInfoActivity's changed flag before the profile is reloaded.
            PersonalInfoActivity.setInfoChanged(false)
            presenter.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the profile each time the fragment resumes, including after returning from any
        // screen it launched.
        presenter.refresh()
    }
}
