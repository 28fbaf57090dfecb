package com.misadex;

import android.text.TextUtils;

/**
 * What kind of account is signed in: one registered with an email or a phone number, as opposed to
 * the device's quick-registered guest account (or none).
 */
public class UserSession {

    public static boolean isEmailUser() {
        String account = signedInAccount();
        return account != null && account.contains("@") && !isQuickRegisterAccount(account);
    }

    public static boolean isPhoneUser() {
        String account = signedInAccount();
        return account != null && account.matches("\\+?\\d{6,15}");
    }

    private static String signedInAccount() {
        AppSettings settings = AppSettings.getInstance();
        if (!settings.isLoggedIn()) {
            return null;
        }
        String email = settings.getEmail();
        return TextUtils.isEmpty(email) ? null : email;
    }

    private static boolean isQuickRegisterAccount(String account) {
        return account.equalsIgnoreCase(QuickRegisterUtil.getSavedAccount());
    }
}
