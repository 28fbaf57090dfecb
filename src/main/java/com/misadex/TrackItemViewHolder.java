/*
 * Holds the label and radio button of one track row; the adapter and token arguments are not
 * stored.
 */
package com.misadex;

import android.widget.RadioButton;
import android.widget.TextView;

public final class TrackItemViewHolder {
    public final TextView label;
    public final RadioButton radio;

    public TrackItemViewHolder(TracksChooserAdapter tracksChooserAdapter, TextView textView, RadioButton radioButton, ViewHolderToken token) {
        this.label = textView;
        this.radio = radioButton;
    }
}
