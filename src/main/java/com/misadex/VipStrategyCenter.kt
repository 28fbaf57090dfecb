/*
 * Routes a payment request to one of three screens: an email-input screen when AppSettings reports
 * no login, otherwise JhmActivity in exchange mode or VipActivity with resource extras and a tab
 * index. The context is the activity set by bindActivity, or AppContextProvider's context when
 * none is bound. Whenever that context is not an Activity, the intent gets FLAG_ACTIVITY_NEW_TASK
 * before starting. toPay logs and swallows any Exception, so its callers never see one.
 */
package com.misadex

import android.app.Activity
import android.content.Intent
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity
import com.zensatro.chinatv.iptv.vip.jhm.JhmActivity
import com.zensatro.chinatv.iptv.vip.ui.VipActivity

class VipStrategyCenter {
    
    /**
     * Kept until bindActivity replaces it; while null, toPay uses the context from
     * AppContextProvider instead.
     */
    var activity: Activity? = null

    fun bindActivity(activity: Activity) {
        this.activity = activity
    }
    
    fun toPay(from: String, resourceName: String?, resourceId: String?, resolution: Any?, programData: Any?) {
        try {
            // An exception from AppContextProvider is logged and turned into null, which the check
            // below then stops on.
            val context = activity ?: try {
                AppContextProvider.getContext()
            } catch (e: Exception) {
                AppLog.errorWithTag("VipStrategyCenter", "toPay: 无法获取 Context - ${e.message}")
                null
            }
            
            if (context == null) {
                AppLog.errorWithTag("VipStrategyCenter", "toPay: Context 为 null，无法跳转")
                return
            }
            
            val intent: Intent
            
            val appSettings = AppSettings.getInstance()
            // Only the logged-in branch chooses between exchange mode and the VIP screen; the
            // logged-out branch reports the login source before starting its screen.
            if (appSettings.isLoggedIn()) {
                // 已登录
                if (ChannelUtils.isExchangeMode()) {
                    // 跳转 JhmActivity
                    intent = Intent(context, JhmActivity::class.java)
                    if (context is Activity) {
                        context.startActivity(intent)
                    } else {
                        // Starting an activity from a context that is not an Activity requires a
                        // new task, so the flag is added only on this path.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                } else {
                    // 跳转 VipActivity
                    intent = Intent(context, VipActivity::class.java)
                    intent.putExtra("resource_name", resourceName)
                    intent.putExtra("resource_id", resourceId)
                    // 从"我的页面&我的会员引导"进入时默认 tab 为 2，否则为 0
                    val defaultTabIndex = if (from == "我的页面&我的会员引导") 2 else 0
                    intent.putExtra("vip_tab", defaultTabIndex)
                    if (context is Activity) {
                        context.startActivity(intent)
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            } else {
                // 未登录，跳转 InputEmailActivity
                intent = Intent(context, InputEmailActivity::class.java)
                // 上报登录来源
                reportLogin(from)
                if (context is Activity) {
                    context.startActivity(intent)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            AppLog.errorWithTag("VipStrategyCenter", "toPay: 跳转异常 - ${e.message}")
            e.printStackTrace()
        }
    }
    
    fun reportLogin(from: String) {
        try {
            // For example "a&b&c" reports ("a", "b") and drops the rest, while a string without &
            // reports (from, "").
            val parts = from.split("&")
            val from11 = if (parts.isNotEmpty()) parts[0] else from
            val from12 = if (parts.size > 1) parts[1] else ""
            LoginReporter.instance.report(from11, from12)
        } catch (e: Exception) {
            AppLog.errorWithTag("VipStrategyCenter", "loginReport: 解析 from 参数异常 - ${e.message}, from=$from")
            // Falls back to reporting the unsplit string with an empty second part.
            LoginReporter.instance.report(from, "")
        }
    }
}
