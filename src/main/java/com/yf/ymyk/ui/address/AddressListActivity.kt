/*
 * Shows the user's shipping addresses in a swipe-to-refresh list and returns a tapped address to
 * the caller as a "bean" extra with RESULT_OK. initView attaches the activity to the presenter and
 * requests the list. Results come back through showAddressList, stopRefreshing and
 * startRefreshing. The adapter is always fed addressList, so click positions index that list
 * directly. Adding or editing opens ChangeAddressActivity with request code 10002, and a RESULT_OK
 * reply reloads the list.
 */
package com.yf.ymyk.ui.address

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.AddressListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.ui.address.presenter.AddressListPresenter
import kotlinx.android.synthetic.main.activity_address_list.*
import unnamed.AddressListContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class AddressListActivity : BaseActivity(),View.OnClickListener,AddressListContract.View {

    private val adapter:AddressListAdapter by lazy { AddressListAdapter() }
    private fun getAddressAdapter() = adapter
    private val presenter:AddressListPresenter by lazy { AddressListPresenter() }
    private fun getAddressPresenter() = presenter
    override fun getLayoutId(): Int = R.layout.activity_address_list

    /**
     * Backing list for the adapter. It is cleared and refilled on each load, and item positions
     * index it, so it must match what is on screen.
     */
    private val addressList = ArrayList<AddressListBean.ListBean>()
    override fun initView() {
        ToolbarUtils.setTitleBar(this,toolbar)
        // Attached before the load request below, so the view exists when results arrive.
        getAddressPresenter().attachView(this)
        simple_left_img.visibility = View.INVISIBLE
        simple_title.text = resources.getString(R.string.shipping_address)
        simple_left_img.setOnClickListener(this)
        tv_add_new_address.setOnClickListener(this)

        getAddressPresenter().loadAddressList("0")
        rv_address.layoutManager = LinearLayoutManager(rv_address.context)
        rv_address.isNestedScrollingEnabled = true

        rv_address.adapter = getAddressAdapter()
        getAddressAdapter().bindToRecyclerView(rv_address)
        getAddressAdapter().disableLoadMoreIfNotFullPage()
        getAddressAdapter().openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        getAddressAdapter().setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.ll_layout ->{
                    val intent  = Intent()
                    // The chosen ListBean itself goes back to the caller, which then closes this
                    // screen.
                    intent.putExtra("bean",addressList.get(position))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                R.id.iv_edit ->{
                    startActivityForResult<ChangeAddressActivity>(10002,"bean" to addressList.get(position))
                }
                R.id.btn_delete ->{
                    // The address id is read before removeAt. Removing first would shift later
                    // items down and delete the wrong id. The row is removed locally without
                    // waiting for the delete request to finish.
                    getAddressPresenter().deleteAddress(addressList.get(position).address_id)
                    addressList.removeAt(position)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // The first load was already requested above, so the spinner is shown immediately.
        swipe_layout.isRefreshing = true
        swipe_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getAddressAdapter().setEnableLoadMore(false) //这里的作用是防止下拉刷新的时候还可以上拉加载
                // This sets the activity's flag, so the next stopRefreshing hides the spinner.
                isRefreshing = true
                getAddressPresenter().loadAddressList("0")
            }
        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
               finish()
            }
            R.id.tv_add_new_address -> {
               startActivityForResult<ChangeAddressActivity>(10002,"bean" to "")
            }

        }
    }
    override fun showAddressList(bean: AddressListBean?) {

        addressList.clear()
        // A null bean throws here.
        addressList.addAll(bean!!.list)
        getAddressAdapter().setNewData(addressList)

    }

    override fun onMessage(message: String?) {}
    override fun showLoading() = super<AddressListContract.View>.showLoading()
    override fun hideLoading() = super<AddressListContract.View>.hideLoading()
    /**
     * Starts true, so the initial load's stopRefreshing clears the spinner shown in initView.
     */
    private var isRefreshing: Boolean = true
    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * Hides the spinner only once per refresh, because the flag is reset here.
     */
    override fun stopRefreshing() {
        if (isRefreshing) {
            isRefreshing = false
            swipe_layout.isRefreshing = false
        }
    }

    override fun startRefreshing() {
        if (isRefreshing) {
            swipe_layout.isRefreshing = isRefreshing
        }
    }


    /**
     * Only resultCode is checked, so any child returning RESULT_OK triggers a reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            getAddressPresenter().loadAddressList("0")
        }
    }
}
