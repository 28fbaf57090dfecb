/*
 * Reports one user's share reward; each field defaults to zero or false when omitted.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

data class ShareRewardResult(
    val userId: Long = 0,
    val rewarded: Boolean = false,
    val rewardDays: Int = 0,
    val expireTime: Long = 0,
    val tyExpireTime: Long = 0,
    val shareRewardTimes: Int = 0
) : Serializable
