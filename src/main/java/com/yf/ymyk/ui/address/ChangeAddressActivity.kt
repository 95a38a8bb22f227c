/*
 * Screen for adding or editing a shipping address. initView reads an optional parcelable "bean"
 * from the extras: when one is present the form is prefilled and its id, region names and default
 * flag are copied into fields, otherwise the screen stays blank as a new address. In the
 * background, region data from the asset province.json is parsed into three index-aligned lists.
 * The region field opens a three-level picker only once that loading has finished. Saving
 * validates the form and hands everything to the presenter, whose onSaveSuccess returns RESULT_OK
 * and closes the screen.
 */
package com.yf.ymyk.ui.address

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.JsonBean
import com.yf.ymyk.ui.address.presenter.ChangeAddressPresenter
import com.yf.ymyk.utils.KeyboardUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.android.synthetic.main.activity_change_address.*

import org.json.JSONArray

import unnamed.ChangeAddressContract
import unnamed.DialogUtils
import unnamed.OnOptionsSelectListener
import unnamed.OptionsPickerBuilder
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class ChangeAddressActivity : BaseActivity(), ChangeAddressContract.View, View.OnClickListener {
    /**
     * Set only from the "bean" extra in initView; non-null means edit mode.
     */
    private var listBean: AddressListBean.ListBean? = null
    private val presenter: ChangeAddressPresenter by lazy { ChangeAddressPresenter() }
    /**
     * Always 1 or 0, taken from the bean and then kept in step with the toggle by its listener.
     */
    private var isDefault = 0
    private var addressId = 0
    /**
     * Set to true only at the end of initCityLists on the background thread; onClick reads it
     * before opening the picker.
     */
    private var hasCityData = false
    private var options1Items: List<JsonBean> = ArrayList()
    /**
     * options2Items[i] holds the city names of province i, and options3Items[i][c] holds the areas
     * of city c in that province. For example, a province at index 2 with three cities gives
     * options2Items[2] three names and options3Items[2] three area lists.
     */
    private val options2Items: MutableList<List<String>> = ArrayList()
    private val options3Items: MutableList<List<List<String>>> = ArrayList()
    /**
     * These stay "" until either the bean or a picker selection fills them.
     */
    private var provinceName = ""
    private var cityName = ""
    private var districtName = ""

    override fun onSaveSuccess(message: String?) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(
            this,
            getString(R.string.on_loading),
            false
        )
    }

    override fun getLayoutId() = R.layout.activity_change_address

    override fun initView() {
        presenter.attachView(this)
        intent?.extras?.let {
            listBean = it.getParcelable<AddressListBean.ListBean>("bean")
        }
        ToolbarUtils.setTitleBar(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        tv_save_address.setOnClickListener(this)
        listBean?.let {
            simple_title.text = resources.getString(R.string.edit_shipping_address)
            addressId = it.address_id
            et_address_person.text = Editable.Factory.getInstance().newEditable(it.receive_name)
            et_address_phone.text =
                Editable.Factory.getInstance().newEditable(it.receive_phone)
            tv_address_province.text =
                it.province_name + it.city_name + it.district_name
            provinceName = it.province_name
            cityName = it.city_name
            districtName = it.district_name
            // An is_default of exactly 1 checks the toggle and stores 1; any other value unchecks
            // it and stores 0.
            isDefault = if (it.is_default == 1) {
                toggle_button.isChecked = true
                1
            } else {
                toggle_button.isChecked = false
                0
            }
            et_address_tower.text =
                Editable.Factory.getInstance().newEditable(it.receive_adress)
        } ?: run {
            simple_title.text = resources.getString(R.string.add_shipping_address)
        }
        tv_address_province.setOnClickListener(this)

        // The listener is registered after the prefill above, so that prefill does not trigger it;
        // afterwards it overwrites isDefault on every change.
        toggle_button.setOnCheckedChangeListener { buttonView, isChecked ->
            isDefault = if (isChecked) {
                1
            } else {
                0
            }
        }
        //异步加载城市数据，避免阻塞UI线程
        loadCityDataAsync()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.tv_address_province -> {
                KeyboardUtils.hideSoftInput(this)
                // Before the data has loaded, a tap only hides the keyboard and nothing else
                // happens.
                if (hasCityData) {
                    showCityPicker()
                }
            }
            com.yf.yyb.R.id.tv_save_address -> {
                val name =
                    et_address_person.text.toString()
                // Checks run in the order name, phone, region, detail. The first one that is empty
                // after trimming shows its toast and returns, so whitespace alone counts as empty.
                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.showToast(this, "请输入收货人信息")
                    return
                }
                val phone =
                    et_address_phone.text.toString()
                if (TextUtils.isEmpty(phone.trim())) {
                    ToastUtils.showToast(this, "请输入手机号码")
                    return
                }
                val address =
                    tv_address_province.text.toString()
                // In edit mode this text is the bean's three names joined with no separator; after
                // a pick it is the chosen names separated by spaces.
                if (TextUtils.isEmpty(address.trim())) {
                    ToastUtils.showToast(this, "请选择省市区")
                    return
                }

                val detail =
                    et_address_tower.text.toString()
                if (TextUtils.isEmpty(detail.trim())) {
                    ToastUtils.showToast(this, "请输入详细信息")
                    return
                }
                // The three names saved are the stored fields, not the field's text, so the text
                // only decides whether a region has been chosen. addressId stays 0 (a new address)
                // when no bean was passed in; the type is 0, a delivery address.
                presenter.changeAddress(
                    addressId,
                    0,
                    name.trim(),
                    phone.trim(),
                    provinceName,
                    cityName,
                    districtName,
                    detail.trim(),
                    isDefault
                )
            }
        }
    }

    /**
     * Lines are appended without newlines, so the whole file comes back as one string. On an
     * IOException, whatever was read so far is returned, which can be "".
     */
    private fun readAssetFile(context: Context, fileName: String): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(
                InputStreamReader(assetManager.open(fileName))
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
    
    /**
     * 异步加载城市数据
     */
    private fun loadCityDataAsync() {
        // Runs on a plain thread so the UI thread is not blocked while the file is read and
        // parsed.
        Thread {
            initCityLists()
        }.start()
    }
    
    /**
     * 初始化城市列表数据
     */
    private fun initCityLists() {
        // A missing or malformed file yields an empty list, the loop below does nothing, and
        // hasCityData still becomes true.
        val JsonData = readAssetFile(this, "province.json") //获取json数据
        options1Items = parseCityJson(JsonData)
        //这部分是将解析的数据添加到对于的ArrayList(options1Items、options2Items、options3Items)中
        val size1 = options1Items.size
        for (i in 0 until size1) { //遍历省份
            val CityList: MutableList<String> =
                ArrayList() //该省的城市列表（第二级）
            val Province_AreaList: MutableList<List<String>> =
                ArrayList() ////该省的所有地区列表（第三极）
            // Each city adds its name to CityList and its own copy of its area list to
            // Province_AreaList, so the indices of both lists match.
            for (c in 0 until options1Items[i].getCityList().size) { //遍历该省份的所有城市
                val city_Name: String = options1Items[i].getCityList().get(c).getName()
                CityList.add(city_Name) //添加城市
                val City_AreaList: MutableList<String> =
                    ArrayList() //该城市的所有地区列表
                City_AreaList.addAll(options1Items[i].getCityList().get(c).getArea())
                Province_AreaList.add(City_AreaList) //添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList)
            /**
             * 添加地区数据
             */options3Items.add(Province_AreaList)
        }
        hasCityData = true
    }
    
    /**
     * Each array element is turned back into a string and parsed by Gson into a JsonBean. On any
     * exception, the elements parsed before it are kept and returned.
     */
    private fun parseCityJson(result: String): ArrayList<JsonBean> { //Gson 解析
        val detail: ArrayList<JsonBean> = ArrayList()
        try {
            val data = JSONArray(result)
            val gson =
                Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(
                    data.optJSONObject(i).toString(),
                    JsonBean::class.java
                )
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    private fun showCityPicker() {
        //条件选择器
        val pvOptions = OptionsPickerBuilder(
            this,
            OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                val tx = (
                        if (options1Items.isNotEmpty()) options1Items[options1].getPickerViewText() else ""
                        )
                var opt2Tx = ""
                // When the chosen province has no cities, the city name stays "". Otherwise, for
                // example, options1 = 3 and option2 = 0 gives options2Items[3][0].
                if (options2Items.size > 0 && options2Items[options1].size > 0) {
                    opt2Tx = options2Items[options1][option2]
                }
                var opt3Tx = ""
                // Both lists get one entry per province in the same loop, so checking
                // options2Items.size also covers options3Items.
                if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) {
                    opt3Tx = options3Items[options1][option2][options3]
                }
                provinceName = tx
                cityName = opt2Tx
                districtName = opt3Tx
                // These names are what save sends; the text shown only has to be non-empty for
                // validation.
                tv_address_province.text = "$provinceName $cityName $districtName"
            })
            .setTitleText("城市选择")
            .setTitleColor(Color.BLACK)
            .setCancelColor(Color.BLACK)
            .setTitleSize(20)
            .build<Any>()
        // The three lists share province and city indices, which the picker relies on to fill each
        // level from the selection above it.
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }
}
