/*
 * A plain mutable holder: every field is a public String that stays null until a captor fills it,
 * and nothing here checks them.
 */
package sdk.core.util.report;

/**
 * The advertiser behind an ad that was shown, and where it was shown.
 */
public class AdRecord {
    public String advertiserName;
    public String appName;
    public String appPackage;
    public String adTitle;
    public String adDescribe;
    public String sourceName;
    public String subtitle;
    public String landingUrl;
    public String adUnitId;
    public String positionId;
}
