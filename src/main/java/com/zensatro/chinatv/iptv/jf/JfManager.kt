/*
 * Wraps the points-related calls on jfApi in fire-and-forget coroutines that run on
 * Dispatchers.Default and hand their results back on Dispatchers.Main through callbacks. Most
 * entry points first check AppSettings login, then make one or two jfApi requests. Failures either
 * end with no callback or deliver null. The share-reward path also writes the returned expiry
 * times into VipManager and TyVipState, then recomputes their VIP flags on the main thread.
 */
package com.zensatro.chinatv.iptv.jf

import com.misadex.AppSettings
import com.misadex.TyVipState
import com.misadex.VipManager
import com.zensatro.chinatv.iptv.model.bean.JfExchangeVipParam
import com.zensatro.chinatv.iptv.model.bean.RegisterJfDetail
import com.zensatro.chinatv.iptv.model.bean.ShareRewardResult
import com.zensatro.chinatv.iptv.net.kt.jfApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JfManager {

    companion object {

        /**
         * When logged out this returns without ever invoking block. On an unsuccessful response
         * block is also skipped, and a success with no data reports 0.
         */
        fun getJfNum(block: (Int)->Unit) {
            if (!(AppSettings.getInstance().isLoggedIn())) {
                return
            }
            // Passing the handler to launch means an exception thrown by jfApi is only printed, so
            // block is simply never called.
            val exeptionHandler = JfNumExceptionHandler(CoroutineExceptionHandler)
            CoroutineScope(Dispatchers.Default)
                .launch(exeptionHandler) {
                    val jfResp = jfApi.getJfNum()
                    jfResp.let {
                        if (it.isSuccess) {
                            withContext(Dispatchers.Main) {
                                block(
                                    it.data?.minePoints ?: 0
                                )
                            }
                        }
                    }
                }
        }

        /**
         * Registered under the CoroutineExceptionHandler key so that launch uses it as the
         * coroutine's handler, and it only prints the stack trace.
         */
        class JfNumExceptionHandler(key: CoroutineExceptionHandler.Key)
            : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception:Throwable){
                exception.printStackTrace()
            }
        }

        /**
         * Unlike getJfNum, a logged-out user gets block(null) at once. After launch, block
         * receives null if the request fails or no task matches, but it is not called at all if
         * jfApi throws.
         */
        fun getH5InviteShareUrl(block: (String?) -> Unit) {
            if (!AppSettings.getInstance().isLoggedIn()) {
                block(null)
                return
            }
            val exceptionHandler = H5InviteShareExceptionHandler(CoroutineExceptionHandler)
            CoroutineScope(Dispatchers.Default)
                .launch(exceptionHandler) {
                    val resp = jfApi.getJfTaskList()
                    val url = if (resp.isSuccess) {
                        resp.data
                            ?.firstOrNull {
                                it.mobileRedirectType == 4 && !it.tvRedirectUrl.isNullOrEmpty()
                            }?.tvRedirectUrl
                    } else null
                    withContext(Dispatchers.Main) {
                        block(url)
                    }
                }
        }

        class H5InviteShareExceptionHandler(key: CoroutineExceptionHandler.Key)
            : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }

        /**
         * No login check happens here, and the register task is fetched only after the points
         * query succeeds.
         */
        fun getRegisterJfTask(block: (RegisterJfDetail) -> Unit) {
            val exceptionHandler = RegisterJfExceptionHandler(CoroutineExceptionHandler)
            CoroutineScope(Dispatchers.Default)
                .launch(exceptionHandler) {
                    // 查询当前用户积分总额
                    val userJFResp = jfApi.getJfNum()
                    val userJFResult = userJFResp.data
                    // A user with 0 points, or with missing data, stops here: for example
                    // minePoints = 0 gives 0 > 0 false, so block never runs.
                    if (userJFResp.isSuccess && (userJFResult?.minePoints ?: 0)>0) {
                        // 查询注册任务详情
                        jfApi.getRegisterJfTask().let {
                            val userRegisterResult = it.data
                            withContext(Dispatchers.Main) {
                                // block runs only for a successful response carrying non-null
                                // data. Otherwise nothing is reported back.
                                if (it.isSuccess && userRegisterResult != null) {
                                    userRegisterResult.let {
                                        block(it)
                                    }
                                }
                            }
                        }
                    }
                }
        }

        class RegisterJfExceptionHandler(key: CoroutineExceptionHandler.Key)
            : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception:Throwable){
                exception.printStackTrace()
            }
        }

        /**
         * state is sent as the exchangeId widened to Long. The response is discarded, so the
         * caller cannot learn whether the report succeeded.
         */
        fun reportTask(state: Int, ydtoken: String) {
            if (!(AppSettings.getInstance().isLoggedIn())) {
                return
            }
            val exceptionHandler = ReportTaskExceptionHandler(CoroutineExceptionHandler)
            CoroutineScope(Dispatchers.Default)
                .launch(exceptionHandler) {
                    val params = JfExchangeVipParam(
                        exchangeId = state.toLong(),
                        ydtoken = ydtoken
                    )
                    val body = params.toBody()
                    jfApi.reportTask(body)
                }
        }

        class ReportTaskExceptionHandler(key: CoroutineExceptionHandler.Key)
            : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception:Throwable){
                exception.printStackTrace()
            }
        }

        /**
         * This must be called from a coroutine. A logged-out user gets null without any request
         * being made.
         */
        suspend fun claimShareRewardIfLoggedIn(): ShareRewardResult? {
            if (!AppSettings.getInstance().isLoggedIn()) return null
            return claimShareReward()
        }

        /** 只 call 共享接口 + 更新本地过期时间，不检查登录；供分享领取 / 邀请分享两处复用 */
        private suspend fun claimShareReward(): ShareRewardResult? {
            return try {
                val resp = jfApi.claimShareReward()
                // A failed response, missing data or rewarded = false all yield null, and in those
                // cases no VIP state is touched.
                if (!resp.isSuccess || resp.data == null) return null
                val data = resp.data!!
                if (!data.rewarded) return null
                // Expiry times are stored before the flags are recomputed from them. For example,
                // expireTime 1000 against getCurrTime() 900 sets VIP true. notifyChanged runs
                // last, so listeners see both states already updated.
                withContext(Dispatchers.Main) {
                    VipManager.setExpireTime(data.expireTime)
                    TyVipState.setExpireTime(data.tyExpireTime)
                    VipManager.setVip(data.expireTime > VipManager.getCurrTime())
                    TyVipState.setVip(data.tyExpireTime > TyVipState.getCurrTime())
                    VipManager.notifyChanged()
                }
                data
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * rewarded=true → onRewarded(data) + 更新过期时间
         */
        fun claimInviteShareReward(
            onRewarded: ((ShareRewardResult) -> Unit)?
        ) {
            // This skips the login check. VIP state is still updated when onRewarded is null, and
            // the callback fires on Main only when a reward was granted.
            CoroutineScope(Dispatchers.Default).launch {
                val data = claimShareReward() ?: return@launch
                withContext(Dispatchers.Main) { onRewarded?.invoke(data) }
            }
        }
    }
}
