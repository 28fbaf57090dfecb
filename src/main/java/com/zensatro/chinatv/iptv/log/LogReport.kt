/*
 * Captures the device's logcat output to a file on demand and uploads that file through a Retrofit
 * service. The first toggle clears logcat, starts a logcat process writing to a timestamped file,
 * turns on app logging and records version and device details. The next toggle turns logging off,
 * kills the processes and passes the file path to the upload step. Object-level state (collecting
 * flag, current file path, jobs and processes) links these calls. The HTTP client, Retrofit
 * instance and service are built on first upload and then reused.
 */
package com.zensatro.chinatv.iptv.log

import android.os.Build
import com.zensatro.chinatv.iptv.util.Logger
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import com.misadex.AppContextProvider
import com.misadex.AppLog
import com.misadex.AppSettings
import com.misadex.AppUtils
import com.misadex.ChannelUtils
import com.misadex.UploadApi
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LogReport {

    /**
     * Read only when the Retrofit instance is first built, so it must be set before the first
     * upload; later changes have no effect.
     */
    var baseUrl = ""

    /**
     * Empty when the external files directory is unavailable, which makes toggleCollect return
     * without starting.
     */
    private val savePathLazy = lazy {
        AppContextProvider.getContext().getExternalFilesDir("log")?.absolutePath ?: ""
    }
    private val savePath: String by savePathLazy

    private var httpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null

    private var logFilePath = ""
    /**
     * Set true inside the collect coroutine rather than at launch; toggleCollect reads it to
     * choose between starting and stopping.
     */
    private var collecting = false

    private val uploadApiLazy = lazy { getRetrofit().create(UploadApi::class.java) }
    private val uploadApi: UploadApi by uploadApiLazy

    private var collectJob: Job? = null
    private var uploadJob: Job? = null

    private var logProcess: Process? = null
    private var clearProcess: Process? = null

    /**
     * Prints exceptions thrown in the collect coroutine instead of leaving them to the default
     * uncaught handler.
     */
    private class CollectErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace();
        }
    }

    private class UploadErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace();
        }
    }

    // First call starts writing logcat to a file; the next call stops and uploads it.
    fun toggleCollect() {
        if (collecting) {
            collecting = false;
            stopCollect()
            return;
        }
        // Blocks a second start while the collect coroutine is still running but has not yet set
        // collecting.
        if (collectJob?.isActive == true) return
        val save_path = savePath
        if (save_path.isEmpty()) return
        CommonToast.showToast("开始上报日志,请前往问题界面操作后返回再次点击此按钮")
        collectJob = GlobalScope.launch(CollectErrorHandler()) {
            withContext(Dispatchers.IO) {
                AppLog.setEnabled(true)
                Logger.setDebugEnabled(true)
                collecting = true;
                // For example, a save path of /x/log gives
                // /x/log/mobile_user_log_<email>_<millis>.log, so each session gets its own file.
                logFilePath = "${save_path}/mobile_user_log_${AppSettings.getInstance().getEmail()}_${System.currentTimeMillis()}.log"
                // Clears the existing buffer so the file holds only this session's output; the
                // next process keeps writing to the file until stopCollect destroys it.
                clearProcess = Runtime.getRuntime().exec("logcat -c")
                logProcess = Runtime.getRuntime().exec("logcat -v time -f $logFilePath")
                // Waits before logging the details, giving the logcat process time to begin
                // capturing them.
                delay(1000)
                AppLog.debug("开始上报日志")
                AppLog.info("APP版本:${AppUtils.getVersionName(AppContextProvider.getContext())}")
                AppLog.info("安卓版本:${Build.VERSION.RELEASE}")
                AppLog.info("MODEL:${Build.MODEL}")
                AppLog.info("渠道:${ChannelUtils.getChannel()}")
            }
        }
    }

    fun uploadLog() {
        if (logFilePath.isEmpty()) return
        val file = File(logFilePath)
        if (!file.exists()) {
            // With no file, this only cancels an earlier upload; if there was none, it simply
            // returns.
            uploadJob?.cancel() ?: return
        } else {
            val requestFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val body: MultipartBody = MultipartBody.Builder()
                .addFormDataPart("file", logFilePath, requestFile)
                .setType(MultipartBody.FORM)
                .build();
            uploadJob = GlobalScope.launch(UploadErrorHandler()) {
                // The network call runs off the main thread; only the success toast switches to
                // Main.
                val response = withContext(Dispatchers.Default) {
                    uploadApi.uploadFile(body.part(0))
                }
                // A failed response ends the coroutine silently, with no toast.
                if (!response.isSuccess()) return@launch
                withContext(Dispatchers.Main) {
                    CommonToast.showToast("日志上报成功")
                }
                uploadJob?.cancel()
            }
        }
    }

    fun stopCollect() {
        AppLog.setEnabled(false)
        Logger.setDebugEnabled(false)
        collectJob?.cancel()
        // Killing the logcat process stops writes to the file before uploadLog reads it.
        logProcess?.destroy()
        clearProcess?.destroy()
        uploadLog()
    }

    private fun getHttpClient(): OkHttpClient {
        val client = httpClient
        if (client != null) return client
        val builder = OkHttpClient.Builder()
        // Each of the four timeouts is 60000 ms, that is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        builder.callTimeout(60000, TimeUnit.MILLISECONDS)
        val instance = builder.build()
        httpClient = instance
        return instance
    }

    private fun getRetrofit(): Retrofit {
        // Returns the cached instance, so baseUrl and the client are fixed after the first build.
        retrofit?.apply {
            return this;
        }
        val rt = Retrofit.Builder()
            .client(getHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
        retrofit = rt
        return rt
    }

}
