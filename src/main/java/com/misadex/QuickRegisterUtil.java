/*
 * Keeps quick-registration state in one preference file: a generated account and password, a flag
 * for whether they were generated, a bound inviter id and a completion flag. Every accessor opens
 * a new Prefs over that file through the application context, so calls share data only through the
 * stored values. It also generates account names and numeric passwords and formats them as
 * copyable text. Guest mode is reported when the user session is neither email nor phone based.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 快速注册工具类
 */
public final class QuickRegisterUtil {

    /**
     * 判断是否为访客模式
     */
    public static boolean isGuest() {
        // 检查是否为邮箱用户或手机用户
        boolean isEmailOrPhoneUser = UserSession.isEmailUser() || UserSession.isPhoneUser();
        // 访客模式 = 不是邮箱用户 且 不是手机用户
        return !isEmailOrPhoneUser;
    }

    /**
     * 检查是否保存过账号密码
     */
    public static boolean hasSavedAccount() {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        
        // 检查是否保存过账号密码
        boolean hasGeneratedAccount = spHelper.getBoolean("quick_register_has_generated_account", false);
        String savedAccount = spHelper.getString("quick_register_saved_account", "");
        String savedPassword = spHelper.getString("quick_register_saved_password", "");
        
        // A saved account counts only if the flag is set and both strings are non-empty. A cleared
        // account therefore fails even though its keys read back as the empty default.
        return hasGeneratedAccount && !TextUtils.isEmpty(savedAccount) && !TextUtils.isEmpty(savedPassword);
    }

    /**
     * 获取保存的账号
     */
    public static String getSavedAccount() {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        return spHelper.getString("quick_register_saved_account", "");
    }

    /**
     * 获取保存的密码
     */
    public static String getSavedPassword() {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        return spHelper.getString("quick_register_saved_password", "");
    }

    /**
     * 保存账号密码
     */
    public static void saveAccount(String account, String password) {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        spHelper.putString("quick_register_saved_account", account);
        spHelper.putString("quick_register_saved_password", password);
        spHelper.putBoolean("quick_register_has_generated_account", true);
    }

    /**
     * 清除保存的账号密码
     */
    public static void clearSavedAccount() {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        spHelper.remove("quick_register_saved_account");
        spHelper.remove("quick_register_saved_password");
        // The flag is written as false rather than removed, which still makes hasSavedAccount
        // return false.
        spHelper.putBoolean("quick_register_has_generated_account", false);
    }

    /**
     * 获取绑定的邀请人ID
     */
    public static String getBoundInviter() {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        return spHelper.getString("quick_register_bound_inviter", "");
    }

    /**
     * 保存绑定的邀请人ID
     */
    public static void setBoundInviter(String code) {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        // Null is stored as an empty string and other codes are trimmed, matching the empty
        // default read by getBoundInviter.
        spHelper.putString("quick_register_bound_inviter", code != null ? code.trim() : "");
    }

    /**
     * 判断注册是否完成
     */
    public static boolean isRegistrationCompleted() {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        return spHelper.getBoolean("quick_register_completed", false);
    }

    /**
     * 标记注册为已完成
     */
    public static void markRegistrationCompleted() {
        Prefs spHelper = new Prefs(getAppContext(), "quick_register.prefs");
        spHelper.putBoolean("quick_register_completed", true);
    }

    /**
     * 构建账号文本（用于复制和分享）
     */
    public static String buildAccountText(String account, String password) {
        // Gives two lines, for example "account:a" followed by "password:b".
        return "account:" + account + "\npassword:" + password;
    }

    /**
     * 生成随机账号（邮箱格式）
     * 基于时间戳和随机数生成账号
     */
    public static String generateAccountName() {
        // The name is the last eight digits of the millisecond time, zero-padded, then a number
        // from 10 to 99, then the fixed suffix. For example, time 1234567890123 with random 42
        // gives 6789012342 before the suffix.
        long timestamp = System.currentTimeMillis();
        // 格式：8位时间戳部分 + 2位随机数 + @168.com
        String timestampPart = String.format("%08d", timestamp % 100000000L);
        String randomPart = String.format("%02d", new Random().nextInt(90) + 10);
        return timestampPart + randomPart + "@168.com";
    }

    /**
     * 生成随机密码
     */
    public static String generatePassword() {
        // nextInt(90000000) yields 0 to 89999999, so adding 10000000 always gives an eight-digit
        // number from 10000000 to 99999999.
        int password = new SecureRandom().nextInt(90000000) + 10000000;
        return String.valueOf(password);
    }

    /**
     * 获取应用上下文
     */
    public static Context getAppContext() {
        return AppContextProvider.getContext();
    }
}
