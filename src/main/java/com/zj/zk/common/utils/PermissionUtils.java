/*
 * Checks whether this app declares a permission in its manifest and whether it holds it at
 * runtime, and checks vendor-specific runtime permissions on a per-vendor basis.
 * hasRuntimeGetInstalledAppsPermission picks a per-vendor hasGetInstalledAppsPermissionFrom method
 * from a vendor string. Each of those first calls its isSupportRuntimeGIAPBy probe and asks
 * checkRuntimePermission only when the probe reports support. The probes and
 * hasConfigQueryAllPackagesPermission cache their outcome in public static int fields, where -1
 * means not yet probed, 1 means yes and 0 means no or the probe threw; once set, a field is reused
 * until something writes -1 back. The fields are shared with no locking, and failures are logged
 * through DebugLog and reported as false.
 */
package com.zj.zk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.provider.Settings;

import com.zj.zk.dexg;

import java.util.Arrays;

public class PermissionUtils {

    public static final String TAG = dexg.dexa("QfsnjttjpoVujmt");

    /**
     * Cache for hasConfigQueryAllPackagesPermission: -1 unchecked, 1 declared, 0 not declared or
     * the check threw.
     */
    public static int hasQueryAllPackagesPermissionStatus = -1;

    public static int hasGetInstalledAppsPermissionStatus = -1;

    /**
     * Cache for isSupportRuntimeGIAPByVivo, using the same -1/1/0 scheme.
     */
    public static int vivoSupportedRuntimeGIAPStatus = -1;

    /**
     * Cache for isSupportRuntimeGIAPByOppo, also read and written by isSupportRuntimeGIAPByHonor,
     * so whichever of the two runs first decides the answer for both.
     */
    public static int oppoSupportedRuntimeGIAPStatus = -1;

    /**
     * Cache for isSupportRuntimeGIAPByXiaomi, using the same -1/1/0 scheme.
     */
    public static int xiaomiSupportedRuntimeGIAPStatus = -1;

    /**
     * Cache for isSupportRuntimeGIAPByHuawei; when it is 1, the matching permission name is kept
     * in huaweiRuntimeGIAPPermission.
     */
    public static int huaweiSupportedRuntimeGIAPStatus = -1;

    /* Permission name found by the last uncached Huawei lookup, returned again while the status is cached. */
    private static String huaweiRuntimeGIAPPermission = "";

    /**
     * Reads the requestedPermissions array of this app's own package and tests membership with
     * equals. An app that requests no permissions gets a null array, which makes Arrays.asList
     * throw; the catch turns that, and a failed package lookup, into false.
     */
    public static boolean checkConfigPermission(Context context, String str) {
        boolean z = false;
        try {
            if (Arrays.asList(context.getPackageManager().getPackageInfo(context.getPackageName(), (int) PackageManager.GET_PERMISSIONS).requestedPermissions).contains(str)) {
                z = true;
            }
            if (!z) {
                DebugLog.common_w(str + dexg.dexa("!qfsnjttjpo!efojfe"));
            }
            return z;
        } catch (Throwable th) {
            DebugLog.common_w(dexg.dexa("difdlDpogjhQfsnjttjpo!gbjm!") + th);
            return false;
        }
    }

    /**
     * Short-circuits, so the runtime check is skipped and not logged when the permission is
     * missing from the manifest.
     */
    @Deprecated
    public static boolean checkPermission(Context context, String str) {
        if (!checkConfigPermission(context, str) || !checkRuntimePermission(context, str)) {
            return false;
        }
        return true;
    }

    /**
     * On API 23 and later, a result of 0 from checkSelfPermission (PERMISSION_GRANTED) counts as
     * granted. Below API 23 it returns true without checking, because permissions were granted at
     * install time, and it still logs a warning.
     */
    public static boolean checkRuntimePermission(Context context, String str) {
        boolean z;
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(str) == 0) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                DebugLog.common_w(str + dexg.dexa("!svoujnf!qfsnjttjpo!efojfe"));
            }
            return z;
        }
        DebugLog.common_w(str + dexg.dexa("!svoujnf!qfsnjttjpo!bmmpxfe)cfmpx!7/1*"));
        return true;
    }

    public static boolean hasConfigQueryAllPackagesPermission(Context context) {
        boolean z = false;
        try {
            // A cached 0 or 1 skips the package lookup entirely.
            int i = hasQueryAllPackagesPermissionStatus;
            if (i != -1) {
                if (i == 1) {
                    z = true;
                }
            } else {
                if (checkConfigPermission(context, dexg.dexa("boespje/qfsnjttjpo/RVFSZ`BMM`QBDLBHFT"))) {
                    z = true;
                }
                if (z) {
                    hasQueryAllPackagesPermissionStatus = 1;
                } else {
                    hasQueryAllPackagesPermissionStatus = 0;
                }
            }
        } catch (Throwable th) {
            DebugLog.common_w(dexg.dexa("RVFSZ`BMM`QBDLBHFT!gbjm") + th);
            z = false;
            hasQueryAllPackagesPermissionStatus = 0;
        }
        if (!z) {
            DebugLog.common_w(dexg.dexa("RVFSZ`BMM`QBDLBHFT!qfsnjttjpo!efojfe"));
        }
        return z;
    }

    /**
     * Returns false only when the device supports the runtime permission and it is not granted. An
     * unsupported device gives true, since there is nothing to ask for.
     */
    public static boolean hasGetInstalledAppsPermissionFromHonor(Context context) {
        if (!isSupportRuntimeGIAPByHonor(context) || checkRuntimePermission(context, dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"))) {
            return true;
        }
        return false;
    }

    /**
     * Treats a null result, a wrong-length array or an unsupported device as allowed. Otherwise it
     * checks the permission name the probe found in slot 1, which may be either of its two
     * candidates.
     */
    public static boolean hasGetInstalledAppsPermissionFromHuawei(Context context) {
        Object[] supportRuntimeGIAPByHuawei = isSupportRuntimeGIAPByHuawei(context);
        if (supportRuntimeGIAPByHuawei == null || supportRuntimeGIAPByHuawei.length != 2
                || !(Boolean) supportRuntimeGIAPByHuawei[0]
                || checkRuntimePermission(context, (String) supportRuntimeGIAPByHuawei[1])) {
            return true;
        }
        return false;
    }

    public static boolean hasGetInstalledAppsPermissionFromOppo(Context context) {
        if (!isSupportRuntimeGIAPByOppo(context) || checkRuntimePermission(context, dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"))) {
            return true;
        }
        return false;
    }

    public static boolean hasGetInstalledAppsPermissionFromVivo(Context context) {
        if (!isSupportRuntimeGIAPByVivo(context) || checkRuntimePermission(context, dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"))) {
            return true;
        }
        return false;
    }

    public static boolean hasGetInstalledAppsPermissionFromXiaomi(Context context) {
        boolean isSupported = isSupportRuntimeGIAPByXiaomi(context);
        if (!isSupported || checkRuntimePermission(context, dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"))) {
            return true;
        }
        return false;
    }

    /**
     * The vendor string is compared case-sensitively with equals, and an unmatched vendor yields
     * false. A null vendor throws a NullPointerException, which the catch turns into false.
     */
    public static boolean hasRuntimeGetInstalledAppsPermission(Context context, String str) {
        try {
            if (str.equals(dexg.dexa("WJWP"))) {
                return hasGetInstalledAppsPermissionFromVivo(context);
            }
            if (str.equals(dexg.dexa("PQQP"))) {
                return hasGetInstalledAppsPermissionFromOppo(context);
            }
            if (str.equals(dexg.dexa("YJBPNJ"))) {
                return hasGetInstalledAppsPermissionFromXiaomi(context);
            }
            if (str.equals(dexg.dexa("IVBXFJ"))) {
                return hasGetInstalledAppsPermissionFromHuawei(context);
            }
            if (!str.equals(dexg.dexa("IPOPS"))) {
                return false;
            }
            return hasGetInstalledAppsPermissionFromHonor(context);
        } catch (Throwable th) {
            DebugLog.common_w(dexg.dexa("ibtSvoujnfHfuJotubmmfeBqqtQfsnjttjpo!gbjm!") + th);
            return false;
        }
    }

    /* Honor shares the cached status with Oppo, both check the same permission. */
    public static boolean isSupportRuntimeGIAPByHonor(Context context) {
        // Starts at true so that a cached 1, or a successful lookup, leaves it set.
        boolean z = true;
        try {
            int i = oppoSupportedRuntimeGIAPStatus;
            if (i != -1) {
                if (i != 1) {
                    z = false;
                }
            } else if (context.getPackageManager().getPermissionInfo(dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"), 0) == null) {
                oppoSupportedRuntimeGIAPStatus = 0;
                z = false;
            } else {
                oppoSupportedRuntimeGIAPStatus = 1;
            }
        } catch (Throwable th) {
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)ipops*!") + th);
            z = false;
            oppoSupportedRuntimeGIAPStatus = 0;
        }
        if (!z) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)ipops*"));
        }
        return z;
    }

    /* Returns {supported, permission name}. */
    public static Object[] isSupportRuntimeGIAPByHuawei(Context context) {
        // Stays empty unless a candidate is found or a cached name is reused, so callers must
        // check slot 0 before using slot 1.
        String permission = "";
        boolean z = false;
        try {
            int i = huaweiSupportedRuntimeGIAPStatus;
            if (i != -1) {
                if (i == 1) {
                    z = true;
                    permission = huaweiRuntimeGIAPPermission;
                }
            } else {
                // Order matters: the first candidate that resolves wins, and later candidates are
                // only tried when earlier ones throw.
                String[] permissions = new String[]{dexg.dexa("dpn/ivbxfj/qfsnjttjpo/JOTUBMMFE`BQQT"), dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT")};
                PackageManager packageManager = context.getPackageManager();
                PermissionInfo permissionInfo = null;
                int index = 0;
                // Each lookup has its own catch, so a candidate missing from the device does not
                // end the loop. For example, if candidate 0 throws and candidate 1 resolves,
                // permission becomes candidate 1.
                while (index < 2) {
                    String candidate = permissions[index];
                    try {
                        permissionInfo = packageManager.getPermissionInfo(candidate, 0);
                        if (permissionInfo != null) {
                            permission = candidate;
                            break;
                        }
                    } catch (Throwable ignored) {
                        // permission not defined on this device, try the next one
                    }
                    index++;
                }
                // permissionInfo stays null only when both lookups threw, because a successful
                // lookup breaks out of the loop before the next attempt.
                if (permissionInfo != null) {
                    huaweiSupportedRuntimeGIAPStatus = 1;
                    huaweiRuntimeGIAPPermission = permission;
                    z = true;
                } else {
                    huaweiSupportedRuntimeGIAPStatus = 0;
                    z = false;
                }
            }
        } catch (Throwable th) {
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)ivbxfj*!") + th);
            z = false;
            huaweiSupportedRuntimeGIAPStatus = 0;
        }
        if (!z) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)ivbxfj*"));
        }
        // Always two elements: a Boolean, then a String; hasGetInstalledAppsPermissionFromHuawei
        // checks that length before casting.
        return new Object[]{Boolean.valueOf(z), permission};
    }

    /**
     * Same logic and shared cache as isSupportRuntimeGIAPByHonor, differing only in the log text.
     */
    public static boolean isSupportRuntimeGIAPByOppo(Context context) {
        boolean z = true;
        try {
            int i = oppoSupportedRuntimeGIAPStatus;
            if (i != -1) {
                if (i != 1) {
                    z = false;
                }
            } else if (context.getPackageManager().getPermissionInfo(dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"), 0) == null) {
                oppoSupportedRuntimeGIAPStatus = 0;
                z = false;
            } else {
                oppoSupportedRuntimeGIAPStatus = 1;
            }
        } catch (Throwable th) {
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)pqqp*!") + th);
            z = false;
            oppoSupportedRuntimeGIAPStatus = 0;
        }
        if (!z) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)pqqp*"));
        }
        return z;
    }

    public static boolean isSupportRuntimeGIAPByVivo(Context context) {
        boolean z = false;
        try {
            int i = vivoSupportedRuntimeGIAPStatus;
            if (i != -1) {
                if (i == 1) {
                    z = true;
                }
            } else {
                // A missing setting returns the default 0, so only a stored value of 1 or more
                // marks the device as supported.
                if (Settings.Secure.getInt(context.getContentResolver(), dexg.dexa("pfn`jotubmmfe`bqqt`svoujnf`qfsnjttjpo`fobcmf"), 0) > 0) {
                    z = true;
                }
                if (z) {
                    vivoSupportedRuntimeGIAPStatus = 1;
                } else {
                    vivoSupportedRuntimeGIAPStatus = 0;
                }
            }
        } catch (Throwable th) {
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)wjwp*!") + th);
            z = false;
            vivoSupportedRuntimeGIAPStatus = 0;
        }
        if (!z) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)wjwp*"));
        }
        return z;
    }

    /**
     * Unlike the Oppo/Honor probe, a defined permission is not enough here: its declaring
     * packageName must also equal the decoded package string, otherwise the device counts as
     * unsupported.
     */
    public static boolean isSupportRuntimeGIAPByXiaomi(Context context) {
        boolean z = true;
        try {
            int i = xiaomiSupportedRuntimeGIAPStatus;
            if (i != -1) {
                if (i != 1) {
                    z = false;
                }
            } else {
                PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo(dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"), 0);
                if (permissionInfo == null || !permissionInfo.packageName.equals(dexg.dexa("dpn/mcf/tfdvsjuz/njvj"))) {
                    z = false;
                }
                if (z) {
                    xiaomiSupportedRuntimeGIAPStatus = 1;
                } else {
                    xiaomiSupportedRuntimeGIAPStatus = 0;
                }
            }
        } catch (Throwable th) {
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)yjbpnj*!") + th);
            z = false;
            xiaomiSupportedRuntimeGIAPStatus = 0;
        }
        if (!z) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)yjbpnj*"));
        }
        return z;
    }

    /**
     * Appends th.toString() to errorTip, or appends nothing when th is null, and sends the result
     * to ReportUtils.exReport with code 900025 and a decoded label. errorTip must not be null,
     * because new StringBuilder(null) throws.
     */
    public static void reportErrorInfo(Context context, String errorTip, Throwable th) {
        String message;
        if (th != null) {
            message = th.toString();
        } else {
            message = "";
        }
        ReportUtils.exReport(context, 900025, dexg.dexa("\u6ed5\u8569\u82f7\u7042\u7901\u7826\u6972\u9d66"), new StringBuilder(errorTip).append(message).toString());
    }
}
