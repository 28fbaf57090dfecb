/*
 * Fetches the server's pay types off the main thread and configures the pay-type adapter and title
 * from the chosen one. An error response, missing data, an empty list, no active type 1 or 2, an
 * active type with no pay ways, or an exception all fall back to loadDefaultPayTypes, with a toast
 * on the error, missing-data and exception paths. CancellationException is rethrown so a cancelled
 * coroutine stops instead of loading defaults.
 */
package com.zensatro.chinatv.iptv.vip.ui

import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.net.kt.getNewApi
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UnifiedVipActivity.fetchPayTypes() {
    try {
        val response = withContext(Dispatchers.IO) { getNewApi().getPayTypes() }
        if (response.isSuccess) {
            val data = response.responseData
            if (data == null) {
                // Each error toast uses the same fixed prefix, followed by the specific reason.
                CommonToast.showToast("\u52a0\u8f7d\u652f\u4ed8\u65b9\u5f0f\u5931\u8d25: " + "data is null")
                payTypeAdapter.loadDefaultPayTypes()
                return
            }
            val payTypesResponse = data
            val payTypes = payTypesResponse.payTypes
            if (payTypes == null || payTypes.isEmpty()) {
                payTypeAdapter.loadDefaultPayTypes()
                return
            }
            // Prefer an active type 2, fall back to an active type 1
            val lemonPayType = payTypes.find { it.type == 2 && it.status == 1 }
            val stdPayType = payTypes.find { it.type == 1 && it.status == 1 }
            // Example: with entries (type 1, status 1) and (type 2, status 0), only the type-1
            // entry qualifies, so the standard flow is used.
            val payType = lemonPayType ?: stdPayType

            if (payType == null || payType.status != 1) {
                payTypeAdapter.loadDefaultPayTypes()
                return
            }

            val payWays = payType.payWays
            // An active type with no pay ways is handled like having no usable type.
            if (payWays == null || payWays.isEmpty()) {
                payTypeAdapter.loadDefaultPayTypes()
                return
            }

            // A type-2 choice disables selection, shows the supported-methods title and passes
            // false to loadPayWays; a type-1 choice keeps selection enabled under the payment-way
            // title and passes true.
            lemonPayEnabled = payType.type == 2
            payTypeAdapter.setSelectionEnabled(!lemonPayEnabled)
            if (lemonPayEnabled) {
                tvPayTypeTitle.text = getString(R.string.vip_supported_pay_methods)
                payTypeAdapter.loadPayWays(payWays, false)
            } else {
                tvPayTypeTitle.text = getString(R.string.payment_way)
                payTypeAdapter.loadPayWays(payWays, true)
            }
        } else {
            CommonToast.showToast("\u52a0\u8f7d\u652f\u4ed8\u65b9\u5f0f\u5931\u8d25: " + response.responseMsg)
            payTypeAdapter.loadDefaultPayTypes()
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        CommonToast.showToast("\u52a0\u8f7d\u652f\u4ed8\u65b9\u5f0f\u5931\u8d25: " + e.message)
        payTypeAdapter.loadDefaultPayTypes()
    }
}
