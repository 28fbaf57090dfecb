/*
 * Lets code start an activity for a result through any implementing host.
 */
package com.misadex;

import android.content.Intent;

public interface ResultHost {
    void startActivityForResult(Intent intent, int requestCode);
}
