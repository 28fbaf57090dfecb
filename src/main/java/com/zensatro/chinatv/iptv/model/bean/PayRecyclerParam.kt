/*
 * Pairs a required order id with a required sign string.
 */
package com.zensatro.chinatv.iptv.model.bean

import java.io.Serializable

class PayRecyclerParam(val orderId: String, val sign: String) : Serializable
