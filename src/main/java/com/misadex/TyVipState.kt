package com.misadex

/**
 * The sport membership ("ty"), kept like the film one in VipManager.
 */
object TyVipState : MembershipState("vip_sport_state") {
    @JvmField
    val instance: TyVipState = this
}
