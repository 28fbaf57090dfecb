/*
 * Feeds a list of MediaTrack items into a single-choice list of radio-button rows. getView
 * inflates or reuses a row, checks its radio when the position equals selectedIndex and picks a
 * label for the track. A click on a row reads the position stored on its radio, makes it
 * selectedIndex and redraws the list; getSelectedTrack then returns that track or null.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TracksChooserAdapter extends ArrayAdapter implements View.OnClickListener {
   public final Context context;
   /**
    * Position of the checked row; a value outside 0 to getCount()-1, such as -1, means nothing is
    * selected.
    */
   public int selectedIndex;

   public TracksChooserAdapter(Context context, List tracks, int selectedIndex) {
      // A null list becomes an empty ArrayList, so the adapter shows no rows instead of failing.
      super(context, R.layout.cast_tracks_chooser_dialog_row_layout, (List)(tracks == null ? new ArrayList() : tracks));
      this.context = context;
      this.selectedIndex = selectedIndex;
   }

   @Nullable
   public final MediaTrack getSelectedTrack() {
      if (this.selectedIndex >= 0 && this.selectedIndex < this.getCount()) {
         return (MediaTrack)this.getItem(this.selectedIndex);
      } else {
         return null;
      }
   }

   @Override
   public final View getView(int position, @Nullable View convertView, ViewGroup parent) {
      TrackItemViewHolder holder;
      if (convertView == null) {
         convertView = Preconditions.checkNotNull((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.cast_tracks_chooser_dialog_row_layout, parent, false);
         TextView label = (TextView)convertView.findViewById(R.id.text);
         RadioButton radio = (RadioButton)convertView.findViewById(R.id.radio);
         // The holder keeps the row's label and radio and is stored as the view's tag, so a
         // recycled row skips findViewById.
         TrackItemViewHolder newHolder = new TrackItemViewHolder(this, label, radio, null);
         convertView.setTag(newHolder);
         holder = newHolder;
      } else {
         holder = Preconditions.checkNotNull((TrackItemViewHolder)convertView.getTag());
      }

      // The position is written on every bind because a recycled row may have shown another
      // position; onClick reads it back.
      holder.radio.setTag(position);
      boolean checked;
      if (this.selectedIndex == position) {
         checked = true;
      } else {
         checked = false;
      }

      holder.radio.setChecked(checked);
      // Listening on the whole row lets a tap anywhere on it select the track.
      convertView.setOnClickListener(this);
      MediaTrack track = Preconditions.checkNotNull((MediaTrack)this.getItem(position));
      String name = track.getName();
      Locale locale = track.getLanguageLocale();
      String title = name;
      // Label order: the track name; if empty, the closed-captions string for subtype 2; otherwise
      // the locale's display language; else the default name numbered from 1, so position 0 shows
      // as track 1.
      if (TextUtils.isEmpty(name)) {
         if (track.getSubtype() == 2) {
            title = this.context.getString(R.string.cast_tracks_chooser_dialog_closed_captions);
         } else {
            if (locale != null) {
               name = locale.getDisplayLanguage();
               title = name;
               if (TextUtils.isEmpty(name)) {
                  title = this.context.getString(R.string.cast_tracks_chooser_dialog_default_track_name, new Object[]{position + 1});
               }
            } else {
               title = this.context.getString(R.string.cast_tracks_chooser_dialog_default_track_name, new Object[]{position + 1});
            }
         }
      }

      holder.label.setText(title);
      return convertView;
   }

   @Override
   public final void onClick(View view) {
      // The row's tag is its holder, whose radio carries the position set in getView;
      // notifyDataSetChanged rebinds all rows so only the new one stays checked.
      this.selectedIndex = (Integer)Preconditions.checkNotNull(Preconditions.checkNotNull((TrackItemViewHolder)view.getTag()).radio.getTag());
      this.notifyDataSetChanged();
   }
}
