/*
 * Runnable that, when run, asks the cast listener of the owning client to refresh the entry at the
 * index captured at construction.
 */
package com.misadex;

public final class DeferredRefreshTask implements Runnable {
        public final int index;

        public final CastDeviceClient owner;

        @Override
        public final void run() {
            CastDeviceClient.getCastListener(owner).refresh(index);
        }

        public DeferredRefreshTask(CastDeviceCallbacks callbacks, CastDeviceClient client, int index) {
            this.owner = client;
            this.index = index;
        }


}
