/*
 * Shows a centered, full-width dialog whose only control, the iv_close image, closes it, and it
 * reports no result to any listener. bindView wires the close button, onStart sizes the window on
 * every start, and the id-to-view cache is emptied in onDestroyView.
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
import android.widget.ImageView
import com.pedaily.yc.ycdialoglib.fragment.BaseDialogFragment
import com.yf.ymyk.R

class ServiceTipsDialogFragment : BaseDialogFragment(), View.OnClickListener  {

    fun newInstance(title: String?): ServiceTipsDialogFragment {
        val fragment = ServiceTipsDialogFragment()
        val bundle = Bundle()
        bundle.putString("title", title)
        fragment.arguments = bundle
        return fragment
    }
    fun createInstance(): ServiceTipsDialogFragment {
        return ServiceTipsDialogFragment()
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_service_tips
    }

    private var closeButton: ImageView ?= null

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
        // The layout must contain iv_close: the !! on the following line throws if the view is
        // null or the id is not found, and the cast throws if that id is not an ImageView.
        closeButton = view?.findViewById<View>(R.id.iv_close) as ImageView?
        closeButton!!.setOnClickListener(this)

    }


    /**
     * 点击关闭按钮时关闭对话框
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                // Dismisses through the Dialog object rather than the fragment; getDialog()!!
                // throws if no dialog is attached.
                getDialog()!!.dismiss()
            }
        }
    }

    /**
     * BaseDialogFragment在onStart()时的配置
     */
    public override fun onStart() {
        super.onStart()
        // Requires an attached dialog with a window, since both !! throw otherwise.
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
     * Returns the cached view when there is one. Otherwise it searches the fragment's view and
     * caches a hit, and it returns null with nothing cached when there is no view or no match.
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
        // Clearing here keeps views of a destroyed hierarchy out of later lookups.
        clearViewCache()
    }
}
