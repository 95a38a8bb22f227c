/*
 * Hosts the visit-channel screen for one hospital. It reads the hospital ID from the launching
 * intent and hosts a DoctorVerticalFragment for that ID. It fills in the hospital picture, name
 * and grade when a HospitalAllListBean arrives through EventBus. The title bar buttons close the
 * screen or open customer service, and the search bar starts SearchActivity with the hospital ID
 * and a marker naming this activity. The fragment is added only when the container is empty, so a
 * recreated activity keeps its restored fragment.
 */
package com.yf.ymyk.ui.visitingchannel

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.HospitalAllListBean
import com.yf.ymyk.ui.search.SearchActivity
import com.yf.ymyk.ui.verticaldoctor.DoctorVerticalFragment
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickFilter
import unnamed.Navigation
import com.bumptech.glide.Glide

class VisitingChannelActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays 0 when the intent has no extras; Bundle.getInt also returns 0 when the key is missing.
     */
    private var hospitalId = 0

    override fun initView() {
        intent?.extras?.run {
            hospitalId = getInt("hospital_ID")
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)

        findViewById<TextView>(R.id.simple_title).text = "就诊通道"

        findViewById<ImageView>(R.id.simple_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).setImageResource(R.mipmap.ic_custom_gray)//人工客服
        findViewById<ImageView>(R.id.simple_right_img).setOnClickListener(this)

        findViewById<LinearLayout>(R.id.search).setOnClickListener(this)

        ViewCompat.setNestedScrollingEnabled(findViewById<FrameLayout>(R.id.container), true)
        // Checking for an existing fragment first means a restore after a configuration change
        // does not add a second copy; the lazy transaction is first created inside this branch.
        if (supportFragmentManager.findFragmentById(com.yf.yyb.R.id.container) == null) {
            val doctorHorizontalFragment: DoctorVerticalFragment = DoctorVerticalFragment.newInstance(hospitalId)
            fragmentTransaction.add(com.yf.yyb.R.id.container, doctorHorizontalFragment)
            fragmentTransaction.commit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_visiting_channel
    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter rejects are ignored before any view id is checked.
        if (!ClickFilter.isValidClick(v)) {
            return
        }
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.simple_right_img -> Navigation.openCustomService(this)

            com.yf.yyb.R.id.search -> {
                // SearchActivity receives fragmentType set to this activity's name and hospital_ID
                // as an Int; for example, a hospitalId of 12 becomes an Int extra named
                // hospital_ID with value 12.
                val params = arrayListOf<Pair<String, Any>>()
                params.add("fragmentType" to "VisitingChannelActivity")
                params.add("hospital_ID" to hospitalId)
                val intent = Intent(this, SearchActivity::class.java)
                // Each pair becomes an extra of the matching type; other types are skipped
                for ((name, value) in params) {
                    // Branch order decides which putExtra overload is used. String is tested
                    // before CharSequence, and Parcelable before Serializable, so a value that
                    // fits both goes to the earlier branch. Arrays, lists and Intents are cast so
                    // that they reach a matching overload.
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
                        else -> Unit
                    }
                }
                startActivity(intent)
            }
        }
    }


    /**
     * Created on first access inside initView, so one FragmentTransaction instance backs the
     * single add and commit there.
     */
    private val fragmentTransaction by lazy { supportFragmentManager.beginTransaction() }

    /**
     * Runs on the main thread, so the views below can be updated directly. The picture path is
     * appended to a fixed image base address before Glide loads it into img.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHospitalAllListEvent(event: HospitalAllListBean) {
        Glide.with(this).load("https://images.example/" + event.hospitalPicurl)
            .into(findViewById<ImageView>(R.id.img))
        findViewById<TextView>(R.id.name).text = event.hospitalName
        findViewById<TextView>(R.id.gradle).text = event.hospitalGrade
    }

}
