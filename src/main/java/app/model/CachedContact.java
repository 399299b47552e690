package app.model;

import java.io.Serializable;

/**
 * A phone contact kept between visits to the invite screen, one row of the ContactsValues table,
 * with the app profile found for its number. All fields are public and set directly.
 */
public class CachedContact implements Serializable {
    public int id;
    public String name;
    public String profileName;
    public String phoneNumber;
    public String profilePicture;
    public boolean registered;
    public boolean yourFollower;
    public boolean youFollowing;
    public long profileId;
    public String userName;

    public CachedContact() {}

    public long getProfileId() { return profileId; }
    public boolean isRegistered() { return registered; }
    public boolean isYourFollower() { return yourFollower; }
    public boolean isYouFollowing() { return youFollowing; }
}
