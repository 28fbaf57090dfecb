package com.misadex

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The app's one way into login: every "please log in" prompt opens the email screen, which goes
 * on to login or registration. fromTitle and btnName name the page and the button that asked.
 */
object LoginNavigator {

    @JvmStatic
    fun toLogin(fromTitle: String, btnName: String, activity: Context?) {
        val context = activity ?: return
        val intent = Intent().setClassName(context, "com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity")
        // A non-Activity context needs a new task to start an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
