/*
 * Subclasses supply getLayoutId and initView and may override loadData. The base class wires these
 * into the view lifecycle, ties EventBus registration to the view, and offers loading, error and
 * activity-starting helpers.
 */
package com.yf.ymyk.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.fillExtras

/**
 * Base of the app's fragments: the view is inflated from getLayoutId; once it exists initView and
 * then loadData run. A fragment that declares @Subscribe methods is registered with the default
 * EventBus while its view lives.
 */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun loadData() {}

    open fun showLoading() {
        DialogUtils.showLoading(context, null, false)
    }

    open fun hideLoading() {
        DialogUtils.hideLoading(context)
    }

    open fun showError(errorMsg: String) {
        ToastUtils.showToast(context, errorMsg)
    }

    /**
     * The view is inflated without attaching, because the fragment manager adds it to the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // loadData runs after initView, so the views exist when data arrives, and registration
        // comes last.
        loadData()
        // The checks avoid EventBus errors for classes without @Subscribe methods and for a second
        // registration. Because the view can be rebuilt from the back stack, registration repeats
        // for each new view.
        if (javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }
            && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        // Unregistering with the view means events stop reaching a fragment whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    inline fun <reified T : Activity> startActivity(vararg args: Pair<String, Any?>) {
        // requireContext throws when the fragment is not attached.
        startActivity(Intent(requireContext(), T::class.java).fillExtras(args.toList()))
    }

    inline fun <reified T : Activity> start(vararg args: Pair<String, Any?>) = startActivity<T>(*args)

    inline fun <reified T : Activity> jump(args: List<Pair<String, Any?>>) {
        startActivity(Intent(requireContext(), T::class.java).fillExtras(args))
    }

    /**
     * The activity is started from the fragment, so the result reaches the fragment's own
     * onActivityResult.
     */
    inline fun <reified T : Activity> startActivityForResult(requestCode: Int, vararg args: Pair<String, Any?>) {
        startActivityForResult(Intent(requireContext(), T::class.java).fillExtras(args.toList()), requestCode)
    }
}
