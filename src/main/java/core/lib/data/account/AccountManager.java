/*
 * Holds one process-wide account, created lazily by its holder class, with the profile cached in
 * memory and persisted as JSON in a key-value store. saveUser writes both copies. Every reader
 * goes through user(), which loads the stored JSON on first use, so reads before any save still
 * see an account saved in an earlier run.
 */
package core.lib.data.account;

import app.sdk.common.net.AppConfig;
import app.sdk.common.net.UserProfile;
import app.util.SpStorage;

/**
 * The current account, kept in memory and in its store.
 */
public class AccountManager {

    private static final String STORE = "sp_name_account";
    private static final String KEY_USER = "sp_key_user";

    private UserProfile user;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final AccountManager INSTANCE = new AccountManager();
    }

    public synchronized void saveUser(UserProfile profile) {
        user = profile;
        SpStorage.of(STORE).putString(KEY_USER, profile.toJson());
    }

    private synchronized UserProfile user() {
        // If fromJson gives null, the field stays null and the next call reads the store again.
        if (user == null) {
            user = UserProfile.fromJson(SpStorage.of(STORE).getString(KEY_USER));
        }
        return user;
    }

    /** Logged in once the account is bound to a WeChat user. */
    public boolean isLoggedIn() {
        UserProfile profile = user();
        return profile != null && profile.isBound();
    }

    /** 0 when unknown. */
    public long getUserId() {
        UserProfile profile = user();
        return profile == null ? 0 : profile.getUserId();
    }

    public String getAccountId() {
        UserProfile profile = user();
        return profile == null ? "" : profile.getAccountId();
    }

    public String getAppKey() {
        return AppConfig.appKey;
    }
}
