/*
 * Stores a true flag per user in the private "renew_remind" preferences, under "never_remind_"
 * plus the user key, behind one lazily created instance. isNeverRemind reads the flag and
 * setNeverRemind writes it. Both reach storage through prefs(), so neither does anything until
 * AppContextProvider has a context.
 */
package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per user key, that the membership renewal reminder should not be shown again.
 */
public class RenewRemindStore {
    private static final String PREFS = "renew_remind";
    private static volatile RenewRemindStore instance;

    public static RenewRemindStore getInstance() {
        // Double-checked locking: the volatile field makes a finished instance visible to other
        // threads, and the inner check stops two threads from both creating one.
        if (instance == null) {
            synchronized (RenewRemindStore.class) {
                if (instance == null) {
                    instance = new RenewRemindStore();
                }
            }
        }
        return instance;
    }

    public boolean isNeverRemind(String userKey) {
        SharedPreferences prefs = prefs();
        // Gives false when there is no context yet, the key is null, or the flag was never
        // written; for user key "42" it reads never_remind_42.
        return prefs != null && userKey != null && prefs.getBoolean(key(userKey), false);
    }

    public void setNeverRemind(String userKey) {
        SharedPreferences prefs = prefs();
        if (prefs != null && userKey != null) {
            // apply() writes in the background; nothing here ever sets the flag back to false.
            prefs.edit().putBoolean(key(userKey), true).apply();
        }
    }

    private static String key(String userKey) {
        return "never_remind_" + userKey;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextProvider.getContext();
        // Null before the app context exists, and both callers treat that as "do nothing".
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
