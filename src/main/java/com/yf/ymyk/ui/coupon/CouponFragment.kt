/*
 * Builds the pages used by the coupon screen: newInstance stores the given index under the
 * "status" argument, and the lifecycle hooks here only supply the fragment_my_coupon layout.
 */
package com.yf.ymyk.ui.coupon

import android.os.Bundle
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseFragment

class CouponFragment : BaseFragment() {
    override fun initView() {
    }

    override fun loadData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_coupon
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(status: Int): CouponFragment {
            val fragment = CouponFragment()
            fragment.arguments = Bundle().apply { putInt("status", status) }
            return fragment
        }
    }
}
