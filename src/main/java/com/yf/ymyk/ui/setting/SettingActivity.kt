/*
 * Settings screen that shows the cache folder size, asks for confirmation before clearing the
 * cache or logging out, and opens an about screen. Each click passes ClickFilter and is routed by
 * view id. Both confirmations share one dialog, and a logout flag picks its text and action.
 * Clearing deletes the cache folder and then posts a delayed message to CacheClearHandler, which
 * sets the size label to zero.
 */
package com.yf.ymyk.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.login.LoginActivity
import com.yf.ymyk.widget.SimpleSelectDialogFragment
import java.io.File
import java.lang.ref.WeakReference
import unnamed.AccountManager
import unnamed.ActivityStack
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.FileUtils

class SettingActivity: BaseActivity(),View.OnClickListener{

    companion object {
        const val CLEAR_CACHE_MSG=100
        // Resets the shown cache size once the cache folder has been cleared
        class CacheClearHandler(activity: SettingActivity):Handler(){
            /**
             * Held weakly because the delayed message can arrive after the activity is gone; get()
             * then yields null and the label update is skipped.
             */
            val activityRef= WeakReference<Activity>(activity)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Only a successful clear sets this code, so messages from a failed deletion are
                // ignored here.
                if(msg.what== CLEAR_CACHE_MSG){
                    val activity=activityRef.get()
                    activity?.run {
                        val cacheTxt=findViewById<TextView>(com.yf.yyb.R.id.cacheSize)
                        cacheTxt?.run {
                            text="0.0KB"
                        }
                    }
                }
            }
        }
    }

    /**
     * Created on first use and reused for both prompts; each call rewrites its text and listeners.
     */
    private var confirmDialog:SimpleSelectDialogFragment?=null
    private fun hideLoadingDialog(){
        DialogUtils.hideLoading(this)
    }
    private fun showLoadingDialog(){
        DialogUtils.showLoading(this,getString(R.string.on_loading),false)
    }
    private var handler:Handler=CacheClearHandler(this)
    private object DismissClickListener : View.OnClickListener{
        override fun onClick(view: View?) {
            SimpleSelectDialogFragment.dismissAll()
        }

    }

    private fun showConfirmDialog(logout:Boolean){
        if(confirmDialog==null){
            confirmDialog= SimpleSelectDialogFragment.newInstance(supportFragmentManager)
        }
        if(logout){
            confirmDialog?.setContent("是否确定退出登录？")
        }else {
            confirmDialog?.setContent("是否确定要清除缓存？")
        }
        // The right listener is replaced on every call so it captures the current logout flag
        // rather than the one from an earlier prompt.
        confirmDialog!!.setLeftListener(DismissClickListener).setRightListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                if(logout){
                    EMClient.getInstance().logout(true)
                    AccountManager.instance.logout()
                   SimpleSelectDialogFragment.dismissAll()
                    startActivity(Intent(this@SettingActivity, LoginActivity::class.java))
                    ActivityStack.getInstance().finishAllSafely()
                }else{
                    SimpleSelectDialogFragment.dismissAll()
                    showLoadingDialog()
                    // The message is taken before deletion and its what stays 0 if deleteFolder
                    // throws, so the handler still gets it but leaves the old size shown.
                    val msg = handler.obtainMessage()
                    try {
                        FileUtils.deleteFolder(this@SettingActivity.cacheDir.path, false)
                        msg.what = CLEAR_CACHE_MSG
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                    hideLoadingDialog()
                    // Deletion runs on the main thread, so loading is already hidden here; the
                    // one-second delay only postpones the label reset.
                    handler.sendMessageDelayed(msg,1000)
                }
            }
        }).show()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.simple_left_img).visibility=View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text="设置"
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.cacheLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.about).setOnClickListener(this)
        findViewById<TextView>(R.id.exit).setOnClickListener(this)
        // Whatever getFolderSize returns is shown as the size text; if it throws, the label keeps
        // its layout text.
        val file=File(getCacheDir().path)
        try {
            val size=FileUtils.getFolderSize(file)
            findViewById<TextView>(R.id.cacheSize).text = size
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun onClick(v: View?) {
        // Clicks the filter rejects do nothing.
        if(!ClickFilter.check(v)){
            return
        }
        when(v?.id){
            com.yf.yyb.R.id.simple_left_img-> finish()
            com.yf.yyb.R.id.cacheLayout-> showConfirmDialog(false)
            com.yf.yyb.R.id.about-> startActivity(Intent(this, AboutActivity::class.java))
            com.yf.yyb.R.id.exit-> showConfirmDialog(true)
        }
    }
}
