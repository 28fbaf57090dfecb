/*
 * Shows one message image full screen in a DialogFragment. show() passes the content string
 * through the fragment arguments. onViewCreated then loads the bitmap on the IO dispatcher while a
 * progress bar is visible. When loading ends, it displays the bitmap, or dismisses the dialog if
 * the result is null. Tapping the close button or the background also dismisses it.
 */
package com.zensatro.chinatv.iptv.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.misadex.MessageImageLoader
import com.metaldatabank.iccrelog.dnt.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户消息图片大图预览
 */
class UserMessageImagePreviewDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, so it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent background and a match-parent size let the dialog cover the whole screen.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_user_message_image_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = arguments?.getString(ARG_CONTENT).orEmpty()
        val ivPreview = view.findViewById<ImageView>(R.id.iv_preview)
        val btnClose = view.findViewById<ImageView>(R.id.btn_close)
        val progress = view.findViewById<ProgressBar>(R.id.progress)

        btnClose.setOnClickListener { dismissAllowingStateLoss() }
        view.setOnClickListener { dismissAllowingStateLoss() }
        // Swallow clicks on the image so they do not close the dialog
        ivPreview.setOnClickListener { }

        // Launched in the fragment's lifecycleScope, so the load is cancelled when the fragment is
        // destroyed; code after withContext runs back on the main thread.
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                MessageImageLoader.shared.loadBitmap(content)
            }
            progress.visibility = View.GONE
            if (bitmap != null) {
                ivPreview.setImageBitmap(bitmap)
            } else {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the full-screen size each time the dialog starts, after its window has been
        // shown.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    companion object {
        private const val ARG_CONTENT = "arg_content"
        private const val TAG = "UserMessageImagePreviewDialog"

        fun show(fragmentManager: FragmentManager, content: String) {
            // Returns early when a fragment with this tag is already found, so repeated taps do
            // not stack previews.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            UserMessageImagePreviewDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTENT, content)
                }
                show(fragmentManager, TAG)
            }
        }
    }
}
