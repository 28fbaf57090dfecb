/*
 * Inflates the exchange-success layout without attaching it to the container, since the dialog
 * fragment attaches the returned view itself. After the base set-up in onViewCreated, it wires the
 * confirm button to close the dialog.
 */
package com.zensatro.chinatv.iptv.jf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.metaldatabank.iccrelog.dnt.R
import com.zensatro.chinatv.iptv.ui.detail.fragment.BaseDialogFragment

/** Tells that points were exchanged for membership days; the button closes it. */
class ExchangeSuccessDialog : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_exchange_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must hold btn_confirm; if it did not, the lookup would give null and the
        // click-listener call would throw.
        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener { dismiss() }
    }
}
