/*
 * Shows a form for booking a home visit for a device. The form collects a name, a phone number, a
 * province, city and district chosen from a three-level picker, and a detailed address, then
 * passes them to the presenter. A background thread reads the picker data from a JSON asset and
 * flattens it into index-aligned lists: cities[i] holds the city names of provinces[i], and
 * areas[i][j] holds the districts of cities[i][j]. The dataLoaded flag keeps the picker closed
 * until that build finishes. The presenter reports back through the loading, error and success
 * callbacks.
 */
package com.yf.ymyk.ui.reserve

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.JsonBean
import com.yf.ymyk.utils.KeyboardUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.android.synthetic.main.activity_device_reserve.*

import org.json.JSONArray

import unnamed.ClickFilter
import unnamed.DeviceReserveContract
import unnamed.DialogUtils
import unnamed.OnOptionsSelectListener
import unnamed.OptionsPickerBuilder
import unnamed.ToastUtils

class DeviceReserveActivity : BaseActivity(), View.OnClickListener, DeviceReserveContract.ContractView {

    /**
     * Stays "0" unless the launching intent carries a device_relation_ID extra, and is sent to the
     * presenter unchanged.
     */
    private var deviceRelationId = "0"
    /**
     * These three are written only by the picker callback; the submit check tests addressTxt's
     * text, not these fields.
     */
    private var provinceName = ""
    private var cityName = ""
    private var areaName = ""

    /**
     * Replaced as a whole by initData with the parsed list, while cities and areas are appended in
     * the same province order.
     */
    private var provinces = mutableListOf<JsonBean>()
    private val cities = mutableListOf<MutableList<String>>()
    private val areas = mutableListOf<MutableList<MutableList<String>>>()
    /**
     * Set true only after provinces, cities and areas are all filled; until then a tap on the
     * address field does nothing.
     */
    private var dataLoaded = false

    private val presenter : DeviceReservePresenter by lazy {
        DeviceReservePresenter()
    }

    override fun initView() {
        presenter.attachView(this)
        // The id is read only when both the intent and its extras exist; otherwise it keeps its
        // default.
        intent?.run {
            extras?.run {
                deviceRelationId = getString("device_relation_ID")?:"0"
            }
        }
        simple_title.text = "预约上门"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        addressTxt.setOnClickListener(this)
        start.setOnClickListener(this)
        // Asset reading and parsing run off the main thread, so the picker cannot open until
        // initData finishes.
        Thread { initData() }.start()
    }

    /**
     * For a province with 3 cities, cities gets one list of 3 names and areas gets one list of 3
     * district lists, each a copy of that city's area list.
     */
    private fun initData() {
        val jsonData = getJson(this, "province.json")
        val jsonBeans = parseData(jsonData)
        // parseData returns an ArrayList, which is why the cast on the next line succeeds.
        provinces = jsonBeans
        (provinces as ArrayList).forEachIndexed { i, _ ->
            val CityList = mutableListOf<String>()//该省的城市列表（第二级）
            val Province_AreaList = mutableListOf<MutableList<String>>() //该省的所有地区列表（第三极）

            for (c in 0 until provinces[i].cityList.size) {//遍历该省份的所有城市
                val CityName = provinces[i].cityList[c].name
                CityList.add(CityName)//添加城市
                val City_AreaList = mutableListOf<String>()//该城市的所有地区列表
                City_AreaList.addAll(provinces[i].cityList[c].area)
                Province_AreaList.add(City_AreaList)//添加该省所有地区数据
            }
            cities.add(CityList)//添加城市数据
            areas.add(Province_AreaList)//添加地区数据
        }
        // Set last so that no reader sees partly filled lists as ready.
        dataLoaded = true
    }

    /**
     * Each element of the top-level array is turned back into text and mapped by Gson to a
     * JsonBean. Any exception stops the loop and returns the beans gathered so far, so empty or
     * malformed input gives an empty or shorter list.
     */
    private fun parseData(result: String): ArrayList<JsonBean> {//Gson 解析
        val detail = ArrayList<JsonBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    /**
     * A new picker is built on each call. Its callback maps the three chosen positions back to
     * names and writes "province city district" into the address field.
     */
    private fun showPickerView() {
        // 条件选择器
        val pvOptions =
            OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val opt1tx = if (provinces.isNotEmpty()) provinces[options1].pickerViewText else ""

                    // An empty level yields "", so a city without districts leaves the address
                    // text ending in a space.
                    val opt2tx = if (cities.size > 0 && cities[options1].size > 0)
                        cities[options1][options2] else ""

                    val opt3tx = if (cities.size > 0
                        && areas[options1].size > 0
                        && areas[options1][options2].size > 0)
                        areas[options1][options2][options3] else ""
                    provinceName = opt1tx
                    cityName = opt2tx
                    areaName = opt3tx
                    addressTxt.text = "$provinceName $cityName $areaName" })
                .setTitleText("城市选择")
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleSize(20)
                .build<Any>()
        // All three lists must share indexes, because the picker looks up level two and level
        // three by the positions chosen above them.
        pvOptions.setPicker(provinces, cities, areas) //三级选择器
        pvOptions.show()
    }

    /**
     * Lines are joined without line breaks, which does not change the JSON. On an IOException the
     * text read so far is returned, possibly "".
     */
    private fun getJson(context: Context, fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName)
                )
            )
            var line: String?
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_device_reserve
    }

    /**
     * The server message is ignored; a fixed toast is shown and the screen closes.
     */
    override fun onReserveSuccess(msg: String?) {
        ToastUtils.show(this, "预约成功")
        finish()
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading),false)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun onClick(v: View?) {
        // Clicks rejected by ClickFilter are dropped before any handling.
        if(!ClickFilter.accept(v))
            return
        when(v?.id){
            R.id.simple_left_img ->{
                finish()
            }
            R.id.addressTxt ->{
                KeyboardUtils.hideSoftInput(this)
                // Taps made before loading finishes are ignored without any message.
                if(dataLoaded){
                    showPickerView()
                }
            }
            // Fields are checked in the order name, phone, region, detailed address. The first
            // blank one, where whitespace also counts as blank, shows a toast and stops
            // submission.
            R.id.start ->{
                val name = this.name.text.toString()
                if(TextUtils.isEmpty(name.trim())){
                    ToastUtils.show(this, "请输入您的真实姓名")
                    return
                }
                val phone = this.phone.text.toString()
                if(TextUtils.isEmpty(phone.trim())){
                    ToastUtils.show(this, "请输入您的手机号")
                    return
                }
                // This text stays blank until a picker selection has been made.
                val add = addressTxt.text.toString()
                if(TextUtils.isEmpty(add.trim())){
                    ToastUtils.show(this, "请选择省市区")
                    return
                }
                val editAdress = addressEdit.text.toString()
                if(TextUtils.isEmpty(editAdress.trim())){
                    ToastUtils.show(this, "请填写详细地址")
                    return
                }
                // Text fields are sent untrimmed, and the region names come from the last picker
                // selection.
                presenter.submitReserve(
                    this.name.text.toString(),
                    this.phone.text.toString(),
                    provinceName,
                    cityName,
                    areaName,
                    addressEdit.text.toString(),
                    deviceRelationId
                )

            }
        }
    }
}
