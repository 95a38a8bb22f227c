/*
 * Shows one ordered goods item, passed in the intent extras, and lets the user pick a refund or an
 * exchange for it. initView reads the item, fills the image, name, color and amount views, and
 * wires the back button and the two choice rows. Tapping a row forwards the same item under the
 * key "OrderGoodsDetailBean" to ShopApplyRefundActivity or ShopExchangeActivity, then finishes
 * this screen. Both branches build a list of name/value pairs and copy each pair into the intent
 * by its runtime type. Either choice needs the item to have been passed in, because goodsList[0]
 * is read.
 */
package com.yf.ymyk.ui.salesreturn

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.OrderGoodsDetailBean
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_shop_sales_return.*
import unnamed.ImageLoadOptions
import unnamed.ToolbarUtils
import com.bumptech.glide.Glide

class ShopSalesReturnActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stays null when the intent carries no item; showGoodsInfo is only called after it is set.
     */
    var selectedGoods: OrderGoodsDetailBean? = null
    /**
     * Holds at most one item, the one forwarded by both choices.
     */
    val goodsList: MutableList<OrderGoodsDetailBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_sales_return
    }

    /**
     * Dereferences selectedGoods with !!, so callers must ensure it is set; initView does so
     * inside its null check.
     */
    private fun showGoodsInfo() {
        Glide.with(this)
            .load("https://oss.example/" + selectedGoods!!.goodsPicUrl)
            .apply(ImageLoadOptions.imageOptions())
            .into(iv_image)
        tv_product_name.text = selectedGoods!!.goodsName
        tv_color.text = "${"颜色分类"}：${selectedGoods!!.colorName}"
        tv_money.text = "${"实付款"} ${selectedGoods!!.amount}"
    }

    override fun initView() {
        ToolbarUtils.setup(this, toolbar)
        intent?.extras?.let {
            selectedGoods = it.getParcelable("OrderGoodsDetailBean")
            // Cleared before adding so index 0 is always the item from this intent.
            goodsList.clear()
            selectedGoods?.let {
                showGoodsInfo()
                goodsList.add(it)
            }
        }
        simple_left_img.visibility = View.VISIBLE
        simple_title.setText(resources.getString(R.string.shop_refund_exchange))
        simple_left_img.setOnClickListener(this)
        ll_refund.setOnClickListener(this)
        ll_exchange.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.ll_refund -> {
                ArrayList<Any>()
                val pairs = ArrayList<Pair<String, Any?>>()
                // Requires goodsList to hold the item; with an empty list this index throws.
                pairs.add("OrderGoodsDetailBean" to goodsList[0])
                val intent = Intent(this, ShopApplyRefundActivity::class.java)
                // Copy each pair into the intent as an extra of the matching type
                for ((name, value) in pairs) {
                    // Branch order matters: String is tested before CharSequence and Parcelable
                    // before Serializable, so a value of both kinds takes the first match. The
                    // bean came from getParcelable, so it goes in as Parcelable. A null value
                    // matches no branch and adds no extra.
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
                // Finishing after starting the next screen removes this chooser, so Back from the
                // refund screen skips past it.
                startActivity(intent)
                finish()
            }
            com.yf.yyb.R.id.ll_exchange -> {
                val pairs = ArrayList<Pair<String, Any?>>()
                // Same precondition as the refund branch: the item must have been passed in, or
                // this index throws.
                pairs.add("OrderGoodsDetailBean" to goodsList[0])
                val intent = Intent(this, ShopExchangeActivity::class.java)
                // Copy each pair into the intent as an extra of the matching type
                for ((name, value) in pairs) {
                    // Same type dispatch as above; the bean is stored as Parcelable, matching the
                    // getParcelable read in ShopExchangeActivity.initView.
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
                // Finishing here lets the exchange screen's own finish, after its dialog, return
                // to the screen before this chooser.
                startActivity(intent)
                finish()
            }
        }
    }

}
