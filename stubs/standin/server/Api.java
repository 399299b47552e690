// Stand-in for the app's backend, for local runs and tests: the endpoints the app calls (APIInterface paths
// under /api/), doing their work on the in-memory Store. Every answer is HTTP 200 with "Response": 200 and
// "Status" (false for a handled failure), as the app's callbacks check those body fields.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import standin.server.Store.Channel;
import standin.server.Store.Comment;
import standin.server.Store.Notice;
import standin.server.Store.Otp;
import standin.server.Store.Playlist;
import standin.server.Store.Podcast;
import standin.server.Store.User;

/**
 * Holds the app's endpoints as a table of handlers keyed by path. Each handler reads one Request
 * and returns a JSON body built from ok() or fail(), working on the shared Store and MasterData.
 * It shapes records through one Shapes made from that same store and master data, so shaped
 * answers reflect changes made by earlier calls. Failures that the app can handle come back as
 * bodies with "Status": false. Only IOException from keeping uploaded files leaves a handler.
 */
final class Api {

    /** Query-string values (POST included: the app sends @Query parameters) and multipart parts. */
    static final class Request {
        /**
         * Checked before parts by str(), so a query value wins over a text part of the same name.
         */
        final Map<String, String> query;
        final Map<String, Multipart.Part> parts;

        Request(Map<String, String> query, Map<String, Multipart.Part> parts) {
            this.query = query;
            this.parts = parts;
        }

        /**
         * Returns the trimmed query value if present, else the trimmed text of a part without a
         * file name, else "". It never returns null, so callers can test isEmpty() directly; a
         * file part of that name also gives "".
         */
        String str(String name) {
            if (query.containsKey(name)) return query.get(name).trim();
            Multipart.Part p = parts.get(name);
            return p != null && p.fileName == null ? p.text().trim() : "";
        }

        /**
         * A missing, blank or non-numeric value gives 0; for example "12a" gives 0 and " 42 "
         * gives 42, since str() trims first. Handlers then pass that 0 on as an id or a count.
         */
        long num(String name) {
            try {
                return Long.parseLong(str(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * True only for "true" in any case or "1". Anything else, including a missing value, is
         * false, which is why handlers test str(...).isEmpty() first when the default should be
         * true.
         */
        boolean flag(String name) {
            String v = str(name);
            return v.equalsIgnoreCase("true") || v.equals("1");
        }

        /** A file part (one with a file name and content). */
        Multipart.Part file(String name) {
            // A part with a file name but zero bytes counts as no file, so an empty upload leaves
            // the stored picture or media as it was.
            Multipart.Part p = parts.get(name);
            return p != null && p.fileName != null && p.data.length > 0 ? p : null;
        }
    }

    /**
     * May throw IOException, since handlers that store uploads call server.keep.
     */
    interface Handler {
        JsonObject handle(Request r) throws IOException;
    }

    /**
     * Letters and digits of any script plus underscore, so "#Café_2," captures "Café_2" and stops
     * at the comma.
     */
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");
    /**
     * Draws the four-digit one-time codes in sendOtp.
     */
    private final SecureRandom random = new SecureRandom();
    private final StandInServer server;
    private final Store store;
    private final MasterData master;
    private final Shapes shapes;
    /**
     * Filled once by the constructor; the keys are the request paths exactly as the app spells
     * them, case included.
     */
    final Map<String, Handler> routes = new HashMap<>();

    /**
     * Shapes is made here from the same store and master data the handlers change, so what it
     * renders matches the handlers' writes.
     */
    Api(StandInServer server, Store store, MasterData master) {
        this.server = server;
        this.store = store;
        this.master = master;
        this.shapes = new Shapes(store, master);
        // sign-in and account
        routes.put("otp/requestOTP", this::requestOtp);
        routes.put("otp/verifyOTP", this::verifyOtp);
        routes.put("otp/varifyFbToken", this::facebookSignIn);
        routes.put("users/Info", this::userInfo);
        routes.put("users/update", this::updateProfile);
        routes.put("users/updateProfPic", this::updatePicture);
        routes.put("users/ChangePhone", this::changePhone);
        routes.put("UpdateFBToken", this::linkFacebook);
        routes.put("UpdateInstragramToken", this::linkInstagram);
        routes.put("firbase/update", this::pushToken);
        routes.put("media/user/UpdateOnlineActivity", this::online);
        routes.put("setting/Get", this::settings);
        routes.put("setting/Update", this::updateSetting);
        // feeds
        routes.put("media/podcast/GetTopPodCasters", this::topPodcasters);
        routes.put("media/podcast/GetTrendingSongs", this::trendingSongs);
        routes.put("media/user/GetPodCastersIFollow", this::podcastersIFollow);
        routes.put("media/podcast/GetTopListner", this::topListeners);
        routes.put("media/podcast/GetTrendingPodCasts", this::trendingPodcasts);
        routes.put("media/podcast/PostData/byUserId", this::postData);
        routes.put("media/HashTag/Trending", this::trendingHashTags);
        routes.put("media/HashTag/ByID", this::hashTag);
        // Answers under "wallpapers" instead of the Data envelope; wallpapers() deep-copies, so
        // the answer shares no elements with the master list.
        routes.put("media/wallpapers", r -> wallpapers(master.wallpapers));
        routes.put("media/getPopups", this::popups);
        // podcasts
        routes.put("media/podcast/upload", this::upload);
        routes.put("media/podcast/GetByPodcastId", this::podcastById);
        routes.put("media/podcast/GetByUserId", this::userPodcasts);
        routes.put("media/podcast/DoLike", this::like);
        routes.put("User/UsersLikedToPodCastById", this::likes);
        routes.put("media/PodCast/AddComment", this::comment);
        routes.put("media/PodCast/GetAllCommentsByPodCastId", this::comments);
        routes.put("media/PodCast/AddReplyComment", this::reply);
        routes.put("media/PodCast/GetAllReplyComments", this::replies);
        routes.put("media/PodCast/AddPlayRecord", this::play);
        routes.put("media/PodCast/Delete", this::deletePodcast);
        routes.put("media/PodCast/Report", this::reportPodcast);
        // users
        routes.put("users/GetFollowerInfo", this::profile);
        routes.put("media/User/DoFollow", this::follow);
        // Both follow-list paths use one builder; they differ only in the parameter names the app
        // sends for the user and the viewer.
        routes.put("User/GetFollowersListbyUserId", r -> followLists(r.num("userid"), r.num("loginid")));
        routes.put("User/GetFollowingListbyUserId", r -> followLists(r.num("UserId"), r.num("loginId")));
        routes.put("User/GetFollowersListbyChannelId", this::channelFollowers);
        routes.put("user/blockUser", this::block);
        routes.put("user/blockFollowerNotification", this::muteUser);
        routes.put("media/user/BlockedUser", this::blockedUsers);
        routes.put("User/Report", this::reportUser);
        routes.put("users/Search", this::search);
        routes.put("User/FilterContactsAndCheckRegistration", this::contacts);
        // channels
        routes.put("media/channel/upload", this::createChannel);
        routes.put("media/channel/GetChannelById", this::channelById);
        routes.put("media/channel/DoFollow", this::followChannel);
        routes.put("media/channel/GetChannelsByCatgories", this::channelsByCategories);
        // playlists
        routes.put("media/PlayList/Create", this::createPlaylist);
        routes.put("media/PlayList/GetByUserId", this::playlists);
        routes.put("media/PlayList/GetById", this::playlistById);
        routes.put("media/PlayList/addTrack", this::addTrack);
        routes.put("media/PlayList/deleteTrack", this::removeTrack);
        routes.put("media/PlayList/Delete", this::deletePlaylist);
        // notifications
        routes.put("media/user/Notifications", this::notifications);
        routes.put("media/user/UpdateReadUnreadStatus", this::markRead);
        // master data
        routes.put("master/backgroundAudios", r -> messageData(master.backgroundAudios));
        routes.put("master/lyricsTemplates", r -> messageData(master.lyricsTemplates));
        routes.put("master/categories", r -> messageData(master.categories));
        // Languages come under their own top-level key rather than Data or Message.
        routes.put("languages", r -> {
            JsonObject o = ok();
            o.add("languages", master.languages.deepCopy());
            return o;
        });
    }

    // ---- answers -------------------------------------------------------------------------------

    static JsonObject ok() {
        // Base of every answer: HTTP-level success is always 200, and callers read "Status" for
        // the outcome.
        JsonObject o = new JsonObject();
        o.addProperty("Response", 200);
        o.addProperty("Status", true);
        return o;
    }

    /** A handled failure. No "Message" here: some responses hold an object under that key. */
    static JsonObject fail() {
        // Built on ok(), so a failure still carries "Response": 200 and only "Status" differs.
        JsonObject o = ok();
        o.addProperty("Status", false);
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = ok();
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = fail();
        o.addProperty("Message", message);
        return o;
    }

    /** {"Data": {"Value": value}}, the envelope of most lists. */
    private static JsonObject data(JsonElement value) {
        // Wraps any element, array or object, as Data.Value; it does not copy, so callers hand it
        // freshly built elements.
        JsonObject o = ok(), d = new JsonObject();
        d.add("Value", value);
        o.add("Data", d);
        return o;
    }

    /**
     * Deep-copies the master list, so nothing done to an answer can change MasterData.
     */
    private static JsonObject messageData(JsonArray list) {
        JsonObject o = ok(), m = new JsonObject();
        m.add("Data", list.deepCopy());
        o.add("Message", m);
        return o;
    }

    private static JsonObject wallpapers(JsonArray list) {
        JsonObject o = ok();
        o.add("wallpapers", list.deepCopy());
        return o;
    }

    /**
     * Each podcast is rendered for viewer me, so per-viewer fields can differ between callers.
     */
    private JsonArray podcasts(List<Podcast> list, long me) {
        return Shapes.array(list, p -> shapes.podcast(p, me));
    }

    /**
     * Drops every id that store.hidden reports for the viewer before shaping, so such users are
     * left out of any list built here.
     */
    private JsonArray profiles(Collection<Long> ids, long me) {
        return Shapes.array(ids.stream().filter(id -> !store.hidden(me, id)).toList(),
                id -> shapes.profile(store.user(id), me, false));
    }

    /**
     * Falls back from the full name to the username to "Someone". For example, a user with no name
     * and username "sam" shows as "sam".
     */
    private static String display(User u) {
        return u.name().isEmpty() ? (u.userName.isEmpty() ? "Someone" : u.userName) : u.name();
    }

    // ---- sign-in and account -------------------------------------------------------------------

    /** Prints the SMS it would send; the app's SmsBroadcastReceiver takes the third word as the code. */
    private void sendOtp(String number, long userId) {
        // Pads to four digits, so a draw of 42 becomes "0042"; the code expires 10 × 60,000 ms =
        // ten minutes after it is made.
        String code = String.format("%04d", random.nextInt(10000));
        String sms = "<#> OTP: " + code + " is your verification code";
        // Keyed by number, so a new request replaces any earlier code for that number and only the
        // latest one works.
        store.otps.put(number, new Otp(code, sms, userId, System.currentTimeMillis() + 10 * 60_000));
        System.out.println("[standin] SMS to " + number + ": " + sms);
    }

    /** A code is good once, for the number and purpose it was sent for, within ten minutes. */
    private boolean checkOtp(String number, String code, long userId) {
        // userId 0 marks a sign-in code and a user's id marks a phone-change code, so a code sent
        // for one purpose fails for the other. A failed check keeps the code; only a match removes
        // it, making it single use.
        Otp otp = store.otps.get(number);
        if (otp == null || otp.userId() != userId || otp.expires() < System.currentTimeMillis() || !otp.code().equals(code))
            return false;
        store.otps.remove(number);
        return true;
    }

    private JsonObject requestOtp(Request r) {
        String number = r.str("Number");
        // Exactly ten digits; a leading "+" or country code is refused here, unlike in
        // changePhone.
        if (!number.matches("\\d{10}")) return fail("Please enter a valid 10-digit mobile number");
        sendOtp(number, 0);
        return ok("Success");
    }

    private JsonObject verifyOtp(Request r) {
        String number = r.str("Mobile");
        if (!checkOtp(number, r.str("OTP"), 0)) {
            JsonObject o = fail("Invalid OTP");
            o.add("UserInfo", new JsonObject()); // lets the app show its "OTP not verified" message
            return o;
        }
        // The first verified sign-in for a number creates the account; later ones find it by
        // phone.
        User u = store.userBy(x -> x.phone.equals(number));
        if (u == null) {
            u = new User(store.newId("user"));
            u.phone = number;
            store.users.put(u.id, u);
        }
        return signedIn(u, r.str("DeviceId"));
    }

    private JsonObject signedIn(User u, String deviceId) {
        // A non-empty DeviceId replaces the stored push token; an empty one keeps the old token.
        if (!deviceId.isEmpty()) u.fcmToken = deviceId;
        u.lastSeen = System.currentTimeMillis();
        JsonObject o = ok("Success");
        o.add("UserInfo", shapes.userInfo(u));
        return o;
    }

    /** Facebook sign-in: the token can't be checked here; the account is found or made by fbid. */
    private JsonObject facebookSignIn(Request r) {
        // Both fbid and a non-empty accessToken are required, but only fbid decides which account
        // signs in.
        String fbId = r.str("fbid");
        if (fbId.isEmpty() || r.str("accessToken").isEmpty()) return fail("Facebook login failed");
        User u = store.userBy(x -> x.fbId.equals(fbId));
        if (u == null) {
            u = new User(store.newId("user"));
            u.fbId = fbId;
            store.users.put(u.id, u);
        }
        return signedIn(u, r.str("DeviceId"));
    }

    private JsonObject userInfo(Request r) {
        User u = store.user(r.num("Id"));
        if (u == null) return fail();
        JsonObject o = ok();
        // User info comes under "Message", not "UserInfo" as at sign-in.
        o.add("Message", shapes.userInfo(u));
        return o;
    }

    /** Multipart parts as EditProfileActivity names them; a saved profile counts as complete (isVerified). */
    private JsonObject updateProfile(Request r) throws IOException {
        // Every text field is overwritten from the request, so a field left out is saved as "".
        User u = store.user(r.num("CustomerID"));
        if (u == null) return fail("User not found");
        String userName = r.str("UserName");
        if (userName.isEmpty()) return fail("Please enter a username");
        // Usernames are unique without regard to case, the user's own current name excepted, so
        // renaming "Sam" to "sam" is allowed.
        if (store.userBy(x -> x != u && x.userName.equalsIgnoreCase(userName)) != null) return fail("Username already taken");
        u.userName = userName;
        u.firstName = r.str("FirstName");
        u.lastName = r.str("LastName");
        u.email = r.str("Email");
        u.gender = r.str("Gender");
        u.dobDay = r.str("DateOfBirthDay");
        u.dobMonth = r.str("DateOfBirthMonth");
        u.dobYear = r.str("DateOfBirthYear");
        Multipart.Part picture = r.file("profpic");
        // The picture is replaced only when a non-empty file part came; otherwise the old one
        // stays.
        if (picture != null) u.avatarUrl = server.keep(picture, "jpg");
        u.verified = true;
        return ok("Profile updated successfully");
    }

    private JsonObject updatePicture(Request r) throws IOException {
        User u = store.user(r.num("CustomerID"));
        Multipart.Part picture = r.file("profpic");
        if (u == null || picture == null) return fail("No picture received");
        u.avatarUrl = server.keep(picture, "jpg");
        return ok("Profile picture updated");
    }

    /** process 1 sends a code to the new number, process 2 with that code makes it the user's phone. */
    private JsonObject changePhone(Request r) {
        User u = store.user(r.num("UserId"));
        // Non-digits are stripped and the last ten digits kept, so "+91 98765 43210" becomes
        // "919876543210" and then "9876543210".
        String digits = r.str("mobile").replaceAll("\\D", "");
        if (u == null || digits.length() < 10) return fail("Invalid mobile number");
        String number = digits.substring(digits.length() - 10);
        // Checked on both steps, so a number someone else registered after step 1 is still refused
        // at step 2.
        if (store.userBy(x -> x != u && x.phone.equals(number)) != null) return fail("This number is already registered");
        // Step 1 and step 2 must use the same number: the code is stored under it and tied to this
        // user's id by sendOtp.
        switch ((int) r.num("process")) {
            case 1:
                sendOtp(number, u.id);
                return ok("OTP sent");
            case 2:
                if (!checkOtp(number, r.str("otp"), u.id)) return fail("Invalid OTP");
                u.phone = number;
                return ok("Phone number verified");
            default:
                return fail("Unknown process");
        }
    }

    private JsonObject linkFacebook(Request r) {
        User u = store.user(r.num("UserID"));
        String fbId = r.str("fbid");
        if (u == null || fbId.isEmpty() || r.str("accessToken").isEmpty()) return fail("Facebook link failed");
        // One Facebook id can belong to only one user; relinking the user's own id succeeds.
        if (store.userBy(x -> x != u && x.fbId.equals(fbId)) != null) return fail("This Facebook account is linked to another user");
        u.fbId = fbId;
        return ok("Success");
    }

    private JsonObject linkInstagram(Request r) {
        User u = store.user(r.num("UserId"));
        if (u == null || r.str("InstaId").isEmpty() || r.str("accessToken").isEmpty()) return fail("Instagram link failed");
        u.instaId = r.str("InstaId");
        return ok("Success");
    }

    private JsonObject pushToken(Request r) {
        User u = store.user(r.num("SenderId"));
        // An empty Apiid is refused, so the stored push token is never blanked here.
        if (u == null || r.str("Apiid").isEmpty()) return fail();
        u.fcmToken = r.str("Apiid");
        return ok();
    }

    private JsonObject online(Request r) {
        User u = store.user(r.num("CustomerId"));
        if (u == null) return fail();
        u.lastSeen = System.currentTimeMillis();
        return ok();
    }

    private JsonObject settings(Request r) {
        User u = store.user(r.num("UserId"));
        if (u == null) return fail();
        JsonObject o = ok(), d = new JsonObject();
        // Every known setting is listed with the user's value for it, under Data without a Value
        // wrapper.
        Store.SETTINGS.forEach(name -> d.addProperty(name, u.setting(name)));
        o.add("Data", d);
        return o;
    }

    private JsonObject updateSetting(Request r) {
        User u = store.user(r.num("UserId"));
        String type = r.str("type");
        // Unknown names are refused, so the settings map only ever gains names from
        // Store.SETTINGS.
        if (u == null || !Store.SETTINGS.contains(type)) return fail("Unknown setting");
        u.settings.put(type, r.flag("Enable"));
        return ok("Setting saved");
    }

    // ---- feeds ---------------------------------------------------------------------------------

    /** Users with podcasts, most followed first, then most played. */
    private JsonObject topPodcasters(Request r) {
        long me = r.num("loginid");
        // Only podcasts visible to the viewer count toward having podcasts. Sizes are negated for
        // descending order: 5 followers beats 3, and on a tie the user with more played seconds
        // comes first. At most 20 are returned.
        List<Long> ids = store.users.values().stream()
                .filter(u -> !store.podcasts(me, p -> p.userId == u.id).isEmpty())
                .sorted(Comparator.comparingInt((User u) -> -u.followers.size()).thenComparingLong(u -> -store.playedSecondsOf(u.id)))
                .limit(20).map(u -> u.id).toList();
        return data(profiles(ids, me));
    }

    /** Podcasts in the song categories (categories.json "Songs": true), most played first. */
    private JsonObject trendingSongs(Request r) {
        long me = r.num("loginid");
        // Copied into a new list because it is sorted in place; subList then takes at most the
        // first 20.
        List<Podcast> list = new ArrayList<>(store.podcasts(me, p -> master.songCategories.contains(p.categoryId)));
        list.sort(Comparator.comparingLong(p -> -store.playCount(p)));
        return data(podcasts(list.subList(0, Math.min(20, list.size())), me));
    }

    private JsonObject podcastersIFollow(Request r) {
        long me = r.num("loginid");
        User u = store.user(me);
        return data(profiles(u == null ? List.of() : u.following, me));
    }

    /** Listeners by the seconds they played (AddPlayRecord's CustomerId). */
    private JsonObject topListeners(Request r) {
        long me = r.num("loginid");
        // Sums seconds per listener over all plays, skipping ids with no user and users hidden
        // from the viewer. For example, plays of 30 s and 90 s by one user give 120. The top 20 by
        // total are kept.
        Map<Long, Long> seconds = store.plays.stream().filter(p -> store.user(p.listenerId()) != null && !store.hidden(me, p.listenerId()))
                .collect(Collectors.groupingBy(Store.Play::listenerId, Collectors.summingLong(Store.Play::seconds)));
        JsonArray list = new JsonArray();
        seconds.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder())).limit(20).forEach(e -> {
            JsonObject o = new JsonObject();
            o.add("customer", shapes.profile(store.user(e.getKey()), me, false));
            o.addProperty("totalSecondsPlay", e.getValue());
            list.add(o);
        });
        return data(list);
    }

    /** All podcasts by likes, comments and plays (newest first among equals). */
    private JsonObject trendingPodcasts(Request r) {
        long me = r.num("loginid");
        List<Podcast> list = new ArrayList<>(store.podcasts(me, p -> true));
        // Score = 3 × likes + 2 × comments + plays, highest first, so 2 likes, 1 comment and 4
        // plays score 12. At most 50 are returned.
        list.sort(Comparator.comparingLong(p -> -(3 * p.likes.size() + 2 * store.commentCount(p) + store.playCount(p))));
        return data(podcasts(list.subList(0, Math.min(50, list.size())), me));
    }

    /** The home feed: podcasts of the users one follows, newest first. */
    private JsonObject postData(Request r) {
        User u = store.user(r.num("UserId"));
        if (u == null) return fail();
        // Only authors in u.following count, and the follow handler never lets a user follow
        // themselves.
        return data(podcasts(store.podcasts(u.id, p -> u.following.contains(p.userId)), u.id));
    }

    /**
     * key is the lowercase form used in Podcast.tags; tag.name keeps the spelling of its first
     * use.
     */
    private JsonObject hashTagGroup(Store.Tag tag, String key, long me) {
        List<Podcast> list = store.podcasts(me, p -> p.tags.contains(key));
        JsonObject o = new JsonObject();
        o.addProperty("Id", tag.id());
        o.addProperty("Name", tag.name());
        o.addProperty("QuotesCount", list.size());
        o.add("PodCasts", podcasts(list, me));
        return o;
    }

    /** Hashtags with podcasts, the most used first. */
    private JsonObject trendingHashTags(Request r) {
        long me = r.num("CurrentLoginId");
        List<JsonObject> groups = new ArrayList<>();
        store.hashTags.forEach((key, tag) -> groups.add(hashTagGroup(tag, key, me)));
        // Tags whose podcasts are all hidden from the viewer or deleted are dropped, as are tags
        // never used.
        groups.removeIf(g -> g.get("QuotesCount").getAsLong() == 0);
        groups.sort(Comparator.comparingLong(g -> -g.get("QuotesCount").getAsLong()));
        JsonObject o = ok();
        o.add("HashTags", Shapes.array(groups, g -> g));
        return o;
    }

    private JsonObject hashTag(Request r) {
        long me = r.num("CurrentLoginId"), id = r.num("HashTagID");
        // Looked up by scanning, as hashTags is keyed by the lowercase text rather than by id.
        for (Map.Entry<String, Store.Tag> e : store.hashTags.entrySet()) {
            if (e.getValue().id() != id) continue;
            JsonObject o = ok();
            o.add("HashTags", Shapes.array(List.of(hashTagGroup(e.getValue(), e.getKey(), me)), g -> g));
            return o;
        }
        return fail();
    }

    /** Each popup is shown to a user once. */
    private JsonObject popups(Request r) {
        User u = store.user(r.num("userid"));
        // popupShown.add is false when the user is already in it, so only the first call for a
        // user gets the popups. An unknown user gets an empty list, still with Status true.
        if (u == null || !store.popupShown.add(u.id)) return wallpapers(new JsonArray());
        return wallpapers(master.popups);
    }

    // ---- podcasts ------------------------------------------------------------------------------

    /** Multipart parts named as APIInterface.savePodcast(WithImage) names its parameters. */
    private JsonObject upload(Request r) throws IOException {
        // Multipart parts named as APIInterface.savePodcast(WithImage) names its parameters.
        User u = store.user(r.num("UserId"));
        Multipart.Part audio = r.file("file");
        String title = r.str("Title"), description = r.str("Description");
        if (u == null) return fail("User not found");
        if (title.isEmpty() || audio == null) return fail("Title and audio file are required");
        List<String> tags = new ArrayList<>();
        // Title and description are scanned together. "#Rain" and "#rain" give one key "rain",
        // listed once, and the tag's display name stays "#Rain" if that came first.
        Matcher m = HASHTAG.matcher(title + " " + description);
        while (m.find()) {
            String key = m.group(1).toLowerCase();
            store.hashTags.computeIfAbsent(key, k -> new Store.Tag(store.newId("tag"), "#" + m.group(1)));
            if (!tags.contains(key)) tags.add(key);
        }
        // The audio is kept first because its stored URL is what durationSeconds measures.
        String mediaUrl = server.keep(audio, "mp3");
        Multipart.Part image = r.file("image");
        // A missing IsPublic means public; a missing CatId or LangID becomes 0 through num().
        Podcast p = new Podcast(store.newId("podcast"), u.id, title, description, mediaUrl, image == null ? null : server.keep(image, "jpg"),
                server.durationSeconds(mediaUrl), r.num("CatId"), r.num("LangID"),
                r.str("IsPublic").isEmpty() || r.flag("IsPublic"), r.flag("ContainsExpliciteLanguage"), tags);
        store.podcasts.put(p.id, p);
        // Only public uploads notify, and only followers who have not muted the author.
        if (p.isPublic) {
            for (long follower : u.followers) {
                if (!store.user(follower).muted.contains(u.id))
                    store.notify(follower, u.id, "PodcastUploaded", p.id, u.id, display(u) + " uploaded a new podcast: " + title);
            }
        }
        return ok("Podcast uploaded successfully");
    }

    /**
     * Gives null both for an unknown id and for a podcast the viewer may not see, so handlers
     * treat the two alike.
     */
    private Podcast podcast(Request r, String param, long me) {
        Podcast p = store.podcasts.get(r.num(param));
        return p != null && store.visible(p, me) ? p : null;
    }

    private JsonObject podcastById(Request r) {
        long me = r.num("CurrentLoginId");
        Podcast p = podcast(r, "Id", me);
        if (p == null) return fail();
        return data(podcasts(List.of(p), me));
    }

    private JsonObject userPodcasts(Request r) {
        long me = r.num("currentloginid"), userId = r.num("UserId");
        return data(podcasts(store.podcasts(me, p -> p.userId == userId), me));
    }

    /** Toggles the user's like. */
    private JsonObject like(Request r) {
        User u = store.user(r.num("UserId"));
        Podcast p = u == null ? null : podcast(r, "PodCastId", u.id);
        if (p == null) return fail();
        // remove returning false means the user had not liked it, so the like is added; a second
        // call removes it. Only adding a like sends a notice.
        if (!p.likes.remove(u.id)) {
            p.likes.add(u.id);
            store.notify(p.userId, u.id, "Like", p.id, p.userId, display(u) + " liked your podcast: " + p.title);
        }
        return ok();
    }

    private JsonObject likes(Request r) {
        long me = r.num("LoginId");
        Podcast p = podcast(r, "PodCastId", me);
        if (p == null) return fail();
        JsonArray list = new JsonArray();
        // Each liker is shown with the seconds they played this podcast; likers hidden from the
        // viewer are skipped.
        for (long id : p.likes) {
            if (store.hidden(me, id)) continue;
            JsonObject o = new JsonObject();
            o.add("customer", shapes.profile(store.user(id), me, false));
            o.addProperty("totalSecondsPlay", store.plays.stream()
                    .filter(x -> x.podcastId() == p.id && x.listenerId() == id).mapToLong(Store.Play::seconds).sum());
            list.add(o);
        }
        return data(list);
    }

    /** Refused when the author lets only followers comment and the user doesn't follow. */
    private JsonObject comment(Request r) {
        User u = store.user(r.num("UserId"));
        Podcast p = u == null ? null : podcast(r, "PodCastId", u.id);
        String text = r.str("Comment");
        if (p == null || text.isEmpty()) return fail("Comment not saved");
        User author = store.user(p.userId);
        // Authors may always comment on their own podcasts, whatever the setting.
        if (author.id != u.id && author.setting("OnlyFollowersCanComment") && !author.followers.contains(u.id))
            return fail("Only followers can comment on this podcast");
        // Kept both in the podcast and in store.comments, which reply() and deletePodcast look
        // comments up by.
        Comment c = new Comment(store.newId("comment"), p.id, u.id, text);
        p.comments.add(c);
        store.comments.put(c.id, c);
        store.notify(p.userId, u.id, "Comment", p.id, p.userId, display(u) + " commented on your podcast: " + text);
        return ok("Comment added");
    }

    private JsonObject comments(Request r) {
        long me = r.num("UserId");
        Podcast p = podcast(r, "PodCastId", me);
        if (p == null) return fail();
        return data(Shapes.array(p.comments, c -> shapes.comment(c, me)));
    }

    private JsonObject reply(Request r) {
        User u = store.user(r.num("UserId"));
        Comment c = store.comments.get(r.num("CommentId"));
        String text = r.str("Comment");
        if (u == null || c == null || text.isEmpty()) return fail("Reply not saved");
        Podcast p = store.podcasts.get(c.podcastId);
        if (!store.visible(p, u.id)) return fail("Reply not saved");
        // This handler adds the reply only to its parent's list and never to store.comments.
        c.replies.add(new Comment(store.newId("comment"), c.podcastId, u.id, text));
        // The notice goes to the comment's writer but points at the podcast and its author.
        store.notify(c.userId, u.id, "CommentReply", p.id, p.userId, display(u) + " replied to your comment: " + text);
        return ok("Reply added");
    }

    private JsonObject replies(Request r) {
        Comment c = store.comments.get(r.num("CommentId"));
        if (c == null) return fail();
        // Looked up by comment id alone; each reply is shaped with 0 as the viewer.
        return data(Shapes.array(c.replies, x -> shapes.reply(x, 0)));
    }

    /** One play of a podcast by CustomerId for playSeconds. */
    private JsonObject play(Request r) {
        Podcast p = store.podcasts.get(r.num("PodCastId"));
        if (p == null) return fail();
        // A negative playSeconds is stored as 0. CustomerId is not looked up here, and
        // topListeners leaves out ids with no user.
        store.plays.add(new Store.Play(p.id, r.num("CustomerId"), Math.max(0, r.num("playSeconds"))));
        return ok();
    }

    /** Only by its author; it leaves playlists, comments and notifications too. */
    private JsonObject deletePodcast(Request r) {
        Podcast p = store.podcasts.get(r.num("PodCastId"));
        // Only the author, given as CustomerID, may delete; any other caller gets the same failure
        // as an unknown id.
        if (p == null || p.userId != r.num("CustomerID")) return fail("Podcast not deleted");
        store.podcasts.remove(p.id);
        // Removes the podcast's comments from the index, the podcast from every playlist and every
        // notice that points at it.
        p.comments.forEach(c -> store.comments.remove(c.id));
        store.playlists.values().forEach(pl -> pl.podcastIds.remove(p.id));
        store.notices.removeIf(n -> n.podcastId == p.id);
        return ok("Podcast deleted");
    }

    private JsonObject reportPodcast(Request r) {
        Podcast p = store.podcasts.get(r.num("PodCastId"));
        if (p == null || r.str("Reason").isEmpty()) return fail("Report not saved");
        // Reports are only kept as text lines in the store.
        store.reports.add("podcast " + p.id + " by user " + r.num("CustomerID") + ": " + r.str("Reason"));
        return ok("Reported");
    }

    // ---- users ---------------------------------------------------------------------------------

    private JsonObject profile(Request r) {
        long me = r.num("LoginId");
        User u = store.user(r.num("SearchId"));
        if (u == null) return fail();
        JsonObject o = ok();
        o.add("Message", shapes.profile(u, me, true));
        return o;
    }

    /** Toggles: UserId follows or unfollows FollowerId. */
    private JsonObject follow(Request r) {
        User me = store.user(r.num("UserId")), other = store.user(r.num("FollowerId"));
        // A user cannot follow themselves or anyone store.hidden reports for the pair.
        if (me == null || other == null || me == other || store.hidden(me.id, other.id)) return fail("Not possible");
        // Toggles: if the follow existed it is removed from both sides; otherwise both sides are
        // added and a notice is sent.
        if (me.following.remove(other.id)) {
            other.followers.remove(me.id);
            return ok("Unfollowed");
        }
        me.following.add(other.id);
        other.followers.add(me.id);
        // Follow notices carry podcast id 0, which markRead relies on.
        store.notify(other.id, me.id, "Follow", 0, 0, display(me) + " started following you");
        return ok("Followed");
    }

    private static JsonObject valueOf(JsonArray list) {
        JsonObject v = new JsonObject();
        v.add("Value", list);
        return v;
    }

    private JsonObject followLists(long userId, long me) {
        User u = store.user(userId);
        if (u == null) return fail();
        JsonObject o = ok();
        o.add("Followers", valueOf(profiles(u.followers, me)));
        o.add("Following", valueOf(profiles(u.following, me)));
        return o;
    }

    private JsonObject channelFollowers(Request r) {
        long me = r.num("loginId");
        Channel c = store.channels.get(r.num("ChannelId"));
        if (c == null) return fail();
        JsonObject o = ok();
        o.add("Followers", valueOf(profiles(c.followers, me)));
        // Channels have no following list; an empty one keeps the answer in the same shape as the
        // user lists.
        o.add("Following", valueOf(new JsonArray()));
        return o;
    }

    /** Blocking also ends following both ways. */
    private JsonObject block(Request r) {
        User me = store.user(r.num("CustomerId")), other = store.user(r.num("ToBeBlockUserId"));
        if (me == null || other == null || me == other) return fail("Not possible");
        // Blocking cuts following in both directions. Unblocking only lifts the block and restores
        // none of those links.
        if (r.flag("block")) {
            me.blocked.add(other.id);
            me.following.remove(other.id);
            other.followers.remove(me.id);
            other.following.remove(me.id);
            me.followers.remove(other.id);
            return ok("User blocked");
        }
        me.blocked.remove(other.id);
        return ok("User unblocked");
    }

    /** Turns off (block=true) or on the new-podcast notifications from FollowerId. */
    private JsonObject muteUser(Request r) {
        User me = store.user(r.num("CustomerId")), other = store.user(r.num("FollowerId"));
        if (me == null || other == null) return fail();
        // upload() reads the muted set when it notifies followers.
        if (r.flag("block")) me.muted.add(other.id);
        else me.muted.remove(other.id);
        return ok();
    }

    private JsonObject blockedUsers(Request r) {
        User me = store.user(r.num("loginid"));
        if (me == null) return fail();
        // Blocked users are listed as stored, without the hidden filter the other lists use.
        return data(Shapes.array(me.blocked, id -> shapes.profile(store.user(id), me.id, false)));
    }

    private JsonObject reportUser(Request r) {
        User other = store.user(r.num("ToCustomerId"));
        if (other == null || r.str("Reason").isEmpty()) return fail("Report not saved");
        store.reports.add("user " + other.id + " by user " + r.num("CustomerID") + ": " + r.str("Reason"));
        return ok("Reported");
    }

    /** Case-insensitive substring search over user names, channel titles and podcast titles/texts/hashtags. */
    private JsonObject search(Request r) {
        long me = r.num("loginid");
        // The term is lowercased once. A leading "#" is stripped only for matching against tags,
        // which are stored lowercase, so "#Rain" matches the tag "rainy" and any title containing
        // "#rain".
        String term = r.str("SearchTerm").toLowerCase();
        if (term.isEmpty()) return fail();
        String tag = term.startsWith("#") ? term.substring(1) : term;
        JsonObject values = new JsonObject();
        values.add("PodCastList", podcasts(store.podcasts(me, p -> (p.title + " " + p.description).toLowerCase().contains(term)
                || p.tags.stream().anyMatch(k -> k.contains(tag))), me));
        // Channels must be visible to the viewer; users hidden from the viewer are left out.
        values.add("Channels", Shapes.array(store.channels.values().stream().filter(c -> visible(c, me)
                && c.title.toLowerCase().contains(term)).toList(), c -> shapes.channel(c, me)));
        values.add("UserProfilesList", Shapes.array(store.users.values().stream().filter(u -> !store.hidden(me, u.id)
                && (u.name().toLowerCase().contains(term) || u.userName.toLowerCase().contains(term))).toList(),
                u -> shapes.listedUser(u, me)));
        return data(values);
    }

    /** Part "ContactsList": a JSON array of {"Name","phone"}; numbers match users on their last ten digits. */
    private JsonObject contacts(Request r) {
        Multipart.Part part = r.parts.get("ContactsList");
        if (part == null) return fail();
        JsonArray list = new JsonArray();
        // Each contact matches a user on the last ten digits of its number, so "+91 98765 43210"
        // matches the phone 9876543210. Numbers with fewer than ten digits are marked not
        // registered.
        for (JsonElement e : JsonParser.parseString(part.text()).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String phone = c.has("phone") ? c.get("phone").getAsString() : "", digits = phone.replaceAll("\\D", "");
            User u = digits.length() < 10 ? null : store.userBy(x -> x.phone.equals(digits.substring(digits.length() - 10)));
            JsonObject o = new JsonObject();
            o.addProperty("Name", c.has("Name") ? c.get("Name").getAsString() : "");
            o.addProperty("PhoneNumber", phone);
            o.addProperty("Registered", u != null);
            // Matched users are shaped with 0 as the viewer.
            if (u != null) o.add("UserInfo", shapes.profile(u, 0, false));
            list.add(o);
        }
        JsonObject o = ok();
        o.add("ContactList", valueOf(list));
        return o;
    }

    // ---- channels ------------------------------------------------------------------------------

    private boolean visible(Channel c, long me) {
        // A private channel is visible only to its hosts.
        return c.isPublic || c.hosts.contains(me);
    }

    /**
     * Multipart parts named as APIInterface.saveChannel names its parameters. UInfo is the channel's
     * description as the request screen sends it; the creator hosts the channel; cover is the banner,
     * image the fallback.
     */
    private JsonObject createChannel(Request r) throws IOException {
        User u = store.user(r.num("UserId"));
        String title = r.str("channelName");
        if (u == null || title.isEmpty()) return fail("Channel name is required");
        // Channel titles are unique across all channels, regardless of case.
        if (store.channels.values().stream().anyMatch(c -> c.title.equalsIgnoreCase(title))) return fail("Channel name already taken");
        // A mutable list that starts with only the creator as host.
        List<Long> hosts = new ArrayList<>(List.of(u.id));
        Multipart.Part cover = r.file("cover"), image = r.file("image");
        Channel c = new Channel(store.newId("channel"), u.id, title, r.num("CatId"), r.num("LangId"),
                cover == null ? null : server.keep(cover, "jpg"), image == null ? null : server.keep(image, "jpg"),
                r.str("isPublic").isEmpty() || r.flag("isPublic"), hosts);
        store.channels.put(c.id, c);
        return ok("Channel created");
    }

    private JsonObject channelById(Request r) {
        long me = r.num("LoginId");
        Channel c = store.channels.get(r.num("ChannelId"));
        if (c == null || !visible(c, me)) return fail();
        return data(Shapes.array(List.of(c), x -> shapes.channel(x, me)));
    }

    /** Toggles the user's follow of the channel. */
    private JsonObject followChannel(Request r) {
        User u = store.user(r.num("UserId"));
        Channel c = store.channels.get(r.num("ChannelId"));
        if (u == null || c == null || !visible(c, u.id)) return fail();
        if (!c.followers.remove(u.id)) c.followers.add(u.id);
        return ok();
    }

    /** Categories that have channels, each with its channels. */
    private JsonObject channelsByCategories(Request r) {
        long me = r.num("loginid");
        JsonArray list = new JsonArray();
        // Follows the master category order; categories with no channel visible to the viewer are
        // skipped.
        for (JsonElement e : master.categories) {
            long id = e.getAsJsonObject().get("Id").getAsLong();
            List<Channel> in = store.channels.values().stream().filter(c -> c.categoryId == id && visible(c, me)).toList();
            if (in.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("CategoryId", id);
            o.addProperty("CategoryName", master.categoryTitle(id));
            o.add("Channels", Shapes.array(in, c -> shapes.channel(c, me)));
            list.add(o);
        }
        JsonObject o = ok();
        o.add("Categories", valueOf(list));
        return o;
    }

    // ---- playlists -----------------------------------------------------------------------------

    /** A user's playlist titles are unique, as the app finds playlists by title. */
    private JsonObject createPlaylist(Request r) {
        User u = store.user(r.num("CustomerId"));
        String title = r.str("title");
        if (u == null || title.isEmpty()) return fail("Playlist name is required");
        // Compared without regard to case and only among this user's playlists.
        if (store.playlists.values().stream().anyMatch(pl -> pl.userId == u.id && pl.title.equalsIgnoreCase(title)))
            return fail("Playlist already exists");
        Playlist pl = new Playlist(store.newId("playlist"), u.id, title);
        // An optional first track: a PodcastIds that is missing or not visible to the creator just
        // gives an empty playlist.
        Podcast p = podcast(r, "PodcastIds", u.id);
        if (p != null) pl.podcastIds.add(p.id);
        store.playlists.put(pl.id, pl);
        return ok("Playlist created");
    }

    private JsonObject playlists(Request r) {
        long userId = r.num("UserId"), me = r.num("loginid");
        return data(Shapes.array(store.playlists.values().stream().filter(pl -> pl.userId == userId).toList(),
                pl -> shapes.playlist(pl, me)));
    }

    private JsonObject playlistById(Request r) {
        Playlist pl = store.playlists.get(r.num("PlayListId"));
        if (pl == null) return fail();
        return data(shapes.playlist(pl, r.num("LoginId")));
    }

    private JsonObject addTrack(Request r) {
        Playlist pl = store.playlists.get(r.num("PlayListID"));
        // Visibility is checked for the playlist's owner, not for whoever makes the request.
        Podcast p = pl == null ? null : podcast(r, "PodcastIds", pl.userId);
        if (p == null) return fail("Not added");
        // A podcast can appear in a playlist only once.
        if (pl.podcastIds.contains(p.id)) return fail("Already in this playlist");
        pl.podcastIds.add(p.id);
        return ok("Added to playlist");
    }

    private JsonObject removeTrack(Request r) {
        Playlist pl = store.playlists.get(r.num("PlayListID"));
        // Fails when the playlist is unknown or the id was not in it.
        if (pl == null || !pl.podcastIds.remove(Long.valueOf(r.num("PodcastIds")))) return fail("Not removed");
        return ok("Removed from playlist");
    }

    private JsonObject deletePlaylist(Request r) {
        return store.playlists.remove(r.num("PlayListID")) == null ? fail("Not deleted") : ok("Playlist deleted");
    }

    // ---- notifications -------------------------------------------------------------------------

    private JsonObject notifications(Request r) {
        long me = r.num("loginid");
        // Copied and reversed, so the user's notices come in the reverse of the store's order.
        List<Notice> list = new ArrayList<>(store.notices.stream().filter(n -> n.userId == me).toList());
        Collections.reverse(list);
        return data(Shapes.array(list, shapes::notice));
    }

    /** The app sends the notice's podcast id (0 for Follow) as NotificationId. */
    private JsonObject markRead(Request r) {
        long me = r.num("loginid"), podcastId = r.num("NotificationId");
        // Every notice of the user with that podcast id gets the Status flag, so all Follow
        // notices, which share id 0, change together.
        store.notices.stream().filter(n -> n.userId == me && n.podcastId == podcastId).forEach(n -> n.read = r.flag("Status"));
        return ok();
    }
}
