/*
 * A lazily created singleton, built by the holder idiom on the first getInstance call, that
 * answers whether the current cloud config blacklists a placement id.
 */
package ad.core.data.filter;

import app.config.ConfigManager;

/**
 * Placements the cloud config blacklists.
 */
public class AdBlacklist {

    private AdBlacklist() {
    }

    public static AdBlacklist getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final AdBlacklist INSTANCE = new AdBlacklist();
    }

    public boolean isBlocked(String placementId) {
        // The list is rebuilt from the current config on every call, so an update applies at once.
        return ConfigManager.getBlacklist().contains(placementId);
    }
}
