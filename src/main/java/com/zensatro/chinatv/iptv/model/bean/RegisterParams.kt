package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

/**
 * 用户注册参数
 */
data class RegisterParams(
    val password:String="",
    val medium:String="",
    val code:String="",
    val ydtoken:String="",
    val inviteNO:Int = 0
):Serializable
