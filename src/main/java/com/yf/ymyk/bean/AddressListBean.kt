package com.yf.ymyk.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The user's saved addresses. Each address is Parcelable because the address list screen hands
 * the picked one back to the order screens under the "bean" extra.
 */
data class AddressListBean(@SerializedName("list") val list: List<ListBean>) {

    /**
     * The property names are the JSON keys, including the server's spelling "receive_adress".
     * is_default is 1 for the default address.
     */
    @Parcelize
    data class ListBean(
        @SerializedName("address_id") val address_id: Int,
        @SerializedName("receive_name") val receive_name: String,
        @SerializedName("receive_phone") val receive_phone: String,
        @SerializedName("province_name") val province_name: String,
        @SerializedName("city_name") val city_name: String,
        @SerializedName("district_name") val district_name: String,
        @SerializedName("receive_adress") val receive_adress: String,
        @SerializedName("is_default") val is_default: Int
    ) : Parcelable
}
