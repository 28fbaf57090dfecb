package com.misadex

/** Membership times as the server gives them (seconds): its current time and the lifetime rule. */
class VipTimeHelper {
    companion object {
        /** The server's current time stored with the user info (0 before the first fetch). */
        @JvmStatic
        fun currentTime(): Long = VipManager.getCurrTime()

        @JvmStatic
        fun isLifetime(expireTime: Long, currTime: Long): Boolean = VipManager.isPermanent(expireTime, currTime)
    }
}
