/*
 * Mutable holder for connection status, subtype, APN and proxy; defaults describe a disconnected
 * network with subtype -1 and undetected APN.
 */
package com.misadex;

import android.net.NetworkInfo;

import com.tg.virtualbox.utils.APN;

public class NetworkState {
    public String extraInfo = "";
    public boolean connected = false;
    public String subtypeName = "";
    public int subtype = -1;
    public APN apn = APN.UN_DETECT;
    public String proxyAddress = "";

    public NetworkInfo networkInfo;
}
