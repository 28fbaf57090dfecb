/*
 * Both public calls build their parameter object, turn it into a JSON body with toBody() and pass
 * a suspending accountApi call to request. request runs that call on the IO dispatcher, then, back
 * in viewModelScope, sets either the account data or a message. The screen observes the two
 * read-only LiveData views.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensatro.chinatv.iptv.model.bean.LoginData
import com.zensatro.chinatv.iptv.model.bean.QuickRegisterParams
import com.zensatro.chinatv.iptv.model.bean.RegisterParams
import com.zensatro.chinatv.iptv.net.kt.ApiCodeResponse
import com.zensatro.chinatv.iptv.net.kt.accountApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Email registration and quick (guest) registration. A new account's login result is posted to
 * loginResult; any failure posts the server's message (or a network error) to message.
 */
class RegisterViewModule(application: Application) : AndroidViewModel(application) {

    private val loginResultData = MutableLiveData<LoginData>()
    private val messageData = MutableLiveData<String>()

    /**
     * Exposed only as LiveData, so observers can read the values but only this class can set them.
     */
    val loginResult: LiveData<LoginData> get() = loginResultData
    val message: LiveData<String> get() = messageData

    fun register(password: String, code: String, email: String, inviteNo: Int) {
        request {
            accountApi.register(RegisterParams(password = password, medium = email, code = code, inviteNO = inviteNo).toBody())
        }
    }

    fun quickRegisterWithoutInviter(password: String, account: String) {
        request {
            // Only password and medium are passed; the other QuickRegisterParams fields take their
            // Kotlin default values.
            accountApi.quickRegister(QuickRegisterParams(password = password, medium = account).toBody())
        }
    }

    private fun request(call: suspend () -> ApiCodeResponse<LoginData>) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { call() }
                val data = response.responseData
                // A reply counts as a login only if it is successful and also carries data. A
                // successful reply with null data is reported through message.
                if (response.isSuccess && data != null) {
                    loginResultData.value = data
                } else {
                    // A null server message is replaced by a fixed fallback text.
                    messageData.value = response.responseMsg ?: "注册失败"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, whether from the network or from parsing, ends with a fixed
                // network-error text instead of a server message.
                messageData.value = "网络异常，请稍后再试"
            }
        }
    }
}
