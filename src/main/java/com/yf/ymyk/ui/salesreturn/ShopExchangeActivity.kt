/*
 * Lets the user apply to exchange one ordered goods item, showing the item passed in the intent
 * and collecting up to nine photos in a three-column grid. initView attaches this activity to the
 * presenter, reads the item and wires the clicks, so it must run before any presenter call.
 * Gallery results come back through onActivityResult and replace the grid's list. Tapping submit
 * turns the picked media into files, compresses them and asks the presenter to upload them.
 * onUploadSuccess then submits the request with the returned files, and showRefundDialog closes
 * the screen once the user confirms.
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
import kotlinx.android.synthetic.main.activity_shop_exchange.*
import unnamed.ChangeOrRefundContract
import unnamed.ConfigUtils
import unnamed.DialogUtils
import unnamed.PictureSelectorHelper
import unnamed.ImageCompressUtils
import unnamed.ImageLoadOptions
import unnamed.PictureResultUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import com.bumptech.glide.Glide

class ShopExchangeActivity : BaseActivity(),
    ChangeOrRefundContract.IView, View.OnClickListener {
    /**
     * Created on first access; initView attaches this activity as the view, so presenter callbacks
     * such as onUploadSuccess and showError land here.
     */
    private val presenter: Lazy<ChangeOrRefundPresenter> = lazy { ChangeOrRefundPresenter() }
    var selectedGoods: OrderGoodsDetailBean? = null
    /**
     * Holds at most the one item read from the intent; onUploadSuccess reads element 0, so it must
     * be filled before a submit succeeds.
     */
    val goodsList: MutableList<OrderGoodsDetailBean> = ArrayList()
    /**
     * Fixed type value sent with every submission from this screen.
     */
    private val changeType: Int = 2
    private val imageAdapter: Lazy<GridImageAdapter> = lazy { GridImageAdapter(this@ShopExchangeActivity) }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_exchange
    }



    private fun initRecyclerView(){
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(ItemDecorationUtils.createDecoration(this))
        recyclerView.adapter = imageAdapter.value
        // The adapter caps the grid at 9 pictures, and the add button opens the gallery with the
        // same limit of 9.
        imageAdapter.value.setSelectMax(9)
        imageAdapter.value.setOnAddPicClickListener {
            PictureSelectorHelper.openGallery(this@ShopExchangeActivity, 9)
        }
    }

    /**
     * Requires selectedGoods to be non-null; initView calls it only inside the null check.
     */
    private fun showGoodsInfo() {
        Glide.with(this)
            .load("https://oss.example/" + selectedGoods!!.goodsPicUrl)
            .apply(ImageLoadOptions.imageOptions())
            .into(iv_image)
        tv_name.text = selectedGoods!!.goodsName
        tv_color.text = "${"颜色分类"}：${selectedGoods!!.colorName}"
        tv_money.text = "${"实付款"} ${selectedGoods!!.amount}"
    }

    override fun initView() {
        presenter.value.attachView(this)
        ToolbarUtils.setup(this, toolbar)
        // With no extras, selectedGoods stays null, nothing is shown and goodsList stays empty.
        intent?.extras?.let {
            selectedGoods = it.getParcelable("OrderGoodsDetailBean")
            // Cleared before adding so the list never holds more than the current item.
            goodsList.clear()
            selectedGoods?.let {
                showGoodsInfo()
                goodsList.add(it)
            }
        }
        simple_left_img.visibility = View.VISIBLE
        simple_title.setText(resources.getString(R.string.apply_shop_exchange))
        simple_left_img.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        initRecyclerView()
    }

    /**
     * 接收拍照/选择照片 结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 处理选择照片结果
        if (resultCode == Activity.RESULT_OK && (requestCode == 188)) {
            // 图片/视频选择结果回调
            val result = PictureResultUtils.obtainResult(data)
            // Replaces the whole list with the new selection rather than appending to it;
            // notifyDataSetChanged then redraws the grid.
            imageAdapter.value.setList(result)
            imageAdapter.value.notifyDataSetChanged()
        }
    }

    /**
     * 点击事件 监听
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.tv_submit -> {
                val compressImags = mutableListOf<File>()
                val iterator = imageAdapter.value.data.iterator()
                while(iterator.hasNext()) {
                    var newPath: String = ""
                    val localMedia = iterator.next()
                    // On Android Q and later the media's androidQToPath is used, otherwise its
                    // plain path.
                    newPath = if (ConfigUtils.isAndroidQ()) {
                        localMedia.androidQToPath
                    } else {
                        localMedia.path
                    }
                    compressImags.add(File(newPath))

                }
                ImageCompressUtils.compress(compressImags)

                // With no pictures picked, no upload starts, so onUploadSuccess never runs and
                // nothing is submitted.
                if (compressImags.isNotEmpty()){
                    presenter.value.uploadImages(compressImags, imageAdapter.value.data)
                }
            }
        }
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() = super<ChangeOrRefundContract.IView>.hideLoading()

    override fun dismissLoading() {
        DialogUtils.dismissLoading(this)
    }

    /**
     * Runs after the upload; bean must be non-null. For a single item with orderID 42 this calls
     * submitRefund(42, 2, trimmed description, files).
     */
    override fun onUploadSuccess(bean: MutiImgBean?, list: List<LocalMedia>) {
        val files = bean!!.files
        presenter.value.submitRefund(
            goodsList[0].orderID,
            changeType,
            et_describe.text.toString().trim(),
            files
        )
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * The msg argument is not used; the dialog shows a fixed tip, and confirming dismisses it and
     * closes the screen.
     */
    override fun showRefundDialog(msg: String?) {
        SimpleSelectDialogFragment.newInstance(supportFragmentManager)
            .setContent(resources.getString(R.string.shop_refund_dialog_tip))
            .setConfirmText("确定")
            .setStyle(8)
            .setOnConfirmListener(View.OnClickListener {
                SimpleSelectDialogFragment.dismissDialog()
                finish()
            }).show()
    }
}
