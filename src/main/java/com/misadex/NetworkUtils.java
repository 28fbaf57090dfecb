/*
 * Detects the device's current network and classifies it as an APN value, caching the result in
 * currentNetInfo. buildNetInfo reads ConnectivityManager's active network and branches to no
 * network, Wi-Fi, Ethernet or a mobile path. On the mobile path, fillMobileNetInfo combines the
 * operator code, the radio type from getNetworkType and whether a default proxy host is set.
 * refreshNetwork rebuilds the cached state and reports connect, loss or switch events to
 * NetworkMonitor by comparing the old and new values. A Context is resolved lazily through
 * getContext, which falls back to reading the current Application by reflection.
 */
package com.misadex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tg.virtualbox.utils.APN;

public class NetworkUtils {

    /**
     * Set only by the reflective lookup in getApplication.
     */
    public static volatile Application application;
    /**
     * This becomes true once the reflective lookup has found an Application or has thrown; a null
     * result leaves it false, so later calls retry.
     */
    public static volatile boolean applicationLookupDone;

    public static boolean unknownFlag = false;
    /**
     * buildNetInfo updates this on every build: false when there is no active or available
     * network, true otherwise.
     */
    public static boolean networkAvailable = true;

    /**
     * Static initializers run in textual order, so this runs while appContext is still null, and
     * getContext resolves a context through getApplication.
     */
    public static NetworkState currentNetInfo = buildNetInfo(getContext());

    /**
     * This runs after the initializer above, so its value replaces whatever getContext stored in
     * appContext during that call.
     */
    public static Context appContext = AppContextProvider.getApplication();

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        // The provider is consulted first on every call, and reflection is used only when it
        // returns null.
        Application application2 = AppContextProvider.getApplication();
        if (application2 != null) {
            return application2;
        }
        if (!applicationLookupDone) {
            // The flag is read again inside the lock so that concurrent callers do not repeat a
            // lookup that has already finished.
            synchronized (NetworkUtils.class) {
                if (!applicationLookupDone) {
                    try {
                        NetworkUtils.application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                        if (NetworkUtils.application != null) {
                            applicationLookupDone = true;
                        }
                    } catch (Throwable th) {
                        applicationLookupDone = true;
                        th.printStackTrace();
                    }
                }
            }
        }
        return NetworkUtils.application;
    }

    public static android.content.Context getContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        }
        Application application2 = getApplication();
        if (application2 != null) {
            setContext(application2);
        }
        return appContext;
    }

    public static NetworkState fillMobileNetInfo(Context context, NetworkState networkState) {
        // connected is set from whether a default proxy host exists, and the branches after NR and
        // LTE use it to choose the WAP variant of the APN.
        networkState.connected = isProxy();
        String subtypeName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        networkState.subtypeName = subtypeName;
        int subtype = getNetworkType(context);
        Log.i("AppNetworkUtils", "getMobileNetInfo, networkType:" + subtype);
        networkState.subtype = subtype;
        // Types 20 and 13 are TelephonyManager's NR and LTE values and win regardless of operator;
        // other types are classified by the operator code first.
        if (subtype == 20) {
            networkState.apn = APN.NR;
            return networkState;
        } else if (subtype == 13) {
            networkState.apn = APN.LTE;
            return networkState;
        } else {
            // Every inner case returns, so no branch falls through into the next operator case.
            // Example: operator code 46001 with type 3 and no proxy host gives NET3G.
            switch (getOperatorType(subtypeName)) {
                case 0:
                    switch (subtype) {
                        case 1:
                        case 2:
                            if (networkState.connected) {
                                networkState.apn = APN.CMWAP;
                                return networkState;
                            }
                            networkState.apn = APN.CMNET;
                            return networkState;
                        default:
                            if (networkState.connected) {
                                networkState.apn = APN.UNKNOW_WAP;
                                return networkState;
                            }
                            networkState.apn = APN.UNKNOWN;
                            return networkState;
                        case 8:
                        case 9:
                        case 10:
                        case 14:
                        case 15:
                            if (networkState.connected) {
                                networkState.apn = APN.WAP3G;
                                return networkState;
                            }
                            networkState.apn = APN.NET3G;
                            return networkState;
                    }
                case 1:
                    switch (subtype) {
                        case 1:
                        case 2:
                            if (networkState.connected) {
                                networkState.apn = APN.UNIWAP;
                                return networkState;
                            }
                            networkState.apn = APN.UNINET;
                            return networkState;
                        default:
                            if (networkState.connected) {
                                networkState.apn = APN.UNKNOW_WAP;
                                return networkState;
                            }
                            networkState.apn = APN.UNKNOWN;
                            return networkState;
                        case 3:
                        case 8:
                        case 9:
                        case 10:
                        case 14:
                        case 15:
                            if (networkState.connected) {
                                networkState.apn = APN.WAP3G;
                                return networkState;
                            }
                            networkState.apn = APN.NET3G;
                            return networkState;
                    }
                case 2:
                    // For operator type 2, radio types 12, 5 and 6 give the CT variants, and every
                    // other type gives the UNI variants.
                    if (subtype != 12) {
                        switch (subtype) {
                            case 5:
                            case 6:
                                break;
                            default:
                                if (networkState.connected) {
                                    networkState.apn = APN.UNIWAP;
                                    return networkState;
                                }
                                networkState.apn = APN.UNINET;
                                return networkState;
                        }
                    }
                    if (networkState.connected) {
                        networkState.apn = APN.CTWAP;
                        return networkState;
                    }
                    networkState.apn = APN.CTNET;
                    return networkState;
                default:
                    if (networkState.connected) {
                        networkState.apn = APN.UNKNOW_WAP;
                        return networkState;
                    }
                    networkState.apn = APN.UNKNOWN;
                    return networkState;
            }
        }
    }

    public static NetworkState getNetInfo() {
        synchronized (NetworkUtils.class) {
            synchronized (NetworkUtils.class) {
                // Only an undetected state triggers a rebuild here; otherwise the cached state is
                // returned as it is until refreshNetwork runs.
                if (currentNetInfo.apn == APN.UN_DETECT) {
                    refreshNetwork();
                }
            }
            return currentNetInfo;
        }
    }

    public static NetworkInfo getNetworkInfo() {
        return getNetInfo().networkInfo;
    }

    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        int networkType;
        // Returns 0 for a null context or for any exception while reading the telephony service.
        if (context == null) {
            return 0;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                networkType = 0;
            } else {
                networkType = telephonyManager.getNetworkType();
            }
            if (networkType == 13) {
                try {
                    // Below API 29, or without READ_PHONE_STATE, LTE stays 13. The 20 returned
                    // below is what fillMobileNetInfo maps to APN.NR, and a reflective call that
                    // fails or yields null is caught and keeps 13.
                    if (Build.VERSION.SDK_INT >= 29) {
                        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            ServiceState serviceState = telephonyManager.getServiceState();
                            if (serviceState != null) {
                                // LTE with an NR state of 2 or 3 is reported as NR (20)
                                int intValue = (Integer) ReflectionUtils.invokeMethod(serviceState, "android.telephony.ServiceState", "getNrState", new Class[0]);
                                if (intValue == 2 || intValue == 3) {
                                    return 20;
                                }
                                return networkType;
                            }
                        }
                        return networkType;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return networkType;
                }
            }
            return networkType;
        } catch (Throwable th) {
            th.printStackTrace();
            return 0;
        }
    }

    public static int getOperatorType(String str) {
        // Empty or null input and any unlisted code return -1, which fillMobileNetInfo handles
        // with its UNKNOWN and UNKNOW_WAP branch. Example: 46001 returns 1.
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        if (str.equals("46000") || str.equals("46002") || str.equals("46007")) {
            return 0;
        }
        if (str.equals("46001")) {
            return 1;
        }
        return str.equals("46003") ? 2 : -1;
    }

    public static boolean isConnected(Context context) {
        // The answer comes from the cached state returned by getNetInfo, so it reflects the last
        // refresh rather than a fresh query.
        NetworkInfo networkInfo = getNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    public static boolean isProxy() {
        // True when a default proxy host is configured; fillMobileNetInfo stores this as the
        // connected flag.
        return !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    public static void refreshNetwork() {
        // The previous APN and the stored Wi-Fi SSID, kept in proxyAddress, are captured before
        // rebuilding so that the old and new states can be compared.
        APN apn = currentNetInfo.apn;
        String str2 = currentNetInfo.proxyAddress;
        currentNetInfo = buildNetInfo(getContext());
        Log.i("AppNetworkUtils", "refreshNetwork 1, netInfo.apn = " + currentNetInfo.apn + ", lastApn = " + apn);
        if (apn != currentNetInfo.apn) {
            Log.i("AppNetworkUtils", "refreshNetwork 2, netInfo.apn = " + currentNetInfo.apn + ", lastApn = " + apn);
            // Leaving NO_NETWORK reports a connection, entering it reports a loss, and any other
            // change of APN reports a switch.
            if (apn == APN.NO_NETWORK) {
                NetworkMonitor.getInstance().notifyNetworkConnected(currentNetInfo.apn);
            } else if (currentNetInfo.apn == APN.NO_NETWORK) {
                NetworkMonitor.getInstance().notifyNetworkLost(apn);
            } else {
                NetworkMonitor.getInstance().notifyNetworkSwitched(apn, currentNetInfo.apn);
            }
        } else if (apn == APN.WIFI && !TextUtils.isEmpty(str2) && !str2.equals(currentNetInfo.proxyAddress)) {
            Log.i("AppNetworkUtils", "refreshNetwork 3, netInfo.apn = " + currentNetInfo.apn + ", lastApn = " + apn);
            NetworkMonitor.getInstance().notifyNetworkSwitched(apn, currentNetInfo.apn);
        }
    }

    public static void setContext(Context context) {
        // The first context set is kept, and later calls leave it unchanged. An Application is
        // stored as it is, and any other context is replaced by its application context.
        if (appContext != null) {
            return;
        }
        if (context instanceof Application) {
            appContext = context;
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            appContext = applicationContext;
        }
    }

    public static NetworkState buildNetInfo(Context context) {
        NetworkState networkState = new NetworkState();
        NetworkInfo networkInfo = null;
        // An exception while querying connectivity is swallowed, and detection continues below
        // with networkAvailable set to true.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            networkState.networkInfo = networkInfo;
            if (networkInfo == null) {
                networkAvailable = false;
                networkState.apn = APN.NO_NETWORK;
                return networkState;
            } else if (!networkInfo.isAvailable()) {
                networkAvailable = false;
                networkState.apn = APN.NO_NETWORK;
                return networkState;
            }
        } catch (Exception unused) {
        }
        networkAvailable = true;
        NetworkInfo networkInfo2 = networkState.networkInfo;
        // Type 1 is ConnectivityManager's Wi-Fi type. The BSSID goes into extraInfo and the SSID
        // into proxyAddress, where refreshNetwork compares it.
        if (networkInfo2 != null && networkInfo2.getType() == 1) {
            networkState.apn = APN.WIFI;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wifiManager != null) {
                try {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo != null) {
                        networkState.extraInfo = connectionInfo.getBSSID();
                        networkState.proxyAddress = connectionInfo.getSSID();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return networkState;
        }
        NetworkInfo networkInfo3 = networkState.networkInfo;
        // Type 9 is ConnectivityManager's Ethernet type; any other type, or a NetworkInfo left
        // null by a swallowed exception, falls through to mobile detection.
        if (networkInfo3 != null && networkInfo3.getType() == 9) {
            networkState.apn = APN.ETHERNET;
            return networkState;
        }
        fillMobileNetInfo(context, networkState);
        return networkState;
    }
}
