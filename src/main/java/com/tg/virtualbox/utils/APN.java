package com.tg.virtualbox.utils;

/**
 * The kind of network the device is on: Wi-Fi, ethernet, a mobile access point (China Mobile,
 * Unicom, Telecom, net or wap), a generation (3G, LTE, NR), none, or not yet detected.
 */
public enum APN {
    UN_DETECT,
    NO_NETWORK,
    WIFI,
    ETHERNET,
    CMNET,
    CMWAP,
    UNINET,
    UNIWAP,
    CTNET,
    CTWAP,
    NET3G,
    WAP3G,
    LTE,
    NR,
    UNKNOWN,
    UNKNOW_WAP
}
