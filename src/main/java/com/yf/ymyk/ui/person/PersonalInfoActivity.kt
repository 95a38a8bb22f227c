/*
 * Shows a profile screen filled from a serialized PersonalInfoBean in the launching intent, and
 * lets the user change avatar, name, sex and birthday. Sex and birthday pickers call
 * PersonalInfoPresenter.updateProfile directly. An avatar goes from gallery pick to uploadAvatar,
 * then to onAvatarUploaded, which saves the returned path with a second updateProfile. A name
 * comes back from EditNameActivity through onActivityResult. The presenter reports through the
 * PersonalInfoContract.View callbacks, and a companion flag records whether any save has succeeded
 * so the first success posts a PersonalInfoChangeEvent.
 */
package com.yf.ymyk.ui.person

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.PersonalInfoBean
import com.yf.ymyk.bean.UpImgBean
import com.yf.ymyk.bean.event.PersonalInfoChangeEvent
import com.yf.ymyk.ui.person.name.EditNameActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_personal_info.*
import unnamed.ClickFilter
import unnamed.DialogUtils
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.Glide
import unnamed.ImageLoadOptions
import unnamed.PictureSelectorHelper
import unnamed.OnOptionsSelectListener
import unnamed.OnTimeSelectListener
import unnamed.OptionsPickerBuilder
import unnamed.OptionsPickerView
import unnamed.PersonalInfoContract
import unnamed.PictureResultUtils
import unnamed.SdkUtils
import unnamed.TimePickerBuilder
import unnamed.TimePickerView
import unnamed.ToastUtils

class PersonalInfoActivity : BaseActivity(),
    PersonalInfoContract.View, View.OnClickListener {

    /**
     * Stays null when the intent has no "info" extra; the rows then keep their layout text and the
     * name editor receives an empty string.
     */
    private var info: PersonalInfoBean? = null
    /**
     * Built on the first date-row click and reused for later clicks.
     */
    private var timePicker: TimePickerView? = null
    /**
     * Built on the first sex-row click and reused afterwards.
     */
    private var sexPicker: OptionsPickerView<String>? = null
    private var uploadedFilePath: String? = null
    /**
     * Request code for EditNameActivity; it must differ from 188, which onActivityResult treats as
     * a gallery result.
     */
    private val editNameRequestCode: Int = 100

    private val presenter by lazy { PersonalInfoPresenter() }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and keeps its value after this
         * screen finishes, until setInfoChanged resets it.
         */
        private var infoChanged: Boolean = false

        @JvmStatic
        fun isInfoChanged(): Boolean {
            return infoChanged
        }

        /**
         * 设置是否保存过个人资料，true 为保存过，false 为未保存
         */
        @JvmStatic
        fun setInfoChanged(isChanged: Boolean) {
            infoChanged = isChanged
        }
    }

    override fun initView() {
        // Must run before any presenter call so that the loading, error and result callbacks reach
        // this activity.
        presenter.attachView(this)

        // The nullable cast accepts a missing value, but an extra of another type throws
        // ClassCastException.
        intent?.extras?.let {
            info = it.getSerializable("info") as PersonalInfoBean?
        }

        simple_title.text = "个人信息"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)

        info?.let {
            Glide.with(this)
                .load("https://media-storage.example/" + it.picUrl)
                .apply(ImageLoadOptions.placeholderOptions())
                .into(avatar)
            name.text = it.name
            phone.text = it.phone
            // Sex 1 shows the first label and any other value shows the second, matching the
            // picker, which sends index 0 as 1 and index 1 as 2.
            sexTxt.text = if (1 == it.sex) "男" else "女"
            dateTxt.text = it.birthday

            tv_height.text = "${it.height}cm"
            tv_weight.text = "${it.weight}kg"
        }

        avatarLayout.setOnClickListener(this)
        nameLayout.setOnClickListener(this)
        phoneLayout.setOnClickListener(this)
        sexLayout.setOnClickListener(this)
        dateLayout.setOnClickListener(this)
    }

    /**
     * A new formatter is made per call; a date of 7 May 1990 formats as 1990-05-07.
     */
    private fun formatDate(date: Date): String {
        val df = SimpleDateFormat("yyyy-MM-dd")
        return df.format(date)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personal_info
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                editNameRequestCode -> {
                    val nameChanged =
                        data?.getStringExtra("NameSuccessChange")
                    // A missing extra leaves the name unchanged; a returned name updates both the
                    // bean and the row without calling the presenter here.
                    nameChanged?.let { name ->
                        info?.name = name
                        this.name.text = name
                    }
                }

                // Only the first selected item is used, and its file is sent straight to
                // uploadAvatar.
                188 -> {
                    val list = PictureResultUtils
                        .obtainMultipleResult(data)
                    val localMedia = list[0]
                    // On Android Q the path comes from androidQToPath, otherwise from path.
                    val path = if (SdkUtils.isAndroidQ())
                        localMedia.androidQToPath
                    else
                        localMedia.path

                    presenter.uploadAvatar(File(path))
                }
            }
        }
    }

    private fun showSexPicker() {
        if (sexPicker == null) {
            // Array order defines the saved value: index 0 is saved as sex 1 and index 1 as sex 2.
            val sexOptions = arrayOf("男", "女")

            val pvOptions: OptionsPickerView<String> =
                OptionsPickerBuilder(
                    this,
                    OnOptionsSelectListener { option1, _, _, _ ->
                        sexTxt.text = sexOptions[option1]
                        // Only sex is passed, so this request carries no name, birthday or avatar.
                        presenter.updateProfile(sex = option1+1)
                    }
                )
                    .setOptionsSelectChangeListener { _, _, _ -> }
                    .setItemVisibleCount(5)
                    .build()

            sexPicker = pvOptions
            sexPicker!!.setPicker(sexOptions.toList(), null, null)
            // Sets the starting selection once, when the picker is first built.
            sexPicker!!.setSelectOptions(0)
        }
        sexPicker!!.show()
    }

    private fun showDatePicker() {
        if (timePicker == null) {
            val pvTime: TimePickerView =
                TimePickerBuilder(
                    this,
                    OnTimeSelectListener { date, _ ->
                        val curYear = Calendar.getInstance().get(Calendar.YEAR)
                        // Any date in the current year or later is rejected with a toast and
                        // nothing is saved. If the current year is 2024, a date in 2024 is
                        // rejected and one in 2023 is accepted.
                        val selectYear = SimpleDateFormat("yyyy").format(date).toInt()
                        if (selectYear >= curYear) {
                            ToastUtils.showToast(this, "请正确选择日期")
                            return@OnTimeSelectListener
                        }
                        dateTxt.text = formatDate(date)
                        // The saved birthday is the text just formatted as yyyy-MM-dd.
                        presenter.updateProfile(birthday = dateTxt.text.toString())
                    }
                )
                    .setTimeSelectChangeListener {}
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .isDialog(true)
                    .addOnCancelClickListener {}
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2.0f)
                    .setOutSideCancelable(true)
                    .build()

            timePicker = pvTime
            // The date picker is a dialog because of isDialog(true). Its container is stretched to
            // full width at the bottom and the window slides in with a light dim.
            pvTime.dialog?.let { dialog ->
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                params.leftMargin = 0
                params.rightMargin = 0
                timePicker!!.dialogContainerLayout.layoutParams = params
                dialog.window?.let { window ->
                    window.setWindowAnimations(R.style.picker_view_slide_anim)
                    window.setGravity(Gravity.BOTTOM)
                    window.setDimAmount(0.3f)
                }
            }
        }
        timePicker!!.show()
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    /**
     * A null bean is ignored; otherwise the circle-cropped avatar is shown and its path is saved
     * with updateProfile.
     */
    override fun onAvatarUploaded(bean: UpImgBean?) {
        bean?.let {
            uploadedFilePath = bean.filePath

            Glide.with(this)
                .load("https://media-storage.example/" + bean.filePath)
                .apply(ImageLoadOptions.circleCropOptions())
                .into(avatar)

            presenter.updateProfile(avatar = bean.filePath)
        }
    }

    override fun onInfoSaved(msg: String?) {
        // The server message is shown through showError even on success.
        msg?.let { showError(it) }
        // The event is posted only on the first success while the flag is false; later saves post
        // nothing until setInfoChanged(false) is called.
        if (!infoChanged) {
            setInfoChanged(true)
            EventBus.getDefault().post(PersonalInfoChangeEvent(true))
        }
    }

    override fun onClick(v: View?) {
        // Returns early when ClickFilter.isValid rejects the view.
        if (!ClickFilter.isValid(v)) return

        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            // Opens the gallery with a count argument of 1.
            com.yf.yyb.R.id.avatarLayout -> PictureSelectorHelper.openGallery(this@PersonalInfoActivity, 1)
            com.yf.yyb.R.id.nameLayout -> {
                val intent = Intent(this, EditNameActivity::class.java)
                intent.putExtra("name", info?.name ?: "")
                startActivityForResult(intent, editNameRequestCode)
            }
            com.yf.yyb.R.id.sexLayout -> showSexPicker()
            com.yf.yyb.R.id.dateLayout -> showDatePicker()
        }
    }
}
