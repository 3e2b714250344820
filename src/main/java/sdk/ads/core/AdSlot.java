/*
 * Holds one ad request from the game. The Builder fills a single AdSlot, and build() returns that
 * same object rather than a copy, so a setter called after build still changes the slot already
 * handed out. No setter reaches ad type, creative id, app id or request id, so their getters
 * always return null. Width, height and style stay 0 until set, and both ids stay null until set.
 */
package sdk.ads.core;

/**
 * What the game asks for: the SDK ad id (the placement whose ad sources the cloud config lists),
 * the game's position (where the ad shows; "" for a preload), a size and a native style.
 */
public class AdSlot {

    private String placementId;
    private String slotId;
    private int width;
    private int height;
    private int adStyle;

    public String getPlacementId() {
        return placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The native render type. */
    public int getAdStyle() {
        return adStyle;
    }

    /** The game sets none of these: null. */
    public String getAdType() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public String getRequestId() {
        return null;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setAdId(String adId) {
            slot.placementId = adId;
            return this;
        }

        public Builder setPositionId(String positionId) {
            slot.slotId = positionId;
            return this;
        }

        public Builder setSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setAdStyle(int adStyle) {
            slot.adStyle = adStyle;
            return this;
        }

        /**
         * Building twice gives the same instance, not two slots.
         */
        public AdSlot build() {
            return slot;
        }
    }
}
