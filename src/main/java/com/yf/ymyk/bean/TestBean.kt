/*
 * Gson model exposing a settable item type for a multi-type adapter.
 */
package com.yf.ymyk.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class TestBean(@SerializedName("list") val test: String?) : MultiItemEntity{
    private var fieldType :Int = 0

    /**
     * Sets the value that itemType returns; without a call it stays 0, matching IMG.
     */
    fun TestLayoutBean(fieldType: Int){
        this.fieldType=fieldType
    }
    companion object{
        val IMG = 0
        val NORMAL =1
    }
    override val itemType: Int
        get() = fieldType
}
