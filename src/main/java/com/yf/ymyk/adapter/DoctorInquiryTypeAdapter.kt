/*
 * Lists inquiry types, each row showing a name, a price, a logo and a nested list of content
 * hints. Selection is kept both in selectedPosition and in each item's isSelected flag.
 * setSelectedPosition updates both and rebinds, and convert copies isSelected onto the row root so
 * the row's selected state can change its look. The nested list gets a touch listener that turns a
 * finger lift into a click on the outer row, so taps on the hints still reach the outer row's
 * click handling.
 */
package com.yf.ymyk.adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MedicalStaffInfoQuestion
import com.yf.ymyk.bean.MedicalStaffInfoQuestionContent

import com.bumptech.glide.Glide
import unnamed.ImageLoadOptions

/**
 * 问诊类型列表
 */
class DoctorInquiryTypeAdapter : BaseQuickAdapter<MedicalStaffInfoQuestion, BaseViewHolder>(
    R.layout.item_doctor_inquiry_type, null) {

    /**
     * -1 means nothing has been selected yet.
     */
    private var selectedPosition : Int = -1

    @SuppressLint("ClickableViewAccessibility")
    override fun convert(helper: BaseViewHolder, item: MedicalStaffInfoQuestion?) {

        if (item == null)return

        val itemRoot : LinearLayout = helper.getView(R.id.itemRootLayout)
        val itemName : TextView = helper.getView(com.yf.yyb.R.id.name)
        val itemMoney : TextView = helper.getView(R.id.money)

        itemName.text = item.questionName
        itemMoney.text = item.amount
        // Drives the row's selected state from the model, so the highlight stays correct after
        // views are recycled.
        itemRoot.isSelected = item.isSelected

        Glide.with(mContext)
            .load("https://assets.example/${item.questionLogoUrl}")
            .apply(ImageLoadOptions.logoOptions())
            .into(helper.getView<ImageView>(com.yf.yyb.R.id.img)
        )

        val recyclerView : RecyclerView = helper.getView(com.yf.yyb.R.id.recyclerView)
        // A new inner adapter is created on every bind, so a recycled row never keeps another
        // item's hints.
        val itemAdapter = ItemQuestionAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Leaves all scrolling to the outer list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = itemAdapter
        recyclerView.setOnTouchListener(HolderTouchListener(helper))
        itemAdapter.bindToRecyclerView(recyclerView)
        itemAdapter.setNewData(item.questionContentList)

    }

    class ItemQuestionAdapter : BaseQuickAdapter<MedicalStaffInfoQuestionContent, BaseViewHolder>(
        R.layout.item_doctor_inquiry_type_hint, null) {

        override fun convert(helper: BaseViewHolder, item: MedicalStaffInfoQuestionContent?) {

            if (item == null)return

            helper.setText(R.id.hintText, item.content)

            val rootLayout = helper.itemView
            rootLayout.isEnabled = false

        }

    }

    private class HolderTouchListener(private val holder: BaseViewHolder) : View.OnTouchListener{

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {

            // Only the finger lift triggers the outer click, so one tap gives one click.
            if (event!!.action == MotionEvent.ACTION_UP){

                holder.itemView.performClick()

            }

            // Returning false leaves the event unconsumed, so the inner RecyclerView still handles
            // it as usual.
            return false
        }

    }

    /**
     * 获取当前点击的位置
     */
    fun getSelectedPosition() : Int{
        return selectedPosition
    }

    /**
     * 设置当前选择的项
     */
    fun setSelectedPosition(position: Int){
        // Example: with four items and position 2, only item 2 is flagged as selected. A position
        // of -1, or any index outside the list, clears every flag.
        selectedPosition = position
        for (i in 0 until data.size){
            data[i].isSelected = i == position
        }
        // A full rebind makes convert reapply isSelected to each visible row.
        notifyDataSetChanged()
    }

}
