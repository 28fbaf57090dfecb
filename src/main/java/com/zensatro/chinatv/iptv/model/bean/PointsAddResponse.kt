/*
 * Wraps one read-only points count, which defaults to zero when omitted.
 */
package com.zensatro.chinatv.iptv.model.bean

data class PointsAddResponse(
    val points: Int=0
)
