/*
 * Picks a package name from the device manufacturer by lowercase substring, falling back to
 * defaultPkg when none match or reading fails.
 */
package com.misadex

import android.os.Build
import java.util.Locale

internal object FastAppHelper {

    fun resolveFastAppPackage(defaultPkg: String): String {
        return try {
            val m = Build.MANUFACTURER.lowercase(Locale.ROOT)
            // Checked top to bottom, so the first matching branch wins.
            when {
                m.contains("huawei") -> "com.huawei.fastapp"
                m.contains("xiaomi") -> "com.miui.hybrid"
                m.contains("oppo")   -> "com.nearme.instant.platform"
                m.contains("vivo")   -> "com.vivo.hybrid"
                m.contains("honor")  -> "com.hihonor.fastapp"
                else -> defaultPkg
            }
        } catch (_: Throwable) {
            defaultPkg
        }

    }
}
