/*
 * Application subclass that, as each process starts, publishes itself as the static instance. It
 * then sets up, in order, the activity tracker, chat SDK, thread pool, MMKV storage, analytics,
 * ECG device manager, BLE client, push registration and vital-client logging. The companion holds
 * static handles to the app, the MMKV store and the bracelet service, which is bound on demand and
 * filled in asynchronously by its connection callback.
 */
package com.yf.ymyk

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.multidex.MultiDex
import com.caltenex.ble.CRPBleClient
import com.hyphenate.chat.ChatClient
import com.hyphenate.easeui.EaseUI
import com.hyphenate.push.EMPushHelper
import com.hyphenate.push.EMPushType
import com.hyphenate.push.PushListener
import com.hyphenate.util.EMLog
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.brirotro.sdk.VitalClient
import com.zjw.zhbraceletsdk.service.ZhBraceletService
import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates
import unnamed.ActivityTracker
import unnamed.AppInitializer
import unnamed.ChatNotifier
import unnamed.EcgDeviceManager
import unnamed.MmkvLogger
import unnamed.PushManager2
import unnamed.ThreadPoolHolder
import com.hyphenate.helpdesk.easeui.UIProvider

class App : Application() {

    var bleClient: CRPBleClient? = null
    val activityTracker: ActivityTracker? = ActivityTracker()
    val serviceConnection: ServiceConnection = BraceletServiceConnection()

    companion object {
        // Delegates.notNull throws IllegalStateException when read before onCreate assigns it;
        // mmkv below behaves the same until MMKV has been opened.
        @JvmStatic
        var instance: App by Delegates.notNull()
        var mmkv: MMKV by Delegates.notNull()
        var braceletService:ZhBraceletService? = null
        val instanceDelegate: App get() = instance
        fun instance(): App = instance

        @JvmStatic
        fun init() {
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, lets classes from secondary dex files load during the
        // startup code.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first because later init steps and MmkvLogCallback read App.instance.
        instance = this
        registerActivityTracker()
        initChatSdk()
        ThreadPoolHolder.init(this)
        AppInitializer.init(this, null)

        val filesDir = filesDir
        // The storage root is filesDir plus /yiyk/mmkv; mmkvWithID then opens the store named yiyk
        // inside it.
        MMKV.initialize(filesDir.absolutePath + "/yiyk/mmkv", MmkvLogCallback)
        mmkv = MMKV.mmkvWithID("yiyk")
        initPlugins()
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "official", UMConfigure.DEVICE_TYPE_PHONE, null)
        // 设置统计页面方式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        EcgDeviceManager.init(this)

        // 初始化ble 实例， crrpa
        bleClient = CRPBleClient.create(this)

        PushManager2.getInstance().register(this)

        VitalClient.getInstance().openLog()
        VitalClient.getInstance().allowWriteToFile(true)
    }

    private fun initChatSdk() {

        val options = ChatClient.Options()
                .setAppkey("YOUR_APP_KEY")
                .setTenantId("YOUR_TENANT_ID")

        ChatClient.getInstance().init(this, options)
        UIProvider.getInstance().init(this)
        val eum=EaseUI.getInstance()
        // Application.onCreate runs in each process of the app, so the notifier and push listener
        // are set up only in the main process.
        var isMain:Boolean =eum.isMainProcess(this)
        if(isMain) {
            ChatNotifier.init(this,true)
            EMPushHelper.getInstance().setPushListener(PushErrorListener())
        }
    }

    private fun registerActivityTracker() {
        registerActivityLifecycleCallbacks(activityTracker)
    }


    /**
     * bindService returns before the connection is made, so this returns braceletService as it
     * stands: null on the first call, and the bound service once onServiceConnected has run.
     */
    fun bindBraceletService(): ZhBraceletService? {
        val intent = Intent(this, ZhBraceletService::class.java)
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        return braceletService
    }

    class BraceletServiceConnection:ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName,
            service: IBinder
        ) {
            // The cast assumes the binder is the service's in-process LocalBinder; any other
            // binder throws ClassCastException.
            braceletService = (service as ZhBraceletService.LocalBinder).service
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Cleared so that callers of bindBraceletService see null after the service goes away.
            braceletService = null
        }
    }

    object MmkvLogCallback: MMKV.LibLoader {
        override fun loadLibrary(message: String?) {
            MmkvLogger.log(instance, message)
        }
    }

    private fun initPlugins() {
    }

    /**
     * Set only in the main process by initChatSdk; logs each push error's type and code under the
     * EMPushHelper tag.
     */
    class PushErrorListener : PushListener() {
        override fun onError(pushType: EMPushType, errorCode: Long) {
            // TODO: 什么情况下会出错
            EMLog.e("EMPushHelper", "Push client occur a error: $pushType - $errorCode")
            // TODO 上传log 信息
        }
    }
}
