package com.misadex;

/**
 * The build's distribution-channel switches, read by the screens to show or hide features. This
 * build is the plain "Vod_delight" channel: not a store (Play) build, no restricted or limited
 * variant, live TV, invites, points and sport membership shown, the renewal reminder on.
 */
public class ChannelUtils {

    // Store build: updates go through the app market, the Play-channel notice is fetched at start.
    private static final boolean GOOGLE_PLAY_CHANNEL = false;
    // Restricted variant: no renewal/invite prompts, no removal of an old package, live TV limited.
    private static final boolean RESTRICTED = false;
    // Variant without live TV (film and series only).
    private static final boolean VOD_ONLY = false;
    // Variant without membership sales (and its alternative brand / apk-download entries).
    private static final boolean NO_VIP_CHANNEL = false;
    private static final boolean ALT_BRAND_CHANNEL = false;
    private static final boolean APK_DOWNLOAD_CHANNEL = false;
    // Features of the account and membership screens switched by channel.
    private static final boolean INVITE_HIDDEN = false;
    private static final boolean JF_HIDDEN = false;
    private static final boolean TY_VIP_HIDDEN = false;
    private static final boolean SPORT_VIP_MERGED = false;
    private static final boolean PROMO_ENABLED = false;
    private static final boolean VIP_RENEW_ENABLED = true;
    private static final boolean INVITE_CODE_FEATURE = true;
    private static final boolean DONT_RECEIVE_EMAIL_FEATURE = true;
    private static final boolean ACCOUNT_INPUT = false;
    // Variant that opens the film pages to logged-in users only.
    private static final boolean LOGIN_REQUIRED = false;
    // Variant that sells no plans: membership comes from activation codes only.
    private static final boolean EXCHANGE_MODE = false;

    public static String getChannel() {
        return AppInfo.getChannel();
    }

    public static boolean isGooglePlayChannel() {
        return GOOGLE_PLAY_CHANNEL;
    }

    public static boolean useStoreUpdate() {
        return GOOGLE_PLAY_CHANNEL;
    }

    public static boolean isRestrictedMode() {
        return RESTRICTED;
    }

    public static boolean isRestricted() {
        return RESTRICTED;
    }

    public static boolean isVipRestricted() {
        return RESTRICTED;
    }

    public static boolean isLimited() {
        return RESTRICTED;
    }

    public static boolean isLimitedMode() {
        return RESTRICTED;
    }

    public static boolean isLiteMode() {
        return RESTRICTED;
    }

    public static boolean isUninstallDisabled() {
        return RESTRICTED;
    }

    public static boolean shouldStripContact() {
        return RESTRICTED;
    }

    public static boolean isLiveRestricted() {
        return RESTRICTED;
    }

    public static boolean isLiveClickBlocked() {
        return RESTRICTED;
    }

    public static boolean isBlocked() {
        return RESTRICTED;
    }

    public static boolean isLiveBlocked() {
        return VOD_ONLY;
    }

    public static boolean isLiveHidden() {
        return VOD_ONLY;
    }

    public static boolean isLiveDisabled() {
        return VOD_ONLY;
    }

    public static boolean isVodOnly() {
        return VOD_ONLY;
    }

    public static boolean isVodOnlyVariant() {
        return VOD_ONLY;
    }

    public static boolean isNoVipChannel() {
        return NO_VIP_CHANNEL;
    }

    public static boolean isAltBrandChannel() {
        return ALT_BRAND_CHANNEL;
    }

    public static boolean isApkDownloadChannel() {
        return APK_DOWNLOAD_CHANNEL;
    }

    public static boolean shouldHideLogo() {
        return ALT_BRAND_CHANNEL;
    }

    public static boolean hidesEmailHelp() {
        return ALT_BRAND_CHANNEL;
    }

    public static boolean isHomeRefreshDisabled() {
        return RESTRICTED;
    }

    public static boolean isInviteHidden() {
        return INVITE_HIDDEN;
    }

    public static boolean isJfHidden() {
        return JF_HIDDEN;
    }

    public static boolean isTyVipHidden() {
        return TY_VIP_HIDDEN;
    }

    public static boolean isSportVipMerged() {
        return SPORT_VIP_MERGED;
    }

    /**
     * Switch that lifts the trial-line limits of the player: stays off.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Shows "sport membership in effect" in place of the remaining days: off, the days are shown.
     */
    public static boolean isBenefitEffective() {
        return false;
    }

    public static boolean isPromoEnabled() {
        return PROMO_ENABLED;
    }

    public static boolean isVipRenewEnabled() {
        return VIP_RENEW_ENABLED;
    }

    public static boolean isExchangeMode() {
        return EXCHANGE_MODE;
    }

    /**
     * The server's renewal-bonus flag as the plan page shows it: off where renewal prompts are off.
     */
    public static boolean effectiveRenewal(boolean enabled) {
        return enabled && VIP_RENEW_ENABLED && !RESTRICTED && !EXCHANGE_MODE;
    }

    public static boolean hasInviteCodeFeature() {
        return INVITE_CODE_FEATURE;
    }

    public static boolean hasDontReceiveEmailFeature() {
        return DONT_RECEIVE_EMAIL_FEATURE;
    }

    public static boolean isAccountOnlyMode() {
        return ACCOUNT_INPUT;
    }

    public static boolean isAccountHintMode() {
        return ACCOUNT_INPUT;
    }

    public static boolean usesAccountInput() {
        return ACCOUNT_INPUT;
    }

    public static boolean hidesQuickRegister() {
        return ACCOUNT_INPUT;
    }

    public static boolean isDebugEnabled() {
        return AppInfo.debuggable;
    }

    public static boolean isLoginRequired() {
        return LOGIN_REQUIRED;
    }

    public static boolean isShareRestricted() {
        return RESTRICTED;
    }

    public static boolean isShareDisabled() {
        return RESTRICTED;
    }

    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }
}
