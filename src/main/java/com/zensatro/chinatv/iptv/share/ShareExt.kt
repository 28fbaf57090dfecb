/*
 * Holds the VOD item or live card that the share screen reports on, as package-level state read
 * and cleared by ShareActivity. Also resolves a live id to a web URL on the IO dispatcher and
 * hands the result back on the main thread.
 */
package com.zensatro.chinatv.iptv.share

import com.zensatro.chinatv.iptv.model.bean.Card
import com.zensatro.chinatv.iptv.model.bean.VodInfoData
import com.zensatro.chinatv.iptv.net.kt.jfApi
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

var currentVodInfo : VodInfoData? = null

var currentCard : Card? = null

fun getWebLiveRouter(id : Long, block: (url : String) -> Unit) {
    val handler = CoroutineExceptionHandler { coroutineContext, throwable ->
        throwable.printStackTrace()
    }
    // A fresh scope per call, tied to no lifecycle; the handler only prints errors, so a thrown
    // request ends with neither the callback nor a toast.
    CoroutineScope(Dispatchers.IO).launch(handler) {
        val result = jfApi.fetchLiveWebMapping(id)
        withContext(Dispatchers.Main) {
            if (result.isSuccess()) {
                // A successful result with no data or no url still calls block, with an empty
                // string.
                val url : String = result.data?.url ?: ""
                block.invoke(url);
            } else {
                CommonToast.showToast("分享链接失效,请联系管理员")
            }
        }
    }
}
