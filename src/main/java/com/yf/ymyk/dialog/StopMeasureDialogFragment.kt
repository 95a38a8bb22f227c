/*
 * Shows a centered, full-width dialog with continue and stop buttons that report to a
 * StopMeasureResultListener: continue sends 2 with "继续" and stop sends 1 with "停止". onClick never
 * calls dismiss, so the dialog stays open after either tap unless the listener or other code
 * closes it. bindView wires the buttons, onStart sizes the window on every start, and the
 * id-to-view cache is emptied in onDestroyView.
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

class StopMeasureDialogFragment: BaseDialogFragment(), View.OnClickListener  {
    private var confirmButton: TextView? = null
    private var cancelButton: TextView? = null

    fun newInstance(title: String?): StopMeasureDialogFragment {
        val fragment = StopMeasureDialogFragment()
        val bundle = Bundle()
        bundle.putString("title", title)
        fragment.arguments = bundle
        return fragment
    }
    fun createInstance(): StopMeasureDialogFragment {
        return StopMeasureDialogFragment()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_stop_measure
    }

    /**
     * 回调接口
     */
    interface StopMeasureResultListener {
        fun onResult(result: Int, text: String?)
    }

    var listener: StopMeasureResultListener? = null


    /**
     * 设置回调接口
     *
     * @param callbackListener 回调接口
     */
    fun setCallbackListener(callbackListener: StopMeasureResultListener) {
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
        // tv_continue is read from com.yf.yyb.R and tv_stop from com.yf.ymyk.R, and onClick
        // matches the same two ids, so a change to either id must be made in both places.
        confirmButton = view?.findViewById<View>(com.yf.yyb.R.id.tv_continue) as TextView?
        cancelButton = view?.findViewById<View>(R.id.tv_stop) as TextView?
        confirmButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)

    }


    /**
     * 处理按钮点击
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.tv_continue -> {
                // The listener call is null-safe, so with no listener set a tap does nothing at
                // all.
                listener?.onResult(2, "继续")
            }
            R.id.tv_stop -> {
                listener?.onResult(1, "停止")
            }
        }
    }

    /**
     * BaseDialogFragment在onStart()时的配置
     */
    override fun onStart() {
        super.onStart()
        // Requires an attached dialog with a window; either !! throws otherwise.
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
     * Looks the id up in the cache, then in the fragment's view, and caches any hit. It returns
     * null and caches nothing when there is no view or no match.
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
        // Clearing here stops the cache from handing out views of the destroyed hierarchy.
        clearViewCache()
    }
}
