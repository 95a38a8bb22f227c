/*
 * Collects the details of a nurse-visit booking on one form, checks them, and submits the order.
 * Entry extras supply the nursing id and price. Tapping a field opens an activity or picker, and
 * its result is written both to a field and to the label on screen. Chosen photos are uploaded as
 * soon as they are picked, and the presenter reports the uploaded files back through
 * onImageUploaded. Submitting first checks each label in order and needs uploaded images. On
 * success it hands the returned order id to the payment screen.
 */
package com.yf.ymyk.ui.nurse.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.luck.picture.lib.entity.LocalMedia
import com.yf.ymyk.R
import com.yf.ymyk.adapter.GridImageAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AddressListBean
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import com.yf.ymyk.bean.NursePatientListBean
import com.yf.ymyk.bean.OrderNurseBean
import com.yf.ymyk.bean.PackDetailBean
import com.yf.ymyk.bean.SicknessListBean
import com.yf.ymyk.dialog.ChooseConsumableDialogFragment
import com.yf.ymyk.ui.address.AddressListActivity
import com.yf.ymyk.ui.nurse.presenter.SubscribePresenter
import com.yf.ymyk.ui.pay.PayControlActivity
import com.yf.ymyk.utils.ItemDecorationUtils
import kotlinx.android.synthetic.main.activity_take_injection.*
import unnamed.SdkUtils
import unnamed.DialogUtils
import unnamed.FileCache
import unnamed.OnOptionsSelectChangeListener
import unnamed.OnOptionsSelectListener
import unnamed.OptionsPickerBuilder
import unnamed.OptionsPickerView
import com.luck.picture.lib.PictureSelector
import unnamed.PictureSelectorHelper
import unnamed.SubscribeContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import java.io.File

class SubscribeActivity : BaseActivity(), SubscribeContract.BaseView, View.OnClickListener {
    /**
     * Built in onActivityResult by joining the province, city, district and street fields with no
     * separator, and sent as-is on submit.
     */
    private var address: String? = null
    private var serviceEndTime: String? = null
    private var illnessPicker: OptionsPickerView<String>? = null
    /**
     * Index of the last confirmed picker row; sicknessId holds the matching id taken from
     * sicknessList at that index.
     */
    private var selectedIllnessIndex: Int = 0
    private var sicknessId: Int = 0
    private var nursingId: Int = 0
    private var amount: String? = null
    private var materialPackage: PackDetailBean? = null
    /**
     * Set only by onImageUploaded from the server reply, not from the local picks, so submitting
     * waits until an upload has answered.
     */
    private var imageList: List<MutiImgList>? = null
    private var patient: NursePatientListBean.ListBean? = null
    /**
     * Appended to by onSicknessLoaded; sicknessNames is filled from it only once, when the picker
     * is first built.
     */
    private var sicknessList: MutableList<SicknessListBean.ListBean> = mutableListOf()
    private var sicknessNames: MutableList<String> = mutableListOf()
    private val presenter by lazy { SubscribePresenter() }
    private val adapter by lazy { GridImageAdapter(this) }
    private var selectedMedia: MutableList<LocalMedia> = mutableListOf()

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Attached before any presenter call below, so the sickness list request already has this
        // view to report to.
        presenter.attachView(this)
        ToolbarUtils.initToolbar(this, toolbar)
        intent?.extras?.apply {
            // Bundle.getInt returns 0 when the extra is absent, so nursingId is then 0.
            nursingId = getInt("nursingId")
            amount = getString("amount")
        }

        // A missing amount leaves the booking button disabled, so an order can only start when a
        // price was passed in.
        amount?.apply {
            start.text = "立即预约（¥"+amount+")"
            start.isEnabled = true
        }?:let {
            start.text = "立即预约（¥"+amount+")"
            start.isEnabled = false
        }

        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "静脉注射"
        simple_left_img.setOnClickListener(this)
        tv_address.setOnClickListener(this)
        ll_illness_choose.setOnClickListener(this)
        tv_material_package.setOnClickListener(this)
        tv_patient_info.setOnClickListener(this)
        tv_service_time.setOnClickListener(this)
        start.setOnClickListener(this)
        presenter.loadSicknessList()
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            // Shows the running length against 200, e.g. typing 15 characters shows "15/200";
            // nothing here stops input beyond 200.
            override fun afterTextChanged(s: Editable?) {
                tv_number_residue.text = s!!.length.toString() + "/200"

            }
        })
        initRecyclerView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_take_injection
    }

    /**
     * The picker is built on first use and then reused. Its rows are the sickness names present at
     * that moment; sicknesses loaded later are not added to it.
     */
    private fun showIllnessPicker() {
        if (illnessPicker == null) {
            illnessPicker =
                OptionsPickerBuilder(
                    this,
                    OnOptionsSelectListener { options1, options2, options3, v ->
                        selectedIllnessIndex = options1
                        // On confirm, options1 indexes sicknessList directly, so the names list
                        // and sicknessList must stay in the same order.
                        val sicknessName = tv_illness_choose
                        sicknessName.text = sicknessList[options1].sicknessName
                        sicknessId = sicknessList[options1].sicknessId
                    })
                    .setOptionsSelectChangeListener(EmptyOptionsListener)
                    .setItemVisibleCount(10)
                    .build()
            sicknessList.forEach {
                sicknessNames.add(it.sicknessName)
            }
            illnessPicker!!.setPicker(sicknessNames, null, null)
            illnessPicker!!.setSelectOptions(0)
        }
        illnessPicker!!.show()
    }

    private fun initRecyclerView() {
        val recyclerView = this.recyclerView
        // Three-column grid; the adapter and the gallery call below both use a limit of 9, so the
        // two limits should change together.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(ItemDecorationUtils.gridSpacing(this))
        recyclerView.adapter = adapter
        adapter.setSelectMax(9)
        adapter.setOnAddPicClickListener(object : GridImageAdapter.OnAddPicClickListener {
            override fun onAddPicClick() {
                PictureSelectorHelper.openGallery(this@SubscribeActivity, 9)
            }
        })
    }

    /**
     * Keeps only the returned file list; the local media list passed alongside is not stored here.
     */
    override fun onImageUploaded(bean: MutiImgBean?, list: List<LocalMedia>) {
        imageList = bean!!.files
    }

    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)

    }

    override fun onSicknessLoaded(bean: SicknessListBean?) {
        bean?.run {
            // Appends rather than replaces, so each call adds its items to whatever was loaded
            // before.
            if (this.list != null && this!!.list.size > 0) {
                sicknessList!!.addAll(this.list)
            }
        }

    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun onOrderSubmitted(bean: OrderNurseBean?) {
        val intent = Intent(this, PayControlActivity::class.java)
        intent.putExtra("is_from", "nurse_order")
        // The order id is the only booking data passed on; finish() removes the form so going back
        // from payment does not return to it.
        intent.putExtra("orderID", bean!!.orderID)
        startActivity(intent)
        finish()
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Every branch runs only on RESULT_OK; a cancelled screen keeps the earlier value and
        // label.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //图片选择结果
                188 -> {
                    // The new selection replaces the grid contents. With nothing selected it shows
                    // a toast and returns before any upload, so imageList keeps its earlier value.
                    selectedMedia = PictureSelector.obtainMultipleResult(data)
                    adapter.setList(selectedMedia)
                    adapter.notifyDataSetChanged()
                    if (selectedMedia.size == 0) {
                        ToastUtils.showToast(this, "请上传就以证明")
                        return
                    }
                    val files = mutableListOf<File>()
                    adapter.data.forEach {
                        // On Android Q the androidQToPath field is used instead of path to build
                        // each File.
                        val path: String = if (SdkUtils.isAndroidQ()) it.androidQToPath else it.path

                        files.add(File(path))
                    }

                    FileCache.retain(files)
                    // Each new selection triggers its own upload of the whole grid; its reply
                    // overwrites imageList.
                    if (files.isNotEmpty()) {
                        presenter.uploadImages(files, adapter.data!!)
                    }

                }
                //患者就诊地址
                10001 -> {
                    // The address screen must return the chosen entry under the "bean" key; a
                    // missing extra throws here.
                    val bean = data?.getParcelableExtra<AddressListBean.ListBean>("bean")!!
                    address =
                        bean.province_name + bean.city_name + bean.district_name + bean.receive_adress
                    address?.let {
                        tv_address.text = it
                    }

                }

                //患者信息
                10002 -> {
                    // Stored whole because submit needs its appointmentPatientId, while the label
                    // shows only the name.
                    patient = data?.getParcelableExtra<NursePatientListBean.ListBean>("bean")!!
                    tv_patient_info.text = patient!!.patientName
                }
                //服务到期时间
                10003 -> {
                    val time = data!!.getStringExtra("endTime")
                    serviceEndTime = time
                    tv_service_time.text = time

                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.ll_illness_choose -> {
                //病症冼择
                showIllnessPicker()
            }
            R.id.tv_address -> {
                val intent = Intent(this, AddressListActivity::class.java)
                startActivityForResult(intent, 10001)


            }
            R.id.tv_material_package -> {
                // The dialog is created with this booking's nursing id.
                val fragment = ChooseConsumableDialogFragment().withNursingId(nursingId)
                fragment.setOnConsumableSelectedListener(object :
                        ChooseConsumableDialogFragment.OnConsumableSelectedListener {
                        override fun onConsumableSelected(position: Int, bean: PackDetailBean?) {
                            // A non-null pick stores the package; null clears it. Either way the
                            // label gets text, so the package check on submit passes once the
                            // dialog has reported a choice.
                            bean?.let {
                                materialPackage = it
                                tv_material_package.text = "耗材包"
                            } ?: apply {
                        materialPackage = null
                        tv_material_package.text = "不需要耗材包"
                            }

                        }

                    })
                fragment.show(supportFragmentManager, "ChooseConsumableDialogFragment")
            }
            R.id.tv_patient_info -> {
                val intent = Intent(this, PatientListActivity::class.java)
                startActivityForResult(intent, 10002)

            }
            R.id.tv_service_time -> {
                val intent = Intent(this, ChooseServiceDateActivity::class.java)
                startActivityForResult(intent, 10003)

            }
            R.id.start -> {
                // The checks read the visible labels, not the fields behind them, in the order
                // address, time, package, patient, illness, images; the first empty one shows a
                // toast and stops. The later !! reads rely on each handler setting its label and
                // field together.
                if (TextUtils.isEmpty(tv_address.text)) {
                    ToastUtils.showToast(this, "请选择您的地址")
                    return
                }
                if (TextUtils.isEmpty(tv_service_time.text)) {
                    ToastUtils.showToast(this, "请选择服务时间")
                    return
                }
                if (TextUtils.isEmpty(tv_material_package.text)) {
                    ToastUtils.showToast(this, "请选择耗材包")
                    return
                }

                if (TextUtils.isEmpty(tv_patient_info.text)) {
                    ToastUtils.showToast(this, "请选择患者信息")
                    return
                }
                if (TextUtils.isEmpty(tv_illness_choose.text)) {
                    ToastUtils.showToast(this, "请选择疾病类型")
                    return
                }
                // Checks the server-returned files, so pictures that are selected but still
                // uploading are not enough.
                if (imageList.isNullOrEmpty()) {
                    ToastUtils.showToast(this, "请上传就医证明")

                    return
                }
                imageList?.run {
                    presenter?.submitOrder(
                        nursingId,
                        address!!,
                        serviceEndTime!!,
                        if (materialPackage == null) "0" else "1",
                        patient!!.appointmentPatientId,
                        sicknessId,
                        et_content.text.toString().trim(),
                        imageList!!
                    )
                }


            }
        }


    }

    /**
     * Scrolling the picker needs no action; the selection is only read when the picker is
     * confirmed.
     */
    object EmptyOptionsListener : OnOptionsSelectChangeListener {
        override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
            //do nothing
        }
    }
}
