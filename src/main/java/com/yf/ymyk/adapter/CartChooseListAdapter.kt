/*
 * Binds one cart line with a selection toggle, a delete button and a quantity stepper, all
 * reported as child clicks. The picture is always the same fixed path and is not taken from the
 * bean.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.CartListBean
import com.yf.ymyk.widget.NumberAddSubtractLayout
import com.bumptech.glide.Glide

class CartChooseListAdapter : BaseQuickAdapter<CartListBean.ListBean, BaseViewHolder>(R.layout.item_cart_choose_list) {

    override fun convert(helper: BaseViewHolder, bean: CartListBean.ListBean?) {
        helper.addOnClickListener(R.id.rb_agree, R.id.btn_delete, R.id.tv_number_add, R.id.tv_number_subtract)
        Glide.with(mContext).load("https://images.example/" + "/goods/HXJ_Resmed_S9.png")
                .into(helper.getView<ImageView>(R.id.iv_image))
        // Throws on a null row; past this point bean is smart-cast to non-null.
        bean!!
        helper.setText(R.id.tv_name, bean.goodsName)
                .setText(R.id.tv_color, "颜色分类：${bean.colorName}")
                .setText(R.id.tv_money, "¥ ${bean.discountAmount}")
                .setChecked(R.id.rb_agree, bean.select)
        val numberLayout = helper.getView<NumberAddSubtractLayout>(R.id.number_button)
        // The range of 1 to 10 is set before the bean's quantity is applied.
        numberLayout.setRange(1, 10)
        numberLayout.setNumber(bean.quantity)
    }
}
