package com.misadex;

import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Creates a fragment of the app from its simple class name (its page key), looked up in the app's
 * fragment packages. A name with no such class in the build gives null, and the caller leaves
 * that slot empty.
 */
public class TabFragmentFactory {

    private static final String[] PACKAGES = {
            "com.zensatro.chinatv.iptv.ui.fragment.",
            "com.zensatro.chinatv.iptv.ui.fragment.sub.",
    };

    public static Fragment create(String simpleName) {
        if (simpleName == null || simpleName.isEmpty()) {
            return null;
        }
        for (String pkg : PACKAGES) {
            Class<?> type;
            try {
                type = Class.forName(pkg + simpleName);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (!Fragment.class.isAssignableFrom(type)) {
                continue;
            }
            try {
                return (Fragment) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.e("TabFragmentFactory", "cannot create " + simpleName, e);
                return null;
            }
        }
        return null;
    }
}
