/*
 * Serializable holder pairing an integer type code with an optional image string.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

class ImageConfigResult(
    val type: Int = 0,
    val img: String? = "",
) : Serializable
