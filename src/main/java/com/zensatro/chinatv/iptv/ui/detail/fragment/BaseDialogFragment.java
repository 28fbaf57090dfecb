package com.zensatro.chinatv.iptv.ui.detail.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialog fragments: keeps the context it is attached to and the size a dialog
 * asks for, and shows itself under a tag unless it is already added.
 */
public class BaseDialogFragment extends DialogFragment {
    public Context mContext;
    public int mDialogWidth;
    public int mDialogHeight;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showSelf(FragmentManager manager, String tag) {
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }
}
