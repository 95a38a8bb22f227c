/*
 * Gson-mapped record row that also acts as a multi-item adapter entity, so one list can hold
 * picture rows and normal rows.
 */
package com.yf.ymyk.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PatientListData(
    @SerializedName("monitors_id")
    val monitorsId: String,
    @SerializedName("picUrl")
    val picUrl: String,
    @SerializedName("record_data")
    val recordData: String,
    @SerializedName("record_status")
    val recordStatus: String,
    @SerializedName("record_type")
    val recordType: Int,
) : MultiItemEntity, Serializable {
    /**
     * Not read from JSON; callers set it to IMG or NORMAL, and it starts at 0, which equals IMG.
     */
    var type: Int = 0

    companion object {
        /**
         * 图片
         */
        val IMG: Int = 0

        /**
         * 正常
         */
        val NORMAL: Int = 1
    }

    /**
     * Returns the mutable type field, so each row reports IMG until type is reassigned.
     */
    override val itemType: Int
        get() = type
}
