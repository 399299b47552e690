package app.model;

import java.io.Serializable;

/**
 * Plain serializable holder for the signed-in user's profile and access token. All fields are
 * public and set directly.
 */
public class UserAccount implements Serializable {
    public int userId;
    public String username;
    public String avatarUrl;
    public String email;
    public String displayName;
    public boolean loggedIn;
    public boolean premium;
    public boolean verified;
    public long timestamp;
    public String accessToken;

    public UserAccount() {}

    public long getTimestamp() { return timestamp; }
    public boolean isLoggedIn() { return loggedIn; }
    public boolean isPremium() { return premium; }
    public boolean isVerified() { return verified; }
}
