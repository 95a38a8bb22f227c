/*
 * Shows a centered two-button dialog and turns the tap into a numeric choice for whichever screen
 * registered a listener. bindView wires each button to report. report dismisses the dialog first
 * and then calls both listener methods with the same type and label, so a listener that overrides
 * either method gets the result.
 */
package com.yf.ymyk.dialog

import android.os.Bundle
import android.view.View
import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment
import com.yf.ymyk.R

/**
 * Asks whether the order goes to a doctor: "no doctor" reports 1, "choose a doctor" reports 2 (with
 * the button's text); either closes the dialog first.
 */
class ChooseDoctorDialogFragment : BaseDialogFragment() {

    /** The screens listen under one name or the other; both are told. */
    interface DoctorChoiceListener {
        fun onDoctorChosen(type: Int, doctorName: String?) {}
        fun onDoctorDialogAction(flag: Int, data: String?) {}
    }

    /**
     * Null until setDoctorChoiceListener is called; a tap before that only dismisses the dialog,
     * because report calls through the safe-call operator.
     */
    private var listener: DoctorChoiceListener? = null

    fun newInstance(): ChooseDoctorDialogFragment = this

    fun withDefaults(): ChooseDoctorDialogFragment = this

    fun setDoctorChoiceListener(listener: DoctorChoiceListener) {
        this.listener = listener
    }

    override fun getLayoutRes(): Int = R.layout.dialog_choose_doctor

    override fun onCreate(savedInstanceState: Bundle?) {
        setLocal(Local.CENTER)
        super.onCreate(savedInstanceState)
    }

    override fun bindView(view: View?) {
        view ?: return
        view.findViewById<View>(R.id.tv_dialog_negative)?.setOnClickListener { report(1, getString(R.string.base_ui_no_doctor)) }
        view.findViewById<View>(R.id.tv_dialog_positive)?.setOnClickListener { report(2, getString(R.string.base_ui_choose_doctor)) }
    }

    private fun report(type: Int, text: String) {
        // Allowing state loss means the tap still closes the dialog even after the host activity
        // has saved its instance state.
        dismissAllowingStateLoss()
        listener?.onDoctorChosen(type, text)
        listener?.onDoctorDialogAction(type, text)
    }
}
