package com.zensatro.chinatv.iptv.model.bean

/**
 * Invited users whose invitation has not yet counted towards a reward.
 */
data class PendingInviteData(
    val pendingInviteCount: Int = 0
)
