/*
 * A centred dialog that fetches a pack when it opens and reports the user's choice once.
 * withNursingId must be called before the dialog is shown, because bindView passes nursingId to
 * loadPackDetail right away. The presenter answers through showPackDetail, which stores the bean
 * for the positive button and fills the text. Both buttons go through report, which dismisses the
 * dialog first and then calls the listener if one is set.
 */
package com.yf.ymyk.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment
import com.yf.ymyk.R
import com.yf.ymyk.bean.PackDetailBean
import com.yf.ymyk.ui.nurse.presenter.PackDetailPresenter
import unnamed.DialogUtils
import unnamed.PackDetailContract
import unnamed.ToastUtils

/**
 * Loads the consumables pack of a nursing service and asks whether to add it: "add" reports
 * position 0 with the pack, "not needed" position 1 with null. Either closes the dialog.
 */
class ChooseConsumableDialogFragment : BaseDialogFragment(), PackDetailContract.View {

    interface OnConsumableSelectedListener {
        fun onConsumableSelected(position: Int, bean: PackDetailBean?)
    }

    private val presenter by lazy { PackDetailPresenter() }
    /**
     * Stays 0 unless withNursingId is called before the dialog is shown.
     */
    private var nursingId = 0
    /**
     * Null until the load returns, or when it returns nothing; pressing add before then reports
     * position 0 with null.
     */
    private var pack: PackDetailBean? = null
    private var contentView: TextView? = null
    private var listener: OnConsumableSelectedListener? = null

    /**
     * Returns this so the call chains straight after construction.
     */
    fun withNursingId(nursingId: Int): ChooseConsumableDialogFragment {
        this.nursingId = nursingId
        return this
    }

    fun setOnConsumableSelectedListener(listener: OnConsumableSelectedListener) {
        this.listener = listener
    }

    override fun getLayoutRes(): Int = R.layout.dialog_choose_consumable

    override fun onCreate(savedInstanceState: Bundle?) {
        setLocal(Local.CENTER)
        super.onCreate(savedInstanceState)
    }

    override fun bindView(view: View?) {
        view ?: return
        contentView = view.findViewById(R.id.tv_dialog_content)
        // The ?. call leaves a button unwired if its id is missing from the layout.
        view.findViewById<View>(R.id.tv_dialog_negative)?.setOnClickListener { report(1, null) }
        // Reads pack when the button is clicked, not when it is bound, so it reports whatever the
        // load has stored by then.
        view.findViewById<View>(R.id.tv_dialog_positive)?.setOnClickListener { report(0, pack) }
        // Attached just before the load it starts, and detached in onDestroyView.
        presenter.attachView(this)
        presenter.loadPackDetail(nursingId)
    }

    private fun report(position: Int, bean: PackDetailBean?) {
        // Dismisses before calling the listener, so the listener runs while the dialog is already
        // closing. Allowing state loss keeps the dismissal from throwing once state has been
        // saved.
        dismissAllowingStateLoss()
        listener?.onConsumableSelected(position, bean)
    }

    override fun showPackDetail(bean: PackDetailBean?) {
        // Stored before the null check, so a null result also clears an earlier pack.
        pack = bean
        bean ?: return
        // Null info becomes empty text, and e.g. two items join into two lines.
        val lines = bean.materialPackInfo.orEmpty().joinToString("\n")
        // The first line reads the label, two spaces, then ¥ and the amount, e.g. "35.00", and the
        // pack items follow on their own lines.
        contentView?.text = getString(R.string.base_ui_consumable_pack) + "  ¥" + bean.materialPackAmount + "\n" + lines
    }

    override fun showLoading() {
        DialogUtils.showLoading(context, null, false)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(context)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(context, errorMsg)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
