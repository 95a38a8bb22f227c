/*
 * Shows the delivery addresses passed in the "list" extra and returns the one the user taps. The
 * parcelable list is copied into addressList, which is then both the adapter's data and the source
 * for click lookups. Because both use the same list, a tapped position always maps to the row
 * shown. The chosen address goes back as the "bean" extra with RESULT_OK, and the screen finishes.
 */
package com.yf.ymyk.ui.order

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.PickAddressListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.ConfirmOrderBean
import kotlinx.android.synthetic.main.activity_pick_address_list.*
import unnamed.ToolbarUtils

class PickAddressListActivity : BaseActivity(), View.OnClickListener {

    private val addressAdapter by lazy {
        PickAddressListAdapter()
    }

    /**
     * Stays empty when the extra is missing, giving an empty list on screen.
     */
    private var addressList = arrayListOf<ConfirmOrderBean.DeliveryInfoBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_pick_address_list
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        intent?.extras?.apply {
            // The array round trip copies the items. A null list skips the addAll and leaves
            // addressList empty.
            this.getParcelableArrayList<ConfirmOrderBean.DeliveryInfoBean>("list")?.toTypedArray()?.toList()?.apply {
                addressList.addAll(this)
            }
        }
        // The back icon is hidden here, although its click listener is still registered below.
        simple_left_img.visibility = View.INVISIBLE
        simple_title.text = resources.getString(R.string.pick_up_address)
        simple_left_img.setOnClickListener(this)
        rv_address.run {
            layoutManager = LinearLayoutManager(this.context)
            isNestedScrollingEnabled = true
            adapter = addressAdapter
        }
        addressAdapter.run {
            bindToRecyclerView(rv_address)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            setOnItemClickListener { adapter, view, position ->
                val intent = Intent()
                // Indexes addressList directly, which only matches the tapped row because the
                // adapter was given this same list.
                intent.putExtra("bean", addressList[position])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        // Data is set after the click listener is installed, passing addressList itself rather
        // than a copy.
        addressAdapter.setNewData(addressList)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }

}
