package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

/**
 * 快速注册参数
 */
data class QuickRegisterParams(
    val password:String="",
    val medium:String="",
    val ydtoken:String="",
    val inviterUserId: Long = 0
): Serializable
