/*
 * Parses an ad configuration JSON string. It reads top-level integer settings, then a series of
 * nested sections, each stored under a string key, and hands each present section to parseAdIds,
 * which turns it into up to four arrays of ad id strings. Most keys come from CryptoUtils.decrypt,
 * while click_count, click_interval, others, t_antivirus_tips and t_antivirus_risk are plain
 * literals. The sections are processed strictly in the order written, inside one try block, so one
 * failure ends all later work.
 */
package app.config;

import app.util.CryptoUtils;
import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
    /**
     * Holds up to four id arrays parsed from one section. Each array stays null when its key is
     * missing or is not a JSON array, and an empty JSON array gives a zero-length array.
     */
    public static class AdIdLists {
        public String[] firstIds;
        public String[] secondIds;
        public String[] thirdIds;
        public String[] fourthIds;
    }

    /**
     * Returns a new AdConfig in every case, because any exception is caught and only printed. A
     * section whose text is not a JSON object throws inside the try, so the sections after it are
     * never read.
     */
    public static AdConfig parse(String json) {
        AdConfig config = new AdConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);

            jsonObject.optInt(CryptoUtils.decrypt(""));
            jsonObject.optInt(CryptoUtils.decrypt(""));
            jsonObject.optInt(CryptoUtils.decrypt(""));
            jsonObject.optInt(CryptoUtils.decrypt(""), 1);
            jsonObject.optInt(CryptoUtils.decrypt(""), 1);
            jsonObject.optInt(CryptoUtils.decrypt(""), 1);
            jsonObject.optInt("click_count", 0);
            jsonObject.optInt("click_interval", 0);

            // Each section is a nested JSON object holding ad id lists
            String section1 = jsonObject.optString(CryptoUtils.decrypt(""));
            // optString turns a nested object value into its JSON text, so a section may be given
            // either as an object or as a string holding JSON. A missing key yields an empty
            // string, and this check is what keeps that from reaching the JSONObject constructor.
            if (StringUtils.isNotEmpty(section1)) {
                parseAdIds(new JSONObject(section1));
            }
            String section2 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section2)) {
                parseAdIds(new JSONObject(section2));
            }
            String section3 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section3)) {
                parseAdIds(new JSONObject(section3));
            }
            String section4 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section4)) {
                parseAdIds(new JSONObject(section4));
            }

            String section5 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section5)) {
                parseAdIds(new JSONObject(section5));
            }
            String section6 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section6)) {
                parseAdIds(new JSONObject(section6));
            }
            String section7 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section7)) {
                parseAdIds(new JSONObject(section7));
            }
            String section8 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section8)) {
                parseAdIds(new JSONObject(section8));
            }

            String section9 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section9)) {
                parseAdIds(new JSONObject(section9));
            }
            String section10 = jsonObject.optString(CryptoUtils.decrypt(""));
            if (StringUtils.isNotEmpty(section10)) {
                parseAdIds(new JSONObject(section10));
            }

            // others
            String others = jsonObject.optString("others");
            if (StringUtils.isNotEmpty(others)) {
                parseAdIds(new JSONObject(others));
            }

            // t_antivirus_tips, t_antivirus_risk
            String tAntivirusTips = jsonObject.optString("t_antivirus_tips");
            if (StringUtils.isNotEmpty(tAntivirusTips)) {
                parseAdIds(new JSONObject(tAntivirusTips));
            }
            String tAntivirusRisk = jsonObject.optString("t_antivirus_risk");
            if (StringUtils.isNotEmpty(tAntivirusRisk)) {
                parseAdIds(new JSONObject(tAntivirusRisk));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Builds a fresh AdIdLists on each call and copies four arrays into it element by element with
     * getString. getString throws JSONException when an element cannot be read as a string, and
     * that exception propagates to the catch in parse.
     */
    private static AdIdLists parseAdIds(JSONObject obj) throws JSONException {
        AdIdLists lists = new AdIdLists();
        obj.optInt(CryptoUtils.decrypt(""));
        JSONArray jsonArray;

        // jsonArray is reused for each key. A key that is missing or holds a non-array leaves the
        // matching field null; for example, ["a","b"] gives firstIds of length 2.
        jsonArray = obj.optJSONArray(CryptoUtils.decrypt(""));
        if (jsonArray != null) {
            lists.firstIds = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                lists.firstIds[i] = jsonArray.getString(i);
            }
        }

        jsonArray = obj.optJSONArray(CryptoUtils.decrypt(""));
        if (jsonArray != null) {
            lists.secondIds = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                lists.secondIds[i] = jsonArray.getString(i);
            }
        }

        jsonArray = obj.optJSONArray(CryptoUtils.decrypt(""));
        if (jsonArray != null) {
            lists.thirdIds = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                lists.thirdIds[i] = jsonArray.getString(i);
            }
        }

        jsonArray = obj.optJSONArray(CryptoUtils.decrypt(""));
        if (jsonArray != null) {
            lists.fourthIds = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                lists.fourthIds[i] = jsonArray.getString(i);
            }
        }

        obj.optInt(CryptoUtils.decrypt(""));
        obj.optInt(CryptoUtils.decrypt(""));
        obj.optInt(CryptoUtils.decrypt(""));
        obj.optInt(CryptoUtils.decrypt(""));
        obj.optInt(CryptoUtils.decrypt(""));

        return lists;
    }
}
