/*
 * Shows a payment web page and polls the backend until the order is reported paid, then closes
 * itself. `start` packs the page url and order id into the intent, and `onCreate` reads them back,
 * configures the WebView, loads the page and starts polling. Each poll waits 3 seconds, then calls
 * `getPayResult` on the IO dispatcher with the order id and its MD5 sign. The poll schedules the
 * next one on any answer other than success. Polling runs in `lifecycleScope`, so it ends when the
 * activity is destroyed.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.PayRecyclerParam
import com.zensatro.chinatv.iptv.net.kt.newApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import com.misadex.BuildConfig
import com.misadex.Md5Utils
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class H5PayActivity: AppCompatActivity() {
    /**
     * Latest polling coroutine; each call to recyclerPayResult cancels it before storing a new
     * one.
     */
    private var job: Job?=null
    private val webView: WebView by lazy { findViewById(R.id.web) }
    private val backButton: ImageView by lazy { findViewById(R.id.back) }
    /**
     * Both stay empty when the extras are missing; an empty orderId means no polling at all.
     */
    private var url=""
    private var orderId=""

    companion object{
        fun start(mContext:Context, url:String, orderId:String){
            val bundle= Bundle()
            bundle.putString("url",url)
            bundle.putString("orderId",orderId)
            val intent= Intent(mContext, com.zensatro.chinatv.iptv.ui.activity.H5PayActivity::class.java)
            intent.putExtras(bundle)
            mContext.startActivity(intent)
        }
    }

    //每3秒查询一次支付结果，支付成功后关闭页面
    private fun recyclerPayResult(orderId: String?){
        if (orderId.isNullOrEmpty()){
            return
        }

        // Exceptions thrown while polling are only printed; no retry is scheduled after one, so
        // polling stops there.
        val handler = ExceptionHandler(CoroutineExceptionHandler)
        // The sign is the MD5 of the order id, computed once and reused by every later poll.
        val sign= Md5Utils.md5String(orderId)
        job?.cancel()
        job = lifecycleScope.launch(handler){
            delay(3000)
            // The request runs off the main thread, and the code resumes on the main thread so
            // finish() can be called.
            val result= withContext(Dispatchers.IO) {
                newApi.getPayResult(PayRecyclerParam(orderId,sign).toBody())
            }
            // Only data.result equal to "success" closes the page; a failed call, null data or a
            // value such as "pending" schedules another poll 3 seconds later.
            if (result.isSuccess() && result.data!=null){
                if ("success"==result.data!!.result){
                    finish()
                }else{
                    recyclerPayResult(orderId)
                }
            }else{
                recyclerPayResult(orderId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        url=intent?.getStringExtra("url")?:""
        orderId=intent?.getStringExtra("orderId")?:""
        backButton.setOnClickListener {
            finish()
        }
        initWebView()
        webView.loadUrl(url)
        // Polling starts together with the page load, not after the page has finished loading.
        recyclerPayResult(orderId)
    }

    private fun initWebView(){
        webView.isHorizontalScrollBarEnabled=false//水平不显示
        webView.isVerticalScrollBarEnabled=false //垂直不显示
        webView.webChromeClient= WebChromeClient()
        webView.settings.apply {
            domStorageEnabled=true
            databaseEnabled=true
            setAppCacheEnabled(true)
            allowFileAccess=true
            cacheMode=WebSettings.LOAD_DEFAULT
            // This later assignment overrides LOAD_DEFAULT, so LOAD_NO_CACHE is the mode in
            // effect.
            cacheMode=WebSettings.LOAD_NO_CACHE
            mixedContentMode=WebSettings.MIXED_CONTENT_NEVER_ALLOW
            javaScriptEnabled=true
            allowFileAccess=true;//允许文件访问
//    wide viewport
            useWideViewPort = true;
//    set encode
            defaultTextEncodingName = "utf-8";
//    viewport
            loadWithOverviewMode = true;
            javaScriptCanOpenWindowsAutomatically=true
            setGeolocationEnabled(true)
            // Appends " ulive" to the WebView's existing user agent string.
            userAgentString=this.userAgentString+" ulive"
        }

        // Remote debugging of the page is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        webView.settings.apply {
            mixedContentMode=WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            textZoom=100
            defaultFontSize=16
        }

        webView.webViewClient=object:WebViewClient(){
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }
            // Http(s) links are reloaded in this same WebView, and other schemes are passed to the
            // system with ACTION_VIEW. When no app handles them, the exception is printed.
            // Returning true in every case stops the WebView from loading the url by itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()){
                    return true//拦截，不加载本次请求
                }
                if (url.startsWith("http") || url.startsWith("https")){
                    webView.loadUrl(url)
                }else{
                    try {
                        val intent = Intent(Intent.ACTION_VIEW,Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }

    }

    /**
     * The polling job is cancelled by lifecycleScope; the WebView is torn down here.
     */
    override fun onDestroy() {
        super.onDestroy()
        webView.removeAllViews()
        webView.destroy()
    }

    /**
     * Registered under the standard CoroutineExceptionHandler key, so launch uses it for uncaught
     * failures.
     */
    private class ExceptionHandler(key: CoroutineExceptionHandler.Key):AbstractCoroutineContextElement(key), CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable){
            exception.printStackTrace()
        }
    }
}
