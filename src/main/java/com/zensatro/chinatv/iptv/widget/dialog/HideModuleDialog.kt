/*
 * Full-screen dialog showing one image and a close button; each click reports to the optional
 * listener and then dismisses. picUrl is read once in onCreateView, so it must be set before the
 * dialog is shown. The listener is read at click time and may be null, in which case a click only
 * dismisses.
 */
package com.zensatro.chinatv.iptv.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.misadex.ImageLoader2
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment

class HideModuleDialog: BaseDialogFragment() {
    private var image: ImageView?=null
    private var close: ImageView? =null
    private var listener: OnClickDialogListener? = null

    var picUrl =""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_hide_view, null)
        image = view.findViewById<ImageView>(R.id.iv_top)
        close= view.findViewById<ImageView>(com.velrilio.adscope.R.id.iv_close)
        // An empty URL skips loading and leaves the ImageView as inflated.
        if (picUrl.isNotEmpty()){
            ImageLoader2.loadImage(image,picUrl,20,true)
        }
        image?.setOnClickListener {
            listener?.onImgClick()
            dismiss()
        }
        close?.setOnClickListener {
            listener?.onCloseClick()
            dismiss()
        }
        return view
    }

    fun setClickListener(listener: OnClickDialogListener) {
        this.listener = listener
    }

    interface OnClickDialogListener {
        fun onCloseClick()
        fun onImgClick()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
