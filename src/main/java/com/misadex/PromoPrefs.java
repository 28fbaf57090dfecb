package com.misadex;

/**
 * Remembers whether the Me tab's invite promo was tapped, so it is not offered again.
 */
public class PromoPrefs {

    private static volatile PromoPrefs instance;

    public static PromoPrefs getInstance() {
        if (instance == null) {
            synchronized (PromoPrefs.class) {
                if (instance == null) {
                    instance = new PromoPrefs();
                }
            }
        }
        return instance;
    }

    public boolean isInvitePromoClicked() {
        return new Prefs(AppContextProvider.getContext(), "promo.prefs").getBoolean("key_invite_promo_clicked", false);
    }

    public void setInvitePromoClicked(boolean clicked) {
        new Prefs(AppContextProvider.getContext(), "promo.prefs").putBoolean("key_invite_promo_clicked", clicked);
    }
}
