/*
 * Backs a points screen: each public method launches a coroutine in viewModelScope, runs one jfApi
 * call on the IO dispatcher and publishes the result through one of four SingleLiveEvent fields.
 * The two list loaders post an empty list on a failed response or an exception, so their observers
 * always get a reply, while getJfTask posts nothing in those cases. exchangeVip reports its
 * outcome only as text on messageEvent. The methods share no state beyond these events and need no
 * call order.
 */
package com.zensatro.chinatv.iptv.jf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensatro.chinatv.iptv.event.SingleLiveEvent
import com.zensatro.chinatv.iptv.model.bean.JfDetailBean
import com.zensatro.chinatv.iptv.model.bean.JfExchangeDetail
import com.zensatro.chinatv.iptv.model.bean.JfExchangeVipParam
import com.zensatro.chinatv.iptv.model.bean.JfTaskDetail
import com.zensatro.chinatv.iptv.net.kt.jfApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JfViewModule : ViewModel() {

    /**
     * An empty string means the exchange succeeded; any other text is an error or notice for the
     * user.
     */
    val messageEvent = SingleLiveEvent<String>()
    val taskListEvent = SingleLiveEvent<List<JfTaskDetail>>()
    val exchangeListEvent = SingleLiveEvent<List<JfExchangeDetail>>()
    val detailListEvent = SingleLiveEvent<List<JfDetailBean>>()

    fun getJfTask() {
        viewModelScope.launch {
            try {
                // withContext resumes on viewModelScope's main dispatcher, so the event values
                // below are set on the main thread, as LiveData's value setter requires.
                val response = withContext(Dispatchers.IO) {
                    jfApi.getJfTask()
                }
                if (response.isSuccess) {
                    // Only unfinished tasks are published, for example isComplete values false,
                    // true, false give two tasks; a null responseData posts nothing.
                    response.responseData?.let { taskListEvent.value = it.filter { !it.isComplete } }
                } else {
                    val code = response.responseCode
                    val message = response.responseMsg
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val message = e.message
            }
        }
    }

    /**
     * The default type string is passed to getJfExchangeList unchanged.
     */
    fun loadJfExchangeList(type: String = "0,1") {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    jfApi.getJfExchangeList(type)
                }
                if (response.isSuccess) {
                    if (response.responseData == null) {
                        exchangeListEvent.value = listOf()
                    } else {
                        // Posts a sorted copy with the highest order first.
                        exchangeListEvent.value =
                            response.responseData!!.sortedWith(ExchangeOrderComparator())
                    }
                } else {
                    val code = response.responseCode
                    val message = response.responseMsg
                    exchangeListEvent.value = listOf()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val message = e.message
                exchangeListEvent.value = listOf()
            }
        }
    }

    fun loadJfDetailList() {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    jfApi.getJfDetailList(Int.MAX_VALUE, 1)
                }
                if (response.isSuccess) {
                    if (response.responseData == null) {
                        detailListEvent.value = listOf()
                    } else {
                        detailListEvent.value = response.responseData!!
                    }
                } else {
                    val code = response.responseCode
                    val message = response.responseMsg
                    detailListEvent.value = listOf()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val message = e.message
                detailListEvent.value = listOf()
            }
        }
    }

    fun exchangeVip(id: Long) {
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    jfApi.exchangeVip(JfExchangeVipParam(id).toBody())
                }
                if (response.isSuccess) {
                    if (response.responseData == null) {
                        // A success with no data still reports a non-empty message, so it is not
                        // treated as a completed exchange.
                        messageEvent.value = "data is null"
                    } else {
                        messageEvent.value = ""
                    }
                } else {
                    val code = response.responseCode
                    // Prefers the server's message and falls back to fixed text when it is null.
                    messageEvent.value = response.responseMsg ?: "兑换失败，请重试"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val message = e.message
                // A thrown exception with no message also gets the fixed fallback text.
                messageEvent.value = message ?: "兑换失败，请重试"
            }
        }
    }
    /**
     * Sorts descending by swapping the arguments to compareValues: orders 1, 3, 2 come out as 3,
     * 2, 1. Every element is cast to JfExchangeDetail, so it only suits lists of that type.
     */
    private class ExchangeOrderComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o2 as JfExchangeDetail).order, (o1 as JfExchangeDetail).order)
        }
    }
}
