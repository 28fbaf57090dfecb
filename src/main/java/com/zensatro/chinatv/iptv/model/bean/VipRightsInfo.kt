/*
 * Pairs an integer image value with a mutable name, both defaulted.
 */
package com.zensatro.chinatv.iptv.model.bean

class VipRightsInfo constructor(val img: Int = 0, var name: String = "")
