/*
 * Shows a centered, full-width dialog whose confirm and cancel buttons both report to a
 * QuickCallResultListener: confirm sends 1 with "确定" and cancel sends 2 with "取消". bindView wires
 * the buttons, onStart sizes the window on every start, and an id-to-view cache is emptied in
 * onDestroyView. Both buttons act only when a listener has been set.
 */
package com.yf.ymyk.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment
import com.yf.ymyk.R

class QuickCallDialogFragment: BaseDialogFragment(), View.OnClickListener  {
    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null

    /**
     * The return type is nullable, yet this always returns a new fragment that holds title under
     * "title".
     */
    fun newInstance(title: String?): QuickCallDialogFragment? {
        val fragment = QuickCallDialogFragment()
        val bundle = Bundle()
        bundle.putString("title", title)
        fragment.arguments = bundle
        return fragment
    }
    fun createInstance(): QuickCallDialogFragment? {
        return QuickCallDialogFragment()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_quick_call
    }

    /**
     * 回调接口
     */
    interface QuickCallResultListener {
        fun onResult(result: Int, text: String?)
    }

    var listener: QuickCallResultListener? = null


    /**
     * 设置回调接口
     *
     * @param callbackListener 回调接口
     */
    fun setCallbackListener(callbackListener: QuickCallResultListener) {
        listener = callbackListener
    }

    /**
     * 初始化BaseDialogFragment
     *
     * @param view 对话框视图
     */
    override fun bindView(view: View?) {
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setStyle(STYLE_NO_TITLE, R.style.dialog)
        confirmButton = view?.findViewById<View>(com.yf.yyb.R.id.tv_confirm) as TextView?
        cancelButton = view?.findViewById<View>(com.yf.yyb.R.id.tv_cancel) as TextView?
        confirmButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)

    }


    /**
     * 处理按钮点击
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // With no listener set, neither button dismisses or reports anything, so the dialog
            // stays open.
            com.yf.yyb.R.id.tv_confirm -> if (listener != null) {
                // Dismissal comes before the callback in both branches, so the listener sees the
                // dialog already closing.
                dismiss()
                listener?.onResult(1, "确定")
            }
            com.yf.yyb.R.id.tv_cancel -> if (listener != null) {
                dismiss()
                listener?.onResult(2, "取消")
            }
        }
    }

    /**
     * BaseDialogFragment在onStart()时的配置
     */
    public override fun onStart() {
        super.onStart()
        // Requires an attached dialog with a window; each !! throws if either is missing.
        val dialog = getDialog()!!
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
// 获取屏幕尺寸
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        val wl: WindowManager.LayoutParams = window.attributes
        wl.gravity = Gravity.CENTER
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Reassigning the attributes applies the centered gravity, full width and content height.
        window.attributes = wl
    }

    override fun getCancelOutside(): Boolean {
        return false
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * On a cache miss it searches the fragment's view and stores a hit, so later calls for the
     * same id skip the search. It returns null without caching when there is no view or the id is
     * not found.
     */
    fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view != null) {
            return view
        }
        view = getView()?.findViewById(id) ?: return null
        viewCache?.set(id, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps views from the destroyed hierarchy out of later lookups.
        clearViewCache()
    }
}
