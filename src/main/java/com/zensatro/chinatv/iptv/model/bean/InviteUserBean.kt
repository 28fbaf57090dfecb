package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

/**
 * One invited user: the account as shown, the day of registration and the days earned by it.
 */
data class InviteUserBean(
    val displayAccount: String = "",
    val registerDate: String? = null,
    val rewardDays: Int = 0,
    val registerRewardDays: Int = 0,
    val firstBuyMemberDuration: Int = 0
) : Serializable
