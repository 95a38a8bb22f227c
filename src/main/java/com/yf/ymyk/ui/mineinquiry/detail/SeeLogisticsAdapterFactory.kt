/*
 * Builds a new OrderGoodsDetailTimeLineAdapter on each invocation, so it can serve as a lazy
 * initializer.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import com.yf.ymyk.adapter.OrderGoodsDetailTimeLineAdapter

object SeeLogisticsAdapterFactory : Function0<OrderGoodsDetailTimeLineAdapter> {
    override fun invoke(): OrderGoodsDetailTimeLineAdapter = OrderGoodsDetailTimeLineAdapter()
}
