/*
 * Reads the Wi-Fi IP and MAC addresses through the WifiManager of the Context stored in
 * AppContext. That Context must have been set before either method is called.
 */
package com.misadex;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

public class NetworkInfo2 {
    public static String getLocalIpAddress() {
        WifiManager  wifiManager= (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String localIP = String.format(Locale.US,"%d.%d.%d.%d",
                (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff),
                (ipAddress >> 24  & 0xff));
        return localIP;
    }

    public static String getMacAddress() {
        WifiManager  wifiManager= (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }
}
