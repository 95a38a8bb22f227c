/*
 * Shows a centered, full-width dialog with confirm and cancel text buttons, and reports a confirm
 * tap to an ECGResultListener as result 1 with the label "确定". bindView wires both buttons to
 * onClick. onStart sizes and dims the window each time the fragment starts. A lazily built
 * id-to-view cache answers lookups until onDestroyView empties it.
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

/**
 * Dialog with a confirm and a cancel button; cancel closes the dialog, and confirm is handled only
 * when a listener is set.
 */
class ECGClothesDialogFragment: BaseDialogFragment(), View.OnClickListener  {
    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null

    /**
     * Builds a separate fragment that stores title under the "title" argument key and leaves the
     * receiver instance unchanged.
     */
    fun newInstance(title: String?): ECGClothesDialogFragment {
        val fragment = ECGClothesDialogFragment()
        val bundle = Bundle()
        bundle.putString("title", title)
        fragment.arguments = bundle
        return fragment
    }
    fun createInstance(): ECGClothesDialogFragment {
        return ECGClothesDialogFragment()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_ecg_clothes
    }

    /**
     * 回调接口
     */
    interface ECGResultListener {
        fun onResult(result: Int, text: String?)
    }

    var listener: ECGResultListener? = null


    /**
     * 设置回调接口
     *
     * @param callbackListener 回调接口
     */
    fun setCallbackListener(callbackListener: ECGResultListener) {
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
        // A null view or a missing id leaves that button null and without a click handler, but a
        // view with that id that is not a TextView throws on the cast.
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
            // Cancel closes the dialog without calling the listener.
            com.yf.yyb.R.id.tv_cancel -> dismiss()
            com.yf.yyb.R.id.tv_confirm -> if (listener != null) {
                // Dismisses first and then calls the listener, so the listener runs after the
                // dialog has been asked to close.
                dismiss()
                listener?.onResult(1, "确定")
            }
        }
    }

    /**
     * BaseDialogFragment在onStart()时的配置
     */
    public override fun onStart() {
        super.onStart()
        // The fragment must be showing a dialog that has a window, because either !! throws
        // otherwise.
        val dialog = getDialog()!!
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setDimAmount(0.5f) // 弹出窗体较暗
// 获取屏幕尺寸
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        val wl: WindowManager.LayoutParams = window.attributes
        wl.gravity = Gravity.CENTER
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back is what applies the centered gravity, full width and
        // content height.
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
     * Checks the cache first. On a miss it searches the fragment's view and stores any hit. For
     * example, the first call for tv_confirm searches and caches the view, and the second call
     * returns the cached entry. Returns null and caches nothing when there is no view or no match.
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
        // Clearing here keeps views of a destroyed hierarchy from being returned once the view is
        // recreated.
        clearViewCache()
    }
}
