package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensatro.chinatv.iptv.model.bean.InviteUserBean;
import com.zensatro.chinatv.iptv.model.bean.InviteUsersData;

/**
 * Works out how many membership days an account has earned from invites since it last looked:
 * the days of all its invited users added up, less the total seen the last time (kept per account).
 */
public class InviteRewardChecker {
    public static final InviteRewardChecker INSTANCE = new InviteRewardChecker();
    private static final String PREFS = "invite_reward";

    /** New reward days (0 when none); the current total becomes the one seen. */
    public int getNewRewardDays(String account, InviteUsersData data) {
        if (account == null || account.isEmpty() || data == null || data.getUsers() == null) {
            return 0;
        }
        int total = 0;
        for (InviteUserBean user : data.getUsers()) {
            if (user != null && user.getRewardDays() > 0) {
                total += user.getRewardDays();
            }
        }
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return 0;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "seen_days_" + account;
        int seen = prefs.getInt(key, 0);
        if (total != seen) {
            prefs.edit().putInt(key, total).apply();
        }
        return Math.max(0, total - seen);
    }
}
