/*
 * A concrete activity that takes all of its VIP screen behaviour from UnifiedVipActivity.
 */
package com.zensatro.chinatv.iptv.vip.ui

import android.view.View

class VipActivity : UnifiedVipActivity() {

    private var viewCache2 = mutableMapOf<Int, View>()
}
