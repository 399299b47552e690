package app.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide wrapper around one private SharedPreferences file. Every setter calls commit, which
 * writes synchronously on the calling thread.
 */
public class AppPreferences {

    public static AppPreferences instance;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("com.android.penmyth.penmyth_pref", Context.MODE_PRIVATE);
        }

        if (editor == null) {
            // A single editor is shared by all setters. Each commit writes every edit that editor
            // holds at that moment.
            editor = preferences.edit();
        }
    }

    /**
     * Only the first caller's context is used to open the file, and that context is not retained.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }


    /**
     * Gets the customerId
     *
     * @return the customerid
     */
    public long getCustomerId() {
        // Returns 0 when no customer id has been stored.
        return preferences.getLong("customer_id", 0);
    }

    /**
     * Sets customerId
     *
     * @param value the customerId
     */
    public void setCustomerId(long value) {
        if (editor != null) {
            editor.putLong("customer_id", value);
            editor.commit();
        }
    }

    /**
     * Gets the fcm token of penmyth
     *
     * @return the fcm token of penmyth
     */
    public String getPenmythFcmToken() {
        // Returns an empty string until a token is stored.
        return preferences.getString("penmyth_fcm_token", "");
    }

    /**
     * Sets the fcm token of penmyth
     *
     * @param value the fcm token of penmyth
     */
    public void setPenmythFcmToken(String value) {
        if (editor != null) {
            editor.putString("penmyth_fcm_token", value);
            editor.commit();
        }
    }

    /**
     * Checks if otp is verified
     *
     * @return true if otp is verified, false otherwise
     */
    public boolean isOtpVerified() {
        return preferences.getBoolean("otp_verified", false);
    }

    /**
     * Sets if otp is verified
     *
     * @param value true if otp is verified, false otherwise
     */
    public void setOtpVerified(boolean value) {
        if (editor != null) {
            editor.putBoolean("otp_verified", value);
            editor.commit();
        }
    }


    /**
     * Gets if tooltip is shown
     *
     * @return true if tooltip is shown
     */
    public boolean isTooltipShown(int toolTip) {
        // Any value other than 1, including 0 or a negative number, reads the "tooltip_two" flag.
        if (toolTip == 1) {
            return preferences.getBoolean("tooltip_one", false);
        } else {
            return preferences.getBoolean("tooltip_two", false);
        }

    }

    /**
     * Sets if tooltip is shown
     *
     * @param value if tooltip is shown
     */
    public void setTooltipShown(boolean value, int toolTip) {
        // Uses the same mapping as isTooltipShown: 1 writes "tooltip_one" and anything else writes
        // "tooltip_two".
        if (toolTip == 1) {
            if (editor == null) return;
            editor.putBoolean("tooltip_one", value);
            editor.commit();
        } else {
            if (editor == null) return;
            editor.putBoolean("tooltip_two", value);
            editor.commit();
        }
    }

    public String getEmailId() {
        // Returns an empty string when the key is unset, and the getters below do the same.
        return preferences.getString("email_id", "");
    }

    public String getName() {
        return preferences.getString("name", "");
    }


    public void setName(String name) {
        if (editor != null) {
            editor.putString("name", name);
            editor.commit();
        }
    }

    /**
     * Gets the user name
     */
    public String getUserName() {
        return preferences.getString("user_name", "");
    }

    public void setFbId(String value) {
        if (editor != null) {
            editor.putString("fb_id", value);
            editor.commit();
        }
    }

    //Profile Image
    public String getProfileImage() {
        return preferences.getString("profile_image", null);
    }


    /**
     * Sets if the profile is saved
     *
     * @param value true if saved
     */
    public void setProfileSaved(boolean value) {
        if (editor != null) {
            editor.putBoolean("is_profile_saved", value);
            editor.commit();
        }
    }

    /**
     * Sets Insta id
     */
    public void setInstaId(String value) {
        if (editor != null) {
            editor.putString("insta_id", value);
            editor.commit();
        }
    }

    /**
     * Sets if fb is connected
     *
     * @param fbConnected if connected
     */
    public void setFbConnected(boolean fbConnected) {
        if (editor != null) {
            editor.putBoolean("fb_connected", fbConnected);
            editor.commit();
        }
    }

    /**
     * Checks if fb is connected
     *
     * @return true if fb is connected
     */
    public boolean isFbConnected() {
        return preferences.getBoolean("fb_connected", false);
    }

    /**
     * Sets if instagram is connected
     *
     * @param instaConnected true if connected, false otherwise
     */
    public void setInstaConnected(boolean instaConnected) {
        if (editor != null) {
            editor.putBoolean("insta_connected", instaConnected);
            editor.commit();
        }
    }


    public String getPlaylistList() {
        return preferences.getString("playlist_list", "");
    }

    public int getRecordingCount() {
        // Defaults to 1, not 0, when no count has been stored.
        return preferences.getInt("recording_count", 1);
    }

}
