/*
 * Forwards each progress update to BitmapFetchTask.publishProgress for the held task as a
 * two-element Long array, x first, then y; the marker argument is not used.
 */
package com.misadex;

public final class ProgressListener extends FetchBitmapProgressStub {

    public final BitmapFetchTask callback;

    @Override
    public final void onProgressUpdate(long x, long y) {
        BitmapFetchTask.publishProgress(this.callback, new Long[]{Long.valueOf(x), Long.valueOf(y)});
    }

    public ProgressListener(BitmapFetchTask callback, ProgressMarker marker) {
        this.callback = callback;
    }
}
