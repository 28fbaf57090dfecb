/*
 * Inflates a card that shows a number set through updateJfNum and, when tapped, opens JfActivity
 * with the boolean extra "from" set to false. It hides itself at construction when
 * ChannelUtils.isJfHidden() is true, and nothing here shows it again.
 */
package com.zensatro.chinatv.iptv.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.ChannelUtils
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.jf.JfActivity

class MeJfView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val tvTips by lazy { findViewById<TextView>(R.id.tv_tips) }
    private val tvJf by lazy { findViewById<TextView>(R.id.tv_jf) }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_me_jf_view, this, true)
        if (ChannelUtils.isJfHidden()) {
            visibility = View.GONE
        }
        // The listener is attached even when the card is hidden, but a GONE view receives no taps.
        setOnClickListener {
            context.startActivity(Intent(context, JfActivity::class.java).apply {
                putExtra("from", false)
            })
        }
    }

    /**
     * Shows num as plain decimal text with no formatting.
     */
    fun updateJfNum(num: Int) {
        tvJf.text = "$num"
    }
}
