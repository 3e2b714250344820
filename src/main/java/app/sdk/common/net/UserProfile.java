/*
 * Parses the server's user JSON once, keeping the ids it needs and the original text, so toJson
 * returns exactly what was parsed, including fields not read here. Absent fields default to 0 or
 * "".
 */
package app.sdk.common.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account the SDK server knows: {"userId":1,"accountId":"1","nickname":"","headImgUrl":"",
 * "openId":"","unionId":"","sex":0}.
 */
public class UserProfile {

    private long userId;
    private String accountId;
    private String openId;
    private String unionId;
    private String json;

    /**
     * Null for empty or invalid JSON.
     */
    public static UserProfile fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            UserProfile profile = new UserProfile();
            profile.userId = object.optLong("userId");
            profile.accountId = object.optString("accountId");
            profile.openId = object.optString("openId");
            profile.unionId = object.optString("unionId");
            // Kept verbatim, so saving and reloading the profile preserves every field.
            profile.json = json;
            return profile;
        } catch (JSONException e) {
            return null;
        }
    }

    public long getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    /** Whether the account is bound to a WeChat user. */
    public boolean isBound() {
        // Either id alone counts as bound. For example, an openId that is set with a unionId of ""
        // gives true.
        return !TextUtils.isEmpty(unionId) || !TextUtils.isEmpty(openId);
    }

    public String toJson() {
        return json;
    }
}
