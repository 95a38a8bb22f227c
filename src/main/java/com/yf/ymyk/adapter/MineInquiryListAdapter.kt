/*
 * Binds OrderList rows into an order item: a colored status label, an optional member title, and
 * text for name, remark, type label, amount and submit time. The status label comes from two
 * nested whens: orderType selects a status table, and orderStatus selects the text and color
 * within it. The same orderStatus number means different things in each table. For example, status
 * 2 reads 进行中 (in progress) for consultations, 已完成 (completed) for goods types 5 and 6, and 已取消
 * (cancelled) for type 7.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.OrderList

class MineInquiryListAdapter :BaseQuickAdapter<OrderList,BaseViewHolder>(R.layout.item_adapter_mine_inquiry,null){
    override fun convert(helper: BaseViewHolder, item: OrderList?) {
        if(null!=item){
            val status = helper.getView<TextView>(R.id.status)
            // An orderType outside 1 to 9, or an orderStatus outside the listed cases, matches no
            // branch. In that case the status view keeps whatever text and color it held before.
            when(item.orderType){
                // For consultation types 1 to 4 and quick consultation types 8 and 9, status runs from 0 (unpaid) to 5 (refunded).
                1,2,3,4,8,9->{
                    when(item.orderStatus){
                        0->{
                            status.text="未付款"
                            // Across all three tables, red marks orders awaiting payment, green
                            // marks active or purchased ones, and gray marks closed ones.
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.redTxt))
                        }
                        1->{
                            status.text="未接诊"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                        2->{
                            status.text="进行中"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.green_progress))
                        }
                        3->{
                            status.text="已完成"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                        4->{
                            status.text="已取消"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                        5->{
                            status.text="已退款"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                    }
                }
                //商品
                5,6->{
                    // Goods have no not-yet-accepted state, so here in progress is status 1 rather
                    // than 2, and the table ends at 4 (refunded).
                    when(item.orderStatus) {
                        0 -> {
                            status.text="待付款"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.redTxt))
                        }
                        1 -> {
                            status.text="进行中"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.green_progress))
                        }
                        2 -> {
                            status.text="已完成"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                        3 -> {
                            status.text="已取消"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                        4 -> {
                            status.text="已退款"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                    }
                }
                7->{
                    // Type 7 runs from 0 (awaiting payment) through 1 (purchased) and 2
                    // (cancelled) to 3 (refunded).
                    when(item.orderStatus){
                        0->{
                            status.text="待付款"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.redTxt))
                        }
                        1->{
                            status.text="已购买"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.green_progress))
                        }
                        2->{
                            status.text="已取消"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                        3->{
                            status.text="已退款"
                            status.setTextColor(ContextCompat.getColor(mContext,R.color.color_888))
                        }
                    }
                }
            }


            val getMemberTitle = helper.getView<TextView>(R.id.memberTitle)
            //服务成员标题
            if(TextUtils.isEmpty(item.memberTitle)){
                getMemberTitle.visibility = View.GONE
            }else{
                getMemberTitle.visibility = View.VISIBLE
                getMemberTitle.text = item.memberTitle
            }

            // The order's remark goes into the groupName view. Type labels use the same orderType
            // codes as the status tables, with 订单 (order) for any other code. The amount is
            // followed by 元.
            helper.setText(R.id.name, item.name)
                    .setText(R.id.groupName, item.remark)
                    .setText(R.id.typeTxt, when(item.orderType){
                        1->"图文问诊"
                        2->"视频问诊"
                        3->"预约挂号"
                        4->"预约上门"
                        5->"商城商品"
                        6->"商城套餐"
                        7->"SVIP套餐"
                        8->"快速图文"
                        9->"快速视频"
                        else->"订单"
                    })
                    .setText(R.id.amount,  "订单金额：${item.amount }元")
                    .setText(R.id.orderTime,  "提交时间：${item.orderTime}")
        }
    }
}
