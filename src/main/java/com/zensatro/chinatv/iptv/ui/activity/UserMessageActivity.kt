/*
 * Shows a chat between the signed-in user and a remote chat service, with a per-account local
 * cache behind the adapter that holds the visible list. On start, initData checks login, shows
 * cached messages at once, then runs a refresh that fetches from the highest msgId the adapter
 * holds, or everything when it is empty. While the screen is resumed, a loop polls for newer
 * messages every five seconds once the loaded flag is set, and pausing cancels it. Sending text or
 * an image posts a signed message, then appends it locally. Each successful change saves the cache
 * and records the highest msgId as read.
 */
package com.zensatro.chinatv.iptv.ui.activity

import android.net.Uri
import android.util.Base64
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misadex.AppDispatchers
import com.misadex.AppSettings
import com.misadex.ChatSignUtils
import com.misadex.DateUtils2
import com.misadex.LoginNavigator
import com.misadex.StatusBarUtils
import com.misadex.SystemBarUtils
import com.misadex.UserMessageCache
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.base.BaseNewActivity
import com.zensatro.chinatv.iptv.model.bean.SendUserMessageParam
import com.zensatro.chinatv.iptv.model.bean.UserMessageBean
import com.zensatro.chinatv.iptv.net.kt.getChatApi
import com.zensatro.chinatv.iptv.net.kt.toBody
import com.zensatro.chinatv.iptv.ui.adapter.UserMessageAdapter
import com.zensatro.chinatv.iptv.ui.dialog.UserMessageImagePreviewDialog
import com.zensatro.chinatv.iptv.util.UserMessageUnreadManager
import com.zensatro.chinatv.iptv.widget.toast.CommonToast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserMessageActivity : BaseNewActivity() {

    /**
     * Tapping an item's content opens the preview dialog with that content.
     */
    private val adapter = UserMessageAdapter { content ->
        UserMessageImagePreviewDialog.show(supportFragmentManager, content)
    }

    /**
     * Set once the cache or a successful fetch has filled the list; the polling loop does nothing
     * until then.
     */
    private var loaded = false
    /**
     * Blocks a second send while one is in flight; it is cleared in the send coroutine's finally
     * block.
     */
    private var sending = false
    /**
     * Kept so that starting a new refresh cancels any earlier one still running.
     */
    private var refreshJob: Job? = null
    private var pollingJob: Job? = null

    private val backButton by lazy { findViewById<ImageView>(R.id.back) }
    private val rvMessages by lazy { findViewById<RecyclerView>(R.id.rv_messages) }
    private val tvEmpty by lazy { findViewById<TextView>(R.id.tv_empty) }
    private val tvRefreshing by lazy { findViewById<TextView>(R.id.tv_refreshing) }
    private val etInput by lazy { findViewById<EditText>(R.id.et_input) }
    private val btnSend by lazy { findViewById<TextView>(R.id.btn_send) }
    private val btnPickImage by lazy { findViewById<ImageView>(R.id.btn_pick_image) }

    /**
     * GetContent yields null when the user backs out of the picker, and nothing is sent then.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) sendImageMessage(uri)
    }

    override fun getLayoutId(): Int = R.layout.activity_user_message

    override fun initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_141414)
        SystemBarUtils.setLightStatusBar(this, false)
        backButton.setOnClickListener { finish() }
        // stackFromEnd anchors a short list to the bottom, as a chat view expects.
        rvMessages.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        rvMessages.adapter = adapter
        btnSend.setOnClickListener { submitInput() }
        btnPickImage.setOnClickListener { imagePicker.launch("image/*") }
        // Returning true consumes the IME send action; any other action falls through to the
        // default handling.
        etInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                submitInput()
                true
            } else {
                false
            }
        }
    }

    override fun initData() {
        // With no login, it opens the login flow with this page's tab and module names and closes
        // this screen.
        if (!AppSettings.getInstance().isLoggedIn) {
            LoginNavigator.toLogin(MY_PAGE_TAB_NAME, CHAT_MODULE_NAME, this)
            finish()
            return
        }
        // The account is the stored email, and an empty value means there is no identity to fetch
        // or sign with.
        val account = getAccount()
        if (account.isEmpty()) {
            CommonToast.showToast(getString(R.string.user_message_login_required))
            finish()
            return
        }
        // The cache is shown first so the screen is not blank, and the refresh then starts from
        // the cache's highest msgId.
        loadCachedMessages(account)
        refreshMessages(account, showErrorIfEmpty = true)
    }

    override fun onResume() {
        super.onResume()
        // Polling and read marking run only while the screen is in the foreground.
        startPolling()
        markAsRead()
    }

    override fun onPause() {
        stopPolling()
        super.onPause()
    }

    private fun getAccount(): String = AppSettings.getInstance().email.orEmpty()

    private fun loadCachedMessages(account: String) {
        // A null cache becomes an empty list, and sorting by msgId puts the newest message last,
        // where scrollToBottom goes.
        val cached = UserMessageCache.load(account).orEmpty().sortedBy { it.msgId }
        if (cached.isNotEmpty()) {
            adapter.setMessages(cached)
            loaded = true
            updateEmptyView()
            scrollToBottom()
        }
    }

    private fun refreshMessages(account: String, showErrorIfEmpty: Boolean) {
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
            // The indicator shows only over existing items; with an empty list the empty view
            // covers that state.
            setRefreshingVisible(adapter.itemCount > 0)
            try {
                // With cached ids 10 and 12, lastMsgId is 12 and any returned messages are
                // appended; with an empty list it is 0 and the response replaces the whole list.
                val lastMsgId = if (adapter.itemCount > 0) adapter.getMaxMsgId() else 0L
                val response = withContext(AppDispatchers.io()) {
                    getChatApi().fetchMessages(account, ChatSignUtils.sign(account), lastMsgId)
                }
                if (response.isSuccess()) {
                    val messages = response.data?.messages.orEmpty().sortedBy { it.msgId }
                    if (lastMsgId == 0L) {
                        adapter.setMessages(messages)
                    } else if (messages.isNotEmpty()) {
                        adapter.addNewMessages(messages)
                    }
                    saveCache(account)
                    loaded = true
                    updateEmptyView()
                    scrollToBottom()
                } else if (showErrorIfEmpty && adapter.itemCount == 0) {
                    CommonToast.showToast(response.desc ?: getString(R.string.user_message_load_failed))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (showErrorIfEmpty && adapter.itemCount == 0) {
                    CommonToast.showToast(getString(R.string.user_message_load_failed))
                }
            } finally {
                // Hides the indicator on every exit path, including cancellation.
                setRefreshingVisible(false)
            }
        }
    }

    /**
     * Saving also marks the list as read, so each path that stores new messages updates the read
     * state too.
     */
    private fun saveCache(account: String) {
        UserMessageCache.save(account, adapter.getMessages())
        markAsRead()
    }

    private fun markAsRead() {
        val account = getAccount()
        if (account.isEmpty()) return
        val maxMsgId = adapter.getMaxMsgId()
        // A max id of 0 means there are no messages, so there is nothing to mark.
        if (maxMsgId > 0L) {
            UserMessageUnreadManager.updateLastRead(account, maxMsgId)
        }
    }

    private fun setRefreshingVisible(visible: Boolean) {
        tvRefreshing.isVisible = visible
    }

    private fun startPolling() {
        // onResume can run while a loop is still active, and this check keeps only one loop going.
        if (pollingJob?.isActive == true) return
        pollingJob = lifecycleScope.launch {
            // delay is cancellable, so stopPolling ends the loop even during the wait.
            while (isActive) {
                if (loaded) {
                    pollNewMessages()
                }
                delay(POLLING_INTERVAL_MS)
            }
        }
    }

    private fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Fetch errors are only printed here, so a failed poll shows nothing and the loop keeps going.
     */
    private suspend fun pollNewMessages() {
        val account = getAccount()
        if (account.isEmpty()) return
        val lastMsgId = adapter.getMaxMsgId()
        // Polling needs at least one known msgId, and an empty list is left to refreshMessages.
        if (lastMsgId <= 0L) return
        try {
            val response = withContext(AppDispatchers.io()) {
                getChatApi().fetchMessages(account, ChatSignUtils.sign(account), lastMsgId)
            }
            if (response.isSuccess()) {
                val messages = response.data?.messages.orEmpty()
                if (messages.isNotEmpty()) {
                    adapter.addNewMessages(messages.sortedBy { it.msgId })
                    saveCache(account)
                    updateEmptyView()
                    scrollToBottom()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun submitInput() {
        // The text is trimmed, so input made only of whitespace counts as empty and gets the hint
        // toast.
        val text = etInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            CommonToast.showToast(getString(R.string.user_message_input_hint))
            return
        }
        sendMessage(text)
    }

    private fun sendImageMessage(uri: Uri) {
        lifecycleScope.launch {
            try {
                // Images are sent as a "PIC-" prefixed Base64 text message
                val content = withContext(AppDispatchers.io()) {
                    // A null stream or zero bytes yields null, which leads to the failure toast
                    // below, and NO_WRAP keeps the encoded text on one line.
                    val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return@withContext null
                    if (bytes.isEmpty()) return@withContext null
                    "PIC-${Base64.encodeToString(bytes, Base64.NO_WRAP)}"
                } ?: run {
                    CommonToast.showToast(getString(R.string.user_message_image_failed))
                    return@launch
                }
                // This runs back on the main thread, and if another send is still in flight
                // sendMessage returns and this image is dropped.
                sendMessage(content)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                CommonToast.showToast(getString(R.string.user_message_image_failed))
            }
        }
    }

    private fun sendMessage(content: String) {
        // The disabled button alone does not stop the IME action or the image path, so this flag
        // is what prevents overlapping sends.
        if (sending) return
        val account = getAccount()
        if (account.isEmpty()) {
            CommonToast.showToast(getString(R.string.user_message_login_required))
            return
        }
        sending = true
        btnSend.isEnabled = false
        // The current time in milliseconds is signed, sent, and reused as the id of the local copy
        // of the message.
        val msgId = System.currentTimeMillis()
        val param = SendUserMessageParam(
            account,
            msgId,
            ChatSignUtils.signMessage(account, msgId),
            content
        )
        lifecycleScope.launch {
            try {
                val response = withContext(AppDispatchers.io()) {
                    getChatApi().sendMessage(param.toBody())
                }
                if (response.isSuccess()) {
                    // The input is cleared only on success, so failed text stays in place for a
                    // retry; an image send that succeeds also clears it.
                    etInput.setText("")
                    val sent = UserMessageBean(
                        msgId,
                        DateUtils2.nowTime(),
                        content,
                        "user"
                    )
                    // The server's reply is not used; a local item built from the sent values goes
                    // into the list.
                    adapter.addNewMessages(listOf(sent))
                    saveCache(account)
                    updateEmptyView()
                    scrollToBottom()
                } else {
                    CommonToast.showToast(response.desc ?: getString(R.string.user_message_send_failed))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                CommonToast.showToast(getString(R.string.user_message_send_failed))
            } finally {
                // The flag and the button are reset on success, failure and cancellation alike.
                sending = false
                btnSend.isEnabled = true
            }
        }
    }

    private fun updateEmptyView() {
        // The empty view shows exactly when the adapter holds no items.
        tvEmpty.isVisible = adapter.itemCount == 0
    }

    private fun scrollToBottom() {
        val itemCount = adapter.itemCount
        if (itemCount > 0) {
            // This jumps to the last item, which is the newest because lists are sorted by
            // ascending msgId.
            rvMessages.scrollToPosition(itemCount - 1)
        }
    }

    companion object {
        /**
         * The wait between the end of one poll and the start of the next, in milliseconds.
         */
        private const val POLLING_INTERVAL_MS = 5_000L
        private const val MY_PAGE_TAB_NAME = "\u6211\u7684\u9875\u9762"
        private const val CHAT_MODULE_NAME = "\u5728\u7ebf\u5ba2\u670d"
    }
}
