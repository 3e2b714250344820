/*
 * A lazily created singleton, built on the first getInstance call by the holder idiom, that keeps
 * a map of per-account values. clear is synchronized on the instance.
 */
package app.sdk.account;

import java.util.HashMap;
import java.util.Map;

/**
 * Data kept for the current account; cleared when the account changes.
 */
public class AccountCache {

    private final Map<String, Object> values = new HashMap<>();

    private AccountCache() {
    }

    public static AccountCache getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final AccountCache INSTANCE = new AccountCache();
    }

    public synchronized void clear() {
        values.clear();
    }
}
