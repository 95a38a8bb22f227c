/*
 * Shows a goods item for sharing. initView reads goodsId from the intent, attaches the presenter
 * and asks it for the goods detail. The detail comes back through showGoodsDetail, which fills in
 * the picture, name, price and a QR code. The save button first requests both storage permissions,
 * and once they are granted it hands goodsId and ll_layout to ShareImageSaver.
 */
package com.yf.ymyk.ui.main.newshop

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.GoodsDetailBean
import com.yf.ymyk.ui.main.newshop.presenter.GoodsSharePresenter
import kotlinx.android.synthetic.main.activity_goods_share.*
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.GoodsShareContract
import unnamed.ImageLoader
import com.tbruyelle.rxpermissions2.RxPermissions
import unnamed.QRCodeEncoder
import unnamed.ShareImageSaver
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class GoodsShareActivity : BaseActivity(), GoodsShareContract.View, View.OnClickListener {
    override fun showError(errorMsg: String) = super<GoodsShareContract.View>.showError(errorMsg)


    private val presenterLazy by lazy(GoodsPresenterFactory)
    /**
     * Set in showGoodsDetail from the goods id and goods class, then read straight after to fill
     * iv_qr_code.
     */
    private lateinit var syncEncodeQRCode: Bitmap
    private lateinit var goodsId: String

    override fun getLayoutId(): Int = R.layout.activity_goods_share

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        // If the extras exist but have no goodsId, the id becomes an empty string. If there are no
        // extras, goodsId stays unassigned and reading it in the load request throws.
        intent?.extras?.let {
            goodsId = it.getString("goodsId") ?: ""
        }

        simple_title.text = "商品分享"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)

        rl_save.setOnClickListener(this)

        presenter.attachView(this)
        presenter.loadGoodsDetail(goodsId)
    }

    private val presenter: GoodsSharePresenter
        get() = presenterLazy

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showToast(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    @SuppressLint("SetTextI18n")
    override fun showGoodsDetail(b: GoodsDetailBean?) {
        // Needs a non-null bean with at least one image, and only the first entry of goodsImages
        // is loaded.
        ImageLoader.with(this).load("https://oss.example/" + b!!.goodsImages[0])
            .into(iv_image)
        tv_name.text = b.goodsName
        // discountAmount is shown after a yen sign, so 99 gives "¥ 99".
        tv_money.text = "¥ ${b.discountAmount}"


        runOnUiThread {
            syncEncodeQRCode = QRCodeEncoder.syncEncode(
                "http://203.0.113.1:8010/shop/#/goodsdetail?goodsId=" +
                        "$goodsId&goodsClass?goodClass=${b.goodsClass}", 160
            )
        }

        iv_qr_code.setImageBitmap(syncEncodeQRCode)


    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter.isValid rejects are dropped before the id is checked.
        if (!ClickFilter.isValid(v)) return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.rl_save -> saveShareImage()
        }
    }

    @SuppressLint("CheckResult")
    private fun saveShareImage() {
        // requestEachCombined emits one result for both permissions, and it counts as granted only
        // when both are granted. A denial saves nothing.
        RxPermissions(this)
            .requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe {
                if (it.granted) {
                    ShareImageSaver.save(this, goodsId, ll_layout)
                } else if (it.shouldShowRequestPermissionRationale) {
                }
            }
    }
}
