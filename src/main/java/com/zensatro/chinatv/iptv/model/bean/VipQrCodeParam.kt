/*
 * Bundles payment QR code request fields; payWay defaults to zero.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

data class VipQrCodeParam(
    var pCode: String,
    var sign: String,
    var payWay: Int = 0,
) : Serializable
