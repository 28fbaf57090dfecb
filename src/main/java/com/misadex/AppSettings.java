/*
 * Holds a process-wide singleton of user and app settings, persisted through Prefs in the
 * "settings.prefs" store. init must be called with the Application before any accessor that builds
 * a Prefs, because each of those passes the stored context. Token and email are cached in fields,
 * filled from prefs on an empty read, and their setters update both the field and prefs. Every
 * other value is read from or written to prefs on each call, with a fresh Prefs built every time.
 */
package com.misadex;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zensatro.chinatv.iptv.model.bean.LoginData;

public class AppSettings {

    public static AppSettings instance;

    public Context context;

    /**
     * Plain in-memory fields with no setters here; they start empty and are not written to prefs.
     */
    public String uid = "";
    public String deviceId = "";
    public String appId = "";
    public String email = "";
    public String token = "";

    public String getDeviceId() {
        return deviceId;
    }

    public String getUid() {
        return uid;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from both creating an instance.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }


    public void init(Application context) {
        this.context = context;
    }

    public void setDecode(int decode) {
        new Prefs(context, "settings.prefs").putInt("key_decode", decode);
    }

    public int getDecode() {
        return new Prefs(context, "settings.prefs").getInt("key_decode");
    }

    public void setPageIndex(int pageIndex) {
        new Prefs(context, "settings.prefs").putInt("key_page_index", pageIndex);
    }

    public int getPageIndex() {
        return new Prefs(context, "settings.prefs").getInt("key_page_index");
    }

    public boolean isHide() {
        return new Prefs(context, "settings.prefs").getBoolean("key_hide");
    }

    public void setHide(boolean bHide) {
        new Prefs(context, "settings.prefs").putBoolean("key_hide", bHide);
    }

    /**
     * While the cached token is empty, each call reads prefs again, so a logged-out user hits
     * prefs on every check.
     */
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = new Prefs(context, "settings.prefs").getString("key_token", "");
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        new Prefs(context, "settings.prefs").putString("key_token", token);
    }

    /**
     * Logged in simply means the token is non-empty, so storing an empty token through setToken
     * logs the user out.
     */
    public boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    public String getAvatar() {
        return new Prefs(context, "settings.prefs").getString("key_avatar", "");
    }

    public void setAvatar(String avatar) {
        new Prefs(context, "settings.prefs").putString("key_avatar", avatar);
    }

    public String getName() {
        return new Prefs(context, "settings.prefs").getString("key_name", "");
    }

    public void setName(String name) {
        new Prefs(context, "settings.prefs").putString("key_name", name);
    }

    public String getEmail() {
        // Load from the prefs once, then serve the cached value.
        if (TextUtils.isEmpty(email)) {
            email = new Prefs(context, "settings.prefs").getString("key_email", "");
        }
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
        new Prefs(context, "settings.prefs").putString("key_email", email);
    }

    /**
     * Returns -1 when no id has been stored.
     */
    public int getId() {
        return new Prefs(context, "settings.prefs").getInt("key_id", -1);
    }

    public void setId(int id) {
        new Prefs(context, "settings.prefs").putInt("key_id", id);
    }

    public int getInviteNo() {
        return new Prefs(context, "settings.prefs").getInt("key_invite_no", -1);
    }

    /**
     * This flag, not the number itself, tells callers whether an invite number was ever saved,
     * since -1 is also the default for getInviteNo.
     */
    public boolean isInviteNoLoaded() {
        return new Prefs(context, "settings.prefs").getBoolean("key_invite_no_loaded", false);
    }

    public void setInviteNo(int inviteNo) {
        new Prefs(context, "settings.prefs").putInt("key_invite_no", inviteNo);
    }

    /**
     * Writes the number and then marks it as loaded, so the two prefs entries stay consistent.
     */
    public void saveInviteNo(int inviteNo) {
        setInviteNo(inviteNo);
        new Prefs(context, "settings.prefs").putBoolean("key_invite_no_loaded", true);
    }

    /**
     * Clears UserCache, then resets the invite number to -1 and the loaded flag to false, which is
     * the state reported before any save.
     */
    public void clearInviteNo() {
        UserCache.clear();
        new Prefs(context, "settings.prefs").putInt("key_invite_no", -1);
        new Prefs(context, "settings.prefs").putBoolean("key_invite_no_loaded", false);
    }

    public String getUserData() {
        return new Prefs(context, "settings.prefs").getString("key_user_data");
    }

    /**
     * Serializes LoginData to JSON with Gson; getUserData returns that raw string, and the caller
     * has to deserialize it.
     */
    public void setUserData(LoginData loginData) {
        Gson gson = new Gson();
        new Prefs(context, "settings.prefs").putString("key_user_data", gson.toJson(loginData));
    }

    public boolean isSupportGoogle() {
        return new Prefs(context, "settings.prefs").getBoolean("key_support_google");
    }

    public void setSupportGoogle(boolean isSupportGoogle) {
        new Prefs(context, "settings.prefs").putBoolean("key_support_google", isSupportGoogle);
    }
}
