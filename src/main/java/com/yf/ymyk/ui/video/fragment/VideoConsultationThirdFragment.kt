/*
 * Collects the patient and whether they have already seen a hospital for this condition, then
 * submits a video consultation through the host VideoConsultationActivity. initView fills the
 * patient card with the logged-in account's details and copies them onto the host. Tapping the add
 * button opens PatientsAddForVideoActivity, and a picked patient overwrites both the card and the
 * host fields. The yes/no buttons keep their answer in their selected state, and the next button
 * checks it before writing the hospital fields and calling submit. initView has to run first
 * because it sets mHostActivity, which every later handler reads.
 */
package com.yf.ymyk.ui.video.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.PatientsAddPersonInfo
import com.yf.ymyk.ui.video.VideoConsultationActivity
import com.yf.ymyk.ui.video.patientsadd.PatientsAddForVideoActivity
import unnamed.AccountManager
import unnamed.AgeFormatter
import unnamed.ClickFilter
import unnamed.ToastUtils

class VideoConsultationThirdFragment : BaseFragment(),View.OnClickListener {

    companion object {
        /**
         * The type is stored in the arguments bundle under the key "type".
         */
        fun newInstance(type: Int): VideoConsultationThirdFragment {
            val fragment = VideoConsultationThirdFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is assigned in initView. If onActivityResult or onClick ran before it, they would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mHostActivity: VideoConsultationActivity
    /**
     * The request code for the patient picker, compared again in onActivityResult.
     */
    private val requestCode = 1000
    private var consultationType : String = "2"

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_consulation_third
    }

    override fun initView() {
        // This cast throws ClassCastException if the fragment is attached to any other activity.
        mHostActivity = activity as VideoConsultationActivity
        consultationType = mHostActivity.questionType
        // A question type of "0" is stored as "2", the same value the field starts with.
        if(consultationType=="0"){
            consultationType="2"
        }

        requireView().findViewById<TextView>(R.id.confirmButton).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cancelButton).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.addButton).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.addName).text = AccountManager.getName()
        val drawable = ContextCompat.getDrawable(requireContext(),if(AccountManager.getSex() == 1) R.mipmap.ic_sex_man else R.mipmap.ic_sex_women)
        requireView().findViewById<TextView>(R.id.addSexAge).setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
        requireView().findViewById<TextView>(R.id.addSexAge).compoundDrawablePadding = 10
        requireView().findViewById<TextView>(R.id.addSexAge).text = AgeFormatter.format(AccountManager.getBirthday()) + "岁"
        
        // The account holder is written to the host as the default patient, so submit has patient
        // data even if the user never picks anyone else.
        mHostActivity.patientName = AccountManager.getName()
        // toInt throws NumberFormatException if AgeFormatter.format returns non-numeric text.
        mHostActivity.patientAge = AgeFormatter.format(AccountManager.getBirthday()).toInt()
        // The account birthday goes through formatTimestamp here, but a picked patient's date is
        // stored unchanged further down.
        mHostActivity.patientBirthday = AgeFormatter.formatTimestamp(AccountManager.getBirthday())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick, or a result for another request, leaves the current patient as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {

            // The cast is to a nullable type, so a missing extra gives null and skips the update.
            val personInfo = data?.extras?.getSerializable(PatientsAddForVideoActivity.PATIENTS_INFO_KEY) as PatientsAddPersonInfo?

            if (personInfo!=null) {
                requireView().findViewById<TextView>(R.id.addName).text = personInfo.name
                val drawable = ContextCompat.getDrawable(requireContext(),if(personInfo.sex == 1) R.mipmap.ic_sex_man else R.mipmap.ic_sex_women)
                requireView().findViewById<TextView>(R.id.addSexAge).setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null)
                requireView().findViewById<TextView>(R.id.addSexAge).compoundDrawablePadding = 10
                requireView().findViewById<TextView>(R.id.addSexAge).text = AgeFormatter.format(personInfo.date) + "岁"

                mHostActivity.patientName = personInfo.name
                mHostActivity.patientAge = AgeFormatter.format(personInfo.date).toInt()
                mHostActivity.patientBirthday = personInfo.date
            }
        }
    }

    override fun onClick(v: View?) {
        // The click is dropped when ClickFilter.accept rejects the view.
        if(!ClickFilter.accept(v))return

        when(v?.id){

            // The confirm and cancel buttons work as a pair: exactly one is selected once the user
            // answers, and the next handler reads that state.
            com.yf.yyb.R.id.confirmButton ->{
                requireView().findViewById<TextView>(R.id.confirmButton).isSelected =true
                requireView().findViewById<TextView>(R.id.cancelButton).isSelected =false

                // The hospital and diagnosis inputs are shown only for a yes answer.
                if( requireView().findViewById<LinearLayout>(R.id.editLayout).visibility == View.GONE){
                    requireView().findViewById<LinearLayout>(R.id.editLayout).visibility = View.VISIBLE
                }

            }
            com.yf.yyb.R.id.cancelButton ->{
                requireView().findViewById<TextView>(R.id.confirmButton).isSelected =false
                requireView().findViewById<TextView>(R.id.cancelButton).isSelected =true

                // Hiding the inputs does not clear them. The next handler ignores them unless
                // confirm is selected.
                if( requireView().findViewById<LinearLayout>(R.id.editLayout).visibility == View.VISIBLE){
                    requireView().findViewById<LinearLayout>(R.id.editLayout).visibility = View.GONE
                }

            }

            com.yf.yyb.R.id.addButton -> {
                val requestCode = this.requestCode
                activity?.let {
                    startActivityForResult(
                        Intent(it, PatientsAddForVideoActivity::class.java),
                        requestCode
                    )
                }
            }

            com.yf.yyb.R.id.next ->{
                // If neither button is selected, the question is still unanswered, so a prompt is
                // shown and nothing is submitted.
                if( !requireView().findViewById<TextView>(R.id.confirmButton).isSelected &&
                        !requireView().findViewById<TextView>(R.id.cancelButton).isSelected){
                    ToastUtils.show(this, "请选择是否就该病情到医院就诊过")
                    return
                }

                // These are cleared first so that a no answer, or a yes changed to no, sends empty
                // strings rather than older values.
                mHostActivity.beforeHospital = ""
                mHostActivity.beforeDisease = ""

                if( requireView().findViewById<TextView>(R.id.confirmButton).isSelected){

                    var hospitalName = requireView().findViewById<EditText>(R.id.hospitalEdit).text.toString()
                    // Whitespace-only input counts as empty. For example, "  " trims to "" and is
                    // rejected.
                    if(TextUtils.isEmpty(hospitalName.trim())){
                        ToastUtils.show(this, "请输入您的就诊医院")
                        return
                    }

                    var diseaseName = requireView().findViewById<EditText>(R.id.sickEdit).text.toString()
                    if(TextUtils.isEmpty(diseaseName.trim())){
                        ToastUtils.show(this, "请输入医生诊断的疾病名称")
                        return
                    }

                    // The values are stored trimmed, so " City Hospital " is sent as "City
                    // Hospital".
                    mHostActivity.beforeHospital = requireView().findViewById<EditText>(R.id.hospitalEdit).text.toString().trim()
                    mHostActivity.beforeDisease = requireView().findViewById<EditText>(R.id.sickEdit).text.toString().trim()
                }

                // submit is reached only after every check passes. Each early return above skips
                // it.
                mHostActivity.submit()
            }
        }

    }

    override fun loadData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
