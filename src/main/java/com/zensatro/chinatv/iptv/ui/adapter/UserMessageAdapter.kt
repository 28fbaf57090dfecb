/*
 * Backs a chat-style RecyclerView of user messages: the adapter holds the list, and each
 * MessageViewHolder puts its bubble on the left or right, shows a send time, and shows either text
 * or an image. Images are looked up in a process-wide LruCache first. On a miss they are decoded
 * on the shared executor and posted back to the view. A view tag records which image a holder
 * currently wants, so a decode that finishes after the holder was rebound is dropped. Image taps
 * pass the message content to onImageClick.
 */
package com.zensatro.chinatv.iptv.ui.adapter

import android.graphics.Bitmap
import android.util.LruCache
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.misadex.DateUtils2
import com.misadex.MessageImageLoader
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.model.bean.UserMessageBean
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 用户消息列表 Adapter
 */
class UserMessageAdapter(
    private val onImageClick: ((String) -> Unit)? = null
) : RecyclerView.Adapter<UserMessageAdapter.MessageViewHolder>() {

    private val messages = mutableListOf<UserMessageBean>()

    /**
     * Two worker threads shared by every holder of every adapter instance, so at most two images
     * decode at once.
     */
    private val imageExecutor: ExecutorService = sharedImageExecutor

    companion object {
        private val sharedImageExecutor: ExecutorService = Executors.newFixedThreadPool(2)
    }

    fun setMessages(list: List<UserMessageBean>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends only messages whose msgId is not already held, and notifies just the inserted range;
     * holding ids 1 and 2 and receiving 2, 3, 4 inserts 3 and 4 at positions 2 and 3.
     */
    fun addNewMessages(list: List<UserMessageBean>) {
        if (list.isEmpty()) return
        val existingIds = messages.map { it.msgId }.toSet()
        val toAdd = list.filter { it.msgId !in existingIds }
        if (toAdd.isEmpty()) return
        val start = messages.size
        messages.addAll(toAdd)
        notifyItemRangeInserted(start, toAdd.size)
    }

    /**
     * Returns 0 when no messages are held.
     */
    fun getMaxMsgId(): Long = messages.maxOfOrNull { it.msgId } ?: 0L

    /**
     * Returns a copy, so changes a caller makes to the result do not reach the adapter's list.
     */
    fun getMessages(): List<UserMessageBean> = ArrayList(messages)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_message, parent, false)
        return MessageViewHolder(view, imageExecutor, onImageClick)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemCount(): Int = messages.size

    class MessageViewHolder(
        itemView: View,
        private val imageExecutor: ExecutorService,
        private val onImageClick: ((String) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Capacity is one eighth of the maximum heap in kilobytes, and sizeOf also counts in
             * kilobytes; a 256 MB heap gives 268435456 / 1024 / 8 = 32768 KB.
             */
            private val bitmapCache: LruCache<String, Bitmap> = object : LruCache<String, Bitmap>(
                (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
            ) {
                override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
            }
        }

        private val messageContainer: LinearLayout = itemView.findViewById(R.id.message_container)
        private val textContent: TextView = itemView.findViewById(R.id.tv_content)

        private val imageView: ImageView = itemView.findViewById(R.id.iv_image)
        private val timeView: TextView = itemView.findViewById(R.id.tv_time)

        fun bind(message: UserMessageBean) {
            val isUser = message.isUserMessage()
            val params = messageContainer.layoutParams as FrameLayout.LayoutParams
            params.gravity = if (isUser) Gravity.END else Gravity.START
            messageContainer.layoutParams = params
            messageContainer.setBackgroundResource(
                if (isUser) R.drawable.shape_user_message_bubble_right
                else R.drawable.shape_user_message_bubble_left
            )

            val sendTime = formatSendTime(message)
            timeView.text = sendTime
            timeView.visibility = if (sendTime.isEmpty()) View.GONE else View.VISIBLE
            timeView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (isUser) R.color.white_80 else R.color.gray4
                )
            )

            if (message.isImageMessage()) {
                textContent.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                val content = message.content ?: ""
                loadImage(message.msgId, content)
                imageView.setOnClickListener { onImageClick?.invoke(content) }
            } else {
                // A recycled holder may still carry an image message's listener, tag and bitmap;
                // clearing the tag also makes any decode still running for it fail the tag check.
                imageView.setOnClickListener(null)
                imageView.setTag(R.id.tag_user_message_image, null)
                imageView.setImageDrawable(null)
                textContent.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                textContent.text = message.content ?: ""
            }
        }

        /**
         * Prefers the trimmed sendTime text. If that is blank, a msgId above 1_000_000_000_000 is
         * passed to DateUtils2.formatDateTime; otherwise the result is an empty string, which
         * makes bind hide timeView.
         */
        private fun formatSendTime(message: UserMessageBean): String {
            val raw = message.sendTime?.trim().orEmpty()
            if (raw.isNotEmpty()) return raw
            if (message.msgId > 1_000_000_000_000L) {
                return DateUtils2.formatDateTime(message.msgId)
            }
            return ""
        }

        private fun loadImage(msgId: Long, content: String) {
            // Pairing msgId with the content hash gives different content under the same id its
            // own cache entry.
            val cacheKey = "${msgId}_${content.hashCode()}"
            imageView.setTag(R.id.tag_user_message_image, cacheKey)
            bitmapCache.get(cacheKey)?.let {
                imageView.setImageBitmap(it)
                return
            }
            // Blanks the view during decoding so a recycled holder does not keep showing another
            // message's image.
            imageView.setImageDrawable(null)
            imageExecutor.execute {
                // A null result leaves the image empty and caches nothing.
                val bitmap = MessageImageLoader.shared.loadBitmap(content) ?: return@execute
                bitmapCache.put(cacheKey, bitmap)
                // Runs on the UI thread and skips the update if the holder now wants another key,
                // though the bitmap stays cached for later binds.
                imageView.post {
                    if (imageView.getTag(R.id.tag_user_message_image) == cacheKey) {
                        imageView.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }
}
