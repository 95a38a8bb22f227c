/*
 * Hosts the app's five-tab main screen: a ViewPager2 with swiping turned off holds one fragment
 * per tab, and a row of five TextViews switches pages and is restyled through updateTabStyles.
 * initView attaches the presenter, requests permissions, adds a MainLocationFragment, asks for a
 * battery-optimization exemption, builds the pager, asks the presenter for an update check and
 * starts the step service once Bluetooth is on. The presenter answers through onUpdateChecked,
 * which may open a non-cancelable update dialog. Chat message listening is added in onResume and
 * removed in onDestroy, while onPause and onResume pop and push this activity on DemoHelper's
 * stack.
 */
package com.yf.ymyk.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import android.util.SparseArray
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.UpdateBean
import com.yf.ymyk.ui.main.home.HomeFragment
import com.yf.ymyk.ui.main.inquiry.InquiryFragment
import com.yf.ymyk.ui.main.mine.MineFragment
import com.yf.ymyk.ui.main.monitor.MonitorFragment
import com.yf.ymyk.ui.main.newshop.NewShopFragment
import com.yf.ymyk.ui.service.StepJobIntentService
import unnamed.VersionUtil
import com.inuker.bluetooth.library.utils.BluetoothUtils
import unnamed.ChatHelper
import unnamed.DemoHelper
import unnamed.DownloadConfig
import unnamed.MainContract
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import unnamed.AppInitializer
import unnamed.Consumer2
import unnamed.ToolbarUtils
import unnamed.UpdateCancelable
import unnamed.UpdateDialog
import unnamed.UpdateDialogConfig

class MainActivity : BaseActivity(), MainContract.MainView, View.OnClickListener {


    /**
     * Tab titles; MainPagerAdapter takes its page count from this array's size, so its five
     * entries line up with the five tab views and the five cases in updateTabStyles and
     * createFragment.
     */
    private val titles = arrayOf("首页", "问诊", "健康监测", "商城", "我的")

    /**
     * Built on first use; initView attaches this activity as the view before checkUpdate runs, so
     * the onUpdateChecked callback has somewhere to land.
     */
    private val presenter by lazy { MainPresenter() }

    /**
     * Shared singleton listener; onDestroy removes it from the chat client.
     */
    private val clientListener = ClientMigrationListener

    /**
     * Epoch milliseconds of the last back press that showed the exit hint; it starts at 0, so the
     * first press is always far enough from it to show the hint.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Vibrates and plays a tone for incoming chat messages; the same instance is added to the chat
     * manager in onResume and removed in onDestroy.
     */
    private var messageListener: EMMessageListener = MessageVibrateListener()

    private val backgroundLocationPermission = "android.permission.ACCESS_BACKGROUND_LOCATION"

    /**
     * Request code for the enable-Bluetooth prompt started by ensureBluetoothEnabled and matched
     * in onActivityResult.
     */
    private val bluetoothRequestCode = 1
    private val tag = "MainActivity"
    /**
     * Look of the update dialog, built lazily on the first update so the white button text color
     * is resolved through this activity.
     */
    private val updateDialogConfig by lazy {
        UpdateDialogConfig().apply {
            // 应用信息配置
            appName = "PLENTIFUL"
            iconRes = R.mipmap.ic_launcher

            // 样式配置
            titleColor = Color.BLACK
            titleSize = 17f
            contentColor = Color.BLACK
            buttonBackground = R.drawable.bg_blue_login_r23
            positiveText = "更新"
            positiveTextColor = ContextCompat.getColor(this@MainActivity, R.color.white)
            negativeText = "下次再说"
        }
    }

    /**
     * Download settings for the update; fileName is the clock in milliseconds at first access and
     * then stays fixed for this activity's life, while downloadPath and forceUpdate are
     * overwritten in onUpdateChecked before each use.
     */
    private val updateDownloadConfig by lazy {
        DownloadConfig().apply {
            allowMobileDownload = true
            showProgress = true
            notificationIcon = R.mipmap.ic_launcher
            downloadPath = Environment.getExternalStorageDirectory().absolutePath + "/update"
            fileName = "${System.currentTimeMillis()}"
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Transparent status bar with dark icons on white, content kept clear of the system bars; the
     * home and health tabs in onClick reapply the dark-font setting.
     */
    override fun initStatusBar() {
        ToolbarUtils.with(this).transparent().darkFont(true)
            .statusBarColor(android.R.color.white)
            .fitsSystemWindow(true)
            .init()
    }

    /**
     * Hides the soft keyboard when a touch starts outside the focused EditText, then always passes
     * the event on so the touched views still get it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only the first finger down is checked, not moves or ups, so a drag that starts inside
        // the field keeps the keyboard open.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // currentFocus may be null; isTouchOutsideEditText treats that as not outside.
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Setup order matters: the presenter is attached before checkUpdate so its callback finds a
     * view, and the pager exists before the tab listeners that move it are set.
     */
    override fun initView() {
        presenter.attachView(this)
        requestPermissions()
        // Adds a MainLocationFragment to the window's content container on top of the layout,
        // without replacing anything there.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, MainLocationFragment.newInstance(0))
            .commit()

        requestBatteryOptimizationExemption()
        setupViewPager()
        presenter.checkUpdate()

        // The step service starts here only if Bluetooth is already on; otherwise
        // ensureBluetoothEnabled opens the system prompt and onActivityResult starts the service
        // if Bluetooth is on when the user comes back.
        if (ensureBluetoothEnabled()) {
            StepJobIntentService.enqueueWork(this, Intent())
        }


        findViewById<TextView>(R.id.tv_main_home).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_main_inquiry).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_main_health).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_main_shop).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_main_mine).setOnClickListener(this)

    }


    /**
     * Shows the dialog only when the server's version code is higher than the installed one; for
     * example, appversion 12 against installed 11 shows it, while 11 against 11 does nothing. A
     * null bean does nothing.
     */
    override fun onUpdateChecked(bean: UpdateBean?) {
        if (bean != null && bean.appversion.toInt() > VersionUtil.getVersionCode(this)) {
            // isForce equal to 1 marks the download as forced; any other value leaves it optional.
            updateDownloadConfig.forceUpdate = bean.isForce == 1

            // Up to Android 9 the file goes under the shared external storage root; from Android
            // 10 on it goes under the app's own external Downloads folder. getExternalFilesDir can
            // return null when storage is unavailable, and the !! then throws.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                updateDownloadConfig.downloadPath =
                    Environment.getExternalStorageDirectory().absolutePath + "/update"
            } else {
                updateDownloadConfig.downloadPath =
                    getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/update"
            }
            // The title and content text are fixed; only the download URL comes from the server.
            UpdateDialog.builder()
                .url(bean.updateUrl)
                .title("发现新版本")
                .content("1：优化用户体验\n2：修复已知BUG")
                .downloadConfig(updateDownloadConfig)
                .dialogConfig(updateDialogConfig)
                .cancelCallback(object : UpdateCancelable {
                    override fun cancelable(): Boolean {
                        return false
                    }
                })
                .show()

        }
    }


    /**
     * The loading and error callbacks of the view contract are left empty, so nothing is shown for
     * them.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun showError(errorMsg: String) {

    }

    /**
     * Only the Bluetooth request is handled; the result code is ignored and the Bluetooth state is
     * read again, so the service starts whenever Bluetooth ended up on, however the prompt was
     * closed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == bluetoothRequestCode) {
            if (BluetoothUtils.isBluetoothEnabled()) {
                StepJobIntentService.enqueueWork(this, Intent())
            }
        }
    }

    /**
     * Each tab sets the status-bar font for its page (dark for home and health, light for the
     * others), jumps to its page without animation, then restyles the tab row. A null view or an
     * id outside these five does nothing.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.tv_main_home -> {
                ToolbarUtils.with(this).darkFont(true)
                    .statusBarColor(android.R.color.white)
                    .fitsSystemWindow(true)
                    .init()
                // When the page actually changes, setCurrentItem also triggers onPageSelected and
                // with it updateTabStyles; the direct call still restyles the row when the current
                // tab is tapped again.
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
                updateTabStyles(0)
            }

            com.yf.yyb.R.id.tv_main_inquiry -> {
                ToolbarUtils.with(this).darkFont(false)
                    .statusBarColor(android.R.color.white)
                    .fitsSystemWindow(true)
                    .init()
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
                updateTabStyles(1)
            }

            com.yf.yyb.R.id.tv_main_health -> {
                ToolbarUtils.with(this).darkFont(true)
                    .statusBarColor(android.R.color.white)
                    .fitsSystemWindow(true)
                    .init()
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(2, false)
                updateTabStyles(2)

            }

            com.yf.yyb.R.id.tv_main_shop -> {
                ToolbarUtils.with(this).darkFont(false)
                    .statusBarColor(android.R.color.white)
                    .fitsSystemWindow(true)
                    .init()
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(3, false)
                updateTabStyles(3)

            }

            com.yf.yyb.R.id.tv_main_mine -> {
                ToolbarUtils.with(this).darkFont(false)
                    .statusBarColor(android.R.color.white)
                    .fitsSystemWindow(true)
                    .init()
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(4, false)
                updateTabStyles(4)

            }
        }
    }

    /**
     * Unregisters both chat listeners after the base teardown; messageListener is the same object
     * added in onResume, so the removal matches it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)
        EMClient.getInstance().removeClientListener(clientListener)
    }


    /**
     * Double-back exit: the first press shows a hint and records the time, and a second press
     * within 1500 ms sends the user to the home screen instead of finishing the activity. For
     * example, presses at t and t+1000 go home, while presses at t and t+2000 only show the hint
     * again. The back key is always consumed here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // A gap of exactly 1500 ms still counts as a second press; only gaps above 1500 show
            // the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 1500) {
                Toast.makeText(this, "再次点击退出", Toast.LENGTH_LONG).show()
                lastBackPressTime = System.currentTimeMillis()
            } else {
                returnToHome()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Selects the page named by the "position" extra when the running activity is reused. getInt
     * gives 0 for a missing key, so extras without it land on the home tab, and ViewPager2 clamps
     * out-of-range values to 0..4. The tab styles then follow through onPageSelected.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                val position = extras.getInt("position")
                findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(position, false)
            }
        }
    }

    /**
     * Pairs with the push in onResume, so DemoHelper's stack gains this activity on each resume
     * and loses it on each pause.
     */
    override fun onPause() {
        super.onPause()
        DemoHelper.getInstance().popActivity(this)
    }


    /**
     * AppInitializer runs again on every resume, not only the first, and a new unread-count thread
     * starts each time.
     */
    override fun onResume() {
        super.onResume()
        AppInitializer.instance.init()
        DemoHelper.getInstance().pushActivity(this)
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
        refreshUnreadCount()
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its rectangle in
     * window coordinates. A null focus or a non-EditText focus gives false, so the keyboard is
     * left alone. For example, a field at (40,200) sized 300x60 treats 40<x<340 and 200<y<260 as
     * inside, and a point exactly on an edge counts as outside because the comparisons are strict.
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        return v?.let {
            if (it is EditText) {
                val location = intArrayOf(0, 0)
                it.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val right = left + it.width
                val bottom = top + it.height
                !(event.x > left && event.x < right && event.y > top && event.y < bottom)
            } else false
        } ?: false
    }

    /**
     * Runs the count off the main thread; the result is delivered through EventBus.
     */
    private fun refreshUnreadCount() {
        // UnreadCountTask is one shared Runnable; each call starts a fresh thread that runs it.
        Thread(UnreadCountTask).start()
    }

    /**
     * Requests nine permissions; RxPermissions emits one result per permission, and the returned
     * subscription is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissions() {
        RxPermissions(this)
            .requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE
            )
            .subscribe(object : Consumer2<Permission> {
                // Called once for each requested permission with its outcome; the three branches
                // cover granted, denied with a rationale to show, and denied without one.
                override fun accept(permission: Permission) {
                    // the result message is built but not reported anywhere
                    when {
                        permission.granted -> {
                            "${permission.name} is granted."
                        }

                        permission.shouldShowRequestPermissionRationale -> {
                            "${permission.name} is denied. More info should be provided."
                        }

                        else -> {
                            "${permission.name} is denied."
                        }
                    }
                }
            })
    }

    /**
     * Highlights the selected tab: its text turns colorPrimary and the others grayHint, and every
     * tab's top icon is set again, with the blue variant used for the selected home, inquiry, shop
     * or mine tab. Positions outside 0..4 change nothing.
     */
    private fun updateTabStyles(position: Int) {
        when (position) {
            0 -> {
                findViewById<TextView>(R.id.tv_main_home).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_health).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )

                findViewById<TextView>(R.id.tv_main_shop).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_mine).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )

                // Icons go in the top slot only; passing null for the left, right and bottom slots
                // clears anything set there.
                findViewById<TextView>(R.id.tv_main_home).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_home_blue),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_inquiry),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_health).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.icon_main_health),
                    null,
                    null
                )

                findViewById<TextView>(R.id.tv_main_shop).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_shopping),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_mine).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_mine),
                    null,
                    null
                )
            }

            // Inquiry selected: the same five text colors and icons are set again, with only the
            // inquiry tab highlighted.
            1 -> {
                findViewById<TextView>(R.id.tv_main_home).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
                findViewById<TextView>(R.id.tv_main_health).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )

                findViewById<TextView>(R.id.tv_main_shop).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_mine).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )

                findViewById<TextView>(R.id.tv_main_home).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_home),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_inquiry_blue),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_health).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.icon_main_health),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_shop).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_shopping),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_mine).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_mine),
                    null,
                    null
                )
            }

            // Health selected: only its text turns colorPrimary, and its icon stays
            // icon_main_health.
            2 -> {
                findViewById<TextView>(R.id.tv_main_home).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_health).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )

                findViewById<TextView>(R.id.tv_main_shop).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_mine).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )

                findViewById<TextView>(R.id.tv_main_home).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_home),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_inquiry),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_health).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.icon_main_health),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_shop).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_shopping),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_mine).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_mine),
                    null,
                    null
                )
            }

            // Shop selected: its text and its blue shopping icon are highlighted.
            3 -> {
                findViewById<TextView>(R.id.tv_main_home).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_health).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )

                findViewById<TextView>(R.id.tv_main_shop).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
                findViewById<TextView>(R.id.tv_main_mine).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )

                findViewById<TextView>(R.id.tv_main_home).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_home),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_inquiry),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_health).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.icon_main_health),
                    null,
                    null
                )

                findViewById<TextView>(R.id.tv_main_shop).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_shopping_blue),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_mine).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_mine),
                    null,
                    null
                )
            }

            // Mine selected: its text and its blue mine icon are highlighted.
            4 -> {
                findViewById<TextView>(R.id.tv_main_home).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_health).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )

                findViewById<TextView>(R.id.tv_main_shop).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.grayHint
                    )
                )
                findViewById<TextView>(R.id.tv_main_mine).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )

                findViewById<TextView>(R.id.tv_main_home).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_home),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_inquiry).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_inquiry),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_health).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.icon_main_health),
                    null,
                    null
                )

                findViewById<TextView>(R.id.tv_main_shop).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_shopping),
                    null,
                    null
                )
                findViewById<TextView>(R.id.tv_main_mine).setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.ic_main_mine_blue),
                    null,
                    null
                )
            }

            else -> {

            }
        }

    }

    /**
     * Returns true when Bluetooth is already on; otherwise it opens the system enable-Bluetooth
     * prompt and returns false, leaving the service start to onActivityResult.
     */
    private fun ensureBluetoothEnabled(): Boolean {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                bluetoothRequestCode
            )
            return false
        }
        return true
    }

    /**
     * Sends the user to the launcher instead of finishing this activity, so the app's task stays
     * in the background.
     */
    private fun returnToHome() {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP // 清除当前 Activity 上的所有 Activity
            addCategory(Intent.CATEGORY_HOME) // 添加为主屏幕的类别
        }
        startActivity(intent)
    }

    /**
     * On Android 6 and later, asks the user to exempt the app from battery optimization unless it
     * already is; an exception while opening the settings screen is swallowed. The chat helper is
     * registered afterwards in every case, whatever the version or outcome.
     */
    private fun requestBatteryOptimizationExemption() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val pkg = packageName
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!pm.isIgnoringBatteryOptimizations(pkg)) {
                try {
                    val intent = Intent().apply {
                        action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                        data = Uri.parse("package:$pkg")
                    }
                    startActivity(intent)
                } catch (_: Exception) {

                }
            }
        }
        ChatHelper.getInstance().register(this)
    }

    /**
     * Swiping is off, so pages change only through the tab row or onNewIntent. An offscreen limit
     * of 4 keeps all five pages alive around any current page, and onPageSelected keeps the tab
     * styles in step with every page change.
     */
    private fun setupViewPager() {
        val mainPagerAdapter = MainPagerAdapter(titles, this)
        findViewById<ViewPager2>(R.id.viewPager).adapter = mainPagerAdapter

        findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)

        findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false

        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 4
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabStyles(position)
            }
        })
    }

    /**
     * Supplies the five tab fragments. All five are created in init and kept in a SparseArray
     * keyed by position; createFragment returns the stored one and builds a new one only when that
     * slot is empty. The FragmentActivity cannot be null, because it is forced with !! when passed
     * to FragmentStateAdapter.
     */
    class MainPagerAdapter(
        val titles: Array<String>,
        fragmentActivity: FragmentActivity?
    ) : FragmentStateAdapter(fragmentActivity!!) {

        /**
         * Page positions, in the same order as titles and the tab views.
         */
        private val pageHome = 0
        private val pageInquiry = 1
        private val pageHealth = 2
        private val pageShop = 3
        private val pageMine = 4

        private val fragments = SparseArray<Fragment>()


        /**
         * Fills every slot as soon as the adapter is built, before ViewPager2 asks for any page.
         */
        init {
            fragments.put(pageHome, HomeFragment.newInstance(pageHome))                         //首页
            fragments.put(pageInquiry, InquiryFragment.newInstance(pageInquiry))                //问诊
            fragments.put(pageHealth, MonitorFragment.newInstance(pageHealth))                  //健康监测
            fragments.put(pageShop, NewShopFragment.newInstance(pageShop))                      //商城
            fragments.put(pageMine, MineFragment.newInstance(pageMine))                         //我的
        }

        /**
         * The page count comes from titles, so an extra title without its own branch would add
         * pages that fall into the else case and show the mine fragment.
         */
        override fun getItemCount(): Int {
            return titles.size
        }

        /**
         * Because init has filled every slot, the null branches run only if a slot is empty; each
         * newInstance call gets its own position, and any position above 3 maps to the mine
         * fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                pageHome -> {
                    if (fragments.get(pageHome) == null) {
                        HomeFragment.newInstance(pageHome).also { fragment ->
                            fragments.put(pageHome, fragment)
                        }
                    } else {
                        fragments.get(pageHome)
                    }
                }

                pageInquiry -> {
                    if (fragments.get(pageInquiry) == null) {
                        InquiryFragment.newInstance(pageInquiry).also { fragment ->
                            fragments.put(pageInquiry, fragment)
                        }
                    } else {
                        fragments.get(pageInquiry)
                    }
                }

                pageHealth -> {
                    if (fragments.get(pageHealth) == null) {
                        MonitorFragment.newInstance(pageHealth).also { fragment ->
                            fragments.put(pageHealth, fragment)
                        }
                    } else {
                        fragments.get(pageHealth)
                    }
                }

                pageShop -> {
                    if (fragments.get(pageShop) == null) {
                        NewShopFragment.newInstance(pageShop).also { fragment ->
                            fragments.put(pageShop, fragment)
                        }
                    } else {
                        fragments.get(pageShop)
                    }
                }

                else -> {
                    if (fragments.get(pageMine) == null) {
                        MineFragment.newInstance(pageMine).also { fragment ->
                            fragments.put(pageMine, fragment)
                        }
                    } else {
                        fragments.get(pageMine)
                    }
                }
            }
        }
    }
}
