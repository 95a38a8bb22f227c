/*
 * Collects a refund request for one purchased item. initView reads the item from the
 * "OrderGoodsDetailBean" parcelable, shows it and keeps it as the only entry of goodsList, then
 * sets up a grid of up to 9 photos whose add tile opens the gallery. Picked photos come back
 * through onActivityResult and are handed to the grid adapter. On submit the photo files are
 * uploaded through the presenter when there are any; either way onImagesUploaded then sends the
 * refund with the order id, refundType, the trimmed description and the uploaded file ids. A
 * successful submit shows a one-button dialog that closes both the dialog and this screen.
 */
package com.yf.ymyk.ui.salesreturn

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.luck.picture.lib.entity.LocalMedia
import com.yf.ymyk.R
import com.yf.ymyk.adapter.GridImageAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.OrderGoodsDetailBean
import com.yf.ymyk.ui.salesreturn.presenter.ChangeOrRefundPresenter
import com.yf.ymyk.utils.ItemDecorationUtils
import com.yf.ymyk.widget.SimpleSelectDialogFragment
import java.io.File
import kotlinx.android.synthetic.main.activity_apply_refund.*
import unnamed.ChangeOrRefundContract
import unnamed.DialogUtils
import unnamed.ImageLoadOptions
import unnamed.PictureSelectorHelper
import unnamed.SdkVersionHelper
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.UploadFileUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector

class ShopApplyRefundActivity : BaseActivity(), ChangeOrRefundContract.IView, View.OnClickListener {
    private val presenter by lazy { ChangeOrRefundPresenter() }
    /**
     * Fixed at 1 and passed unchanged to submitRefund.
     */
    val refundType = 1
    /**
     * Cleared and refilled in initView, so it holds at most the single item from the intent.
     */
    val goodsList: MutableList<OrderGoodsDetailBean> = ArrayList()
    var goodsDetail: OrderGoodsDetailBean? = null
    private val imageAdapter by lazy { GridImageAdapter(this) }

    override fun getLayoutId(): Int = R.layout.activity_apply_refund

    private fun setupImageGrid() {
        // Three columns, so the 9-image maximum fills three rows.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(ItemDecorationUtils.gridItemDecoration(this))
        recyclerView.adapter = imageAdapter
        imageAdapter.setSelectMax(9)
        imageAdapter.setOnAddPicClickListener(object : GridImageAdapter.OnAddPicClickListener {
            override fun onAddPicClick() {
                // Uses the same limit of 9 as setSelectMax above.
                PictureSelectorHelper.openGallery(this@ShopApplyRefundActivity, 9)
            }
        })
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * bean is not read; the cancel button is hidden, so confirming is the only way out of the
     * dialog.
     */
    override fun showSubmitSuccess(bean: String?) {
        SimpleSelectDialogFragment.newInstance(supportFragmentManager)
            .setContent(resources.getString(R.string.shop_refund_dialog_tip))
            .setConfirmText("确定")
            .setCancelVisibility(View.GONE)
            .setConfirmClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    SimpleSelectDialogFragment.dismissDialog()
                    finish()
                }
            }).showDialog()
    }

    override fun hideLoading() {
        DialogUtils.hideLoadingDialog(this)
    }

    override fun showLoading() {
        DialogUtils.showLoadingDialog(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        presenter.attachView(this)
        ToolbarUtils.setTitleBar(this, toolbar)
        intent?.let {
            goodsDetail = it.extras?.getParcelable("OrderGoodsDetailBean")
            // Clearing first keeps goodsList at one entry even if initView runs again.
            goodsList.clear()
            // Without the extra, the goods views stay empty and goodsList stays empty.
            if (goodsDetail!=null) {
                bindGoodsInfo()
                goodsList.add(goodsDetail!!)
            }
        }
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.apply_refund)
        simple_left_img.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        setupImageGrid()
    }

    /**
     * Dereferences goodsDetail with !!, so it is only called after the null check in initView.
     */
    private fun bindGoodsInfo() {
        Glide.with(this).load("https://oss.shop.example/" + goodsDetail!!.goodsPicUrl).apply(ImageLoadOptions.defaultOptions()).into(iv_image)
        tv_name.text = goodsDetail!!.goodsName
        tv_color.text = "颜色分类：" + goodsDetail!!.colorName
        tv_money.text = "实付款 ${goodsDetail!!.amount}"
        // The same amount is shown both as the amount paid and as the refund amount.
        tv_refund_money.text = "¥ ${goodsDetail!!.amount}"
    }


    /**
     * onActivityResult 相关回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and any request code other than 188 are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    imageAdapter.setList(selectList)
                    imageAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.tv_submit -> {
                val fileList = ArrayList<File>()
                for (media in imageAdapter.data) {
                    // For each picked image, Android Q devices use androidQToPath and older ones
                    // use path to build the File.
                    val useAndroidQ = SdkVersionHelper.isAndroidQ()
                    val path = if (useAndroidQ) media.androidQToPath else media.path
                    fileList.add(File(path))
                }
                // Runs on the collected list before the upload decision, even when the list is
                // empty.
                UploadFileUtils.handleFiles(fileList)
                // With no images nothing is uploaded, and the refund is sent without photos.
                if (fileList.isNotEmpty()) {
                    presenter.uploadImages(fileList, imageAdapter.data)
                } else {
                    onImagesUploaded(MutiImgBean(listOf()), imageAdapter.data)
                }
            }
        }
    }

    /**
     * Reached either as the presenter's callback after an upload or directly with an empty
     * MutiImgBean; the ids come from data.files.
     */
    override fun onImagesUploaded(data: MutiImgBean?, selectList: List<LocalMedia>) {
        val ids = data!!.files
        // The order id is taken from the first and only item stored in goodsList.
        val orderId = goodsList[0].orderID
        val refundType = refundType
        val remark = et_describe.text.toString()
        // The description is trimmed here, so leading and trailing spaces are never sent.
        presenter.submitRefund(orderId, refundType, remark.trim(), ids)
    }
}
