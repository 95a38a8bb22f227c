/*
 * Screens extend this class to get a fixed creation order, EventBus registration tied to their
 * lifetime, shared loading and error feedback, and access to the stored token. It also offers
 * inline helpers that start another activity with extras that fillExtras adds to the intent.
 * Subclasses supply getLayoutId and initView, while preInit and initStatusBar are optional hooks.
 */
package com.yf.ymyk.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.DialogUtils
import unnamed.PreferenceDelegate
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.fillExtras

/**
 * Base of the app's screens: preInit, then the layout of getLayoutId, the default status bar (unless
 * setStatusBarEnabled(false) was called before), initStatusBar and initView. A screen that declares
 * @Subscribe methods is registered with the default EventBus while it lives.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set to this in onCreate. Reading it before then throws.
     */
    lateinit var mContext: Context

    /** WeChat API, created by the screens that log in or pay with WeChat. */
    var wxApi: IWXAPI? = null

    /**
     * Read once in onCreate, so setStatusBarEnabled must be called before that, in preInit at the
     * latest.
     */
    private var statusBarEnabled = true

    /** The token every request carries (the store RetrofitHelper reads). */
    private var tokenPref: String by PreferenceDelegate(PreferenceDelegate.TOKEN_KEY, "")

    abstract fun getLayoutId(): Int

    abstract fun initView()

    /** Runs before the layout is set. */
    open fun preInit() {}

    /** Styles the status bar; runs after the default status bar and before initView. */
    open fun initStatusBar() {}

    open fun showLoading() {
        DialogUtils.showLoading(this, null, false)
    }

    open fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    open fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    fun setStatusBarEnabled(enabled: Boolean) {
        statusBarEnabled = enabled
    }

    /**
     * Writes go through the delegated property that getToken reads, so the next getToken returns
     * this value.
     */
    fun setToken(token: String) {
        tokenPref = token
    }

    fun getToken(): String = tokenPref

    override fun onCreate(savedInstanceState: Bundle?) {
        // preInit runs even before super.onCreate, so a subclass can change settings such as the
        // status bar flag first.
        preInit()
        super.onCreate(savedInstanceState)
        mContext = this
        // The layout is set before the status bar and initView, so initView can look up its views.
        setContentView(getLayoutId())
        if (statusBarEnabled) {
            ToolbarUtils.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true).init()
        }
        initStatusBar()
        initView()
        // EventBus rejects a class without @Subscribe methods and rejects a second registration,
        // hence both checks. Registration comes after initView, so events posted during initView
        // are missed, though sticky subscriptions still get their last sticky event on register.
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The loading dialog is dismissed while the activity is still alive, before
        // super.onDestroy.
        DialogUtils.hideLoading(this)
        super.onDestroy()
    }

    private fun hasSubscribers(): Boolean =
        javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) }

    /**
     * The reified T gives the target class, and the pairs become extras through fillExtras.
     */
    inline fun <reified T : Activity> startActivity(vararg args: Pair<String, Any?>) {
        startActivity(Intent(this, T::class.java).fillExtras(args.toList()))
    }

    /**
     * The result comes back to this activity's onActivityResult with requestCode.
     */
    inline fun <reified T : Activity> startActivityForResult(requestCode: Int, vararg args: Pair<String, Any?>) {
        startActivityForResult(Intent(this, T::class.java).fillExtras(args.toList()), requestCode)
    }

    /**
     * start, jumpActivity, redirectTo and startParameterActivity each do exactly what
     * startActivity<T> does.
     */
    inline fun <reified T : Activity> start(vararg args: Pair<String, Any?>) = startActivity<T>(*args)

    inline fun <reified T : Activity> jumpActivity(vararg args: Pair<String, Any?>) = startActivity<T>(*args)

    inline fun <reified T : Activity> redirectTo(vararg args: Pair<String, Any?>) = startActivity<T>(*args)

    inline fun <reified T : Activity> startParameterActivity(vararg args: Pair<String, Any?>) = startActivity<T>(*args)

    inline fun <reified T : Activity> jumpActivityWithResult(requestCode: Int, vararg args: Pair<String, Any?>) =
        startActivityForResult<T>(requestCode, *args)

    /** The pairs as an array, to spread into the start helpers. */
    fun generateIntentParam(vararg args: Pair<String, Any?>): Array<out Pair<String, Any?>> = args

    fun openPage(cls: Class<out Activity>, args: List<Pair<String, Any?>> = emptyList()) {
        startActivity(Intent(this, cls).fillExtras(args))
    }

    /** Starts this activity class with the extras. */
    fun kotlin.reflect.KClass<out Activity>.launchActivity(vararg args: Pair<String, Any?>) = openPage(this.java, args.toList())

    /**
     * The map's entries become pairs in the map's iteration order.
     */
    fun toActivity(cls: Class<out Activity>, args: Map<String, Any?>) {
        startActivity(Intent(this, cls).fillExtras(args.toList()))
    }

    /** Starts T with the extras the block puts on the intent. */
    inline fun <reified T : Activity> navigatorTo(block: Intent.() -> Unit = {}) {
        // The block runs with the intent as its receiver before the activity is started, so it can
        // add extras or flags.
        val intent = Intent(this, T::class.java)
        intent.block()
        startActivity(intent)
    }
}
