// Stand-in for the app's backend, for local runs and tests: the JSON shapes the app's Gson models read
// (keys exactly as their @SerializedName, misspellings included), seen by the viewer "me".
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import standin.server.Store.Channel;
import standin.server.Store.Comment;
import standin.server.Store.Notice;
import standin.server.Store.Playlist;
import standin.server.Store.Podcast;
import standin.server.Store.User;

/**
 * Turns Store records and MasterData lookups into Gson objects for one viewer id, "me", which
 * decides the viewer-relative flags and which podcasts are counted or listed through
 * store.podcasts(me, filter); follow passes 0 as the viewer instead. Builders nest one another:
 * podcast, channel and notice embed profile, always with withPodcasts false, so a podcast's user
 * never lists podcasts again, and comment builds on reply, renaming its ReplyCustomer key to
 * Customer before adding the replies. Phone and email go out only when the shaped user is the
 * viewer. Dates use the JVM's default time zone, and ago measures from the current clock, so the
 * same record can read differently between calls.
 */
final class Shapes {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneId.systemDefault());
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy").withZone(ZoneId.systemDefault());

    private final Store store;
    private final MasterData master;

    Shapes(Store store, MasterData master) {
        this.store = store;
        this.master = master;
    }

    static <T> JsonArray array(Collection<T> items, Function<T, JsonElement> shape) {
        JsonArray a = new JsonArray();
        items.forEach(i -> a.add(shape.apply(i)));
        return a;
    }

    static String date(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    /** "just now", "5 min ago", "3 hours ago", "2 days ago", then the day. */
    static String ago(long millis) {
        long s = (System.currentTimeMillis() - millis) / 1000;
        if (s < 60) return "just now";
        if (s < 3600) return s / 60 + " min ago";
        if (s < 86400) return s / 3600 + (s < 7200 ? " hour ago" : " hours ago");
        if (s < 30 * 86400) return s / 86400 + (s < 2 * 86400 ? " day ago" : " days ago");
        return DAY.format(Instant.ofEpochMilli(millis));
    }

    /** Play time as the app shows it, e.g. "00:12:03s". */
    static String playTime(long seconds) {
        return String.format("%02d:%02d:%02ds", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** ProfileResponse; phone and email only to the user themself. */
    JsonObject profile(User u, long me, boolean withPodcasts) {
        User viewer = store.user(me);
        JsonObject o = new JsonObject();
        o.addProperty("Id", u.id);
        o.addProperty("Name", u.name());
        o.addProperty("UserName", u.userName);
        o.addProperty("Gender", u.gender);
        if (u.id == me) {
            o.addProperty("Phone", u.phone);
            o.addProperty("Email", u.email);
        }
        o.addProperty("ProfilePicture", u.avatarUrl);
        o.addProperty("isVerified", u.verified);
        o.addProperty("IsYourFollower", u.following.contains(me));
        o.addProperty("IsYouFollowing", u.followers.contains(me));
        o.addProperty("Online", System.currentTimeMillis() - u.lastSeen < 5 * 60_000);
        o.addProperty("TotalFollowers", u.followers.size());
        o.addProperty("TotalFollowing", u.following.size());
        long played = store.playedSecondsOf(u.id);
        o.addProperty("TotalPlay", played);
        o.addProperty("TotalPlayChar", playTime(played));
        List<Podcast> own = store.podcasts(me, p -> p.userId == u.id);
        o.addProperty("TotalPodCast", own.size());
        o.addProperty("IsBlockedByYou", viewer != null && viewer.blocked.contains(u.id));
        o.addProperty("IsYouBlockedHisNotification", viewer != null && viewer.muted.contains(u.id));
        if (withPodcasts) o.add("PodCasts", array(own, p -> podcast(p, me)));
        return o;
    }

    /** PodcastValues; PID is the podcast id too (share links carry PID, GetByPodcastId takes it as Id). */
    JsonObject podcast(Podcast p, long me) {
        JsonObject o = new JsonObject();
        o.addProperty("PodCastId", p.id);
        o.addProperty("PID", p.id);
        o.addProperty("Title", p.title);
        o.addProperty("MediaUrl", p.mediaUrl);
        o.addProperty("MediaSeconds", p.seconds);
        o.addProperty("MediaSecondsChar", String.format("%02d:%02d", p.seconds / 60, p.seconds % 60));
        o.addProperty("CreateDate", date(p.created));
        o.addProperty("CreateDateChar", ago(p.created));
        o.addProperty("Play", String.valueOf(store.playCount(p)));
        o.addProperty("loopPlay", store.loopPlays(p));
        o.addProperty("Likes", p.likes.size());
        o.addProperty("Comments", store.commentCount(p));
        o.addProperty("Shares", 0);
        o.addProperty("IsLikedByMe", p.likes.contains(me));
        o.addProperty("IsharedByMe", false);
        String category = master.categoryTitle(p.categoryId);
        o.addProperty("CategoriesText", category);
        o.add("Categories", category.isEmpty() ? new JsonArray() : categoryArray(p.categoryId, category));
        JsonArray tags = new JsonArray();
        for (String key : p.tags) {
            JsonObject t = new JsonObject();
            t.addProperty("id", store.hashTags.get(key).id());
            t.addProperty("name", store.hashTags.get(key).name());
            tags.add(t);
        }
        o.addProperty("HashTagsText", String.join(",", p.tags.stream().map(k -> store.hashTags.get(k).name()).toList()));
        o.add("HashTags", tags);
        o.add("User", profile(store.user(p.userId), me, false));
        o.addProperty("podcastBGimage", p.imageUrl);
        o.addProperty("IsUploadedByAdmin", false);
        return o;
    }

    /** [PodcastCategoryData] of one category. */
    static JsonArray categoryArray(long id, String title) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", title);
        c.addProperty("se_name", title.toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        c.addProperty("description", title);
        JsonArray a = new JsonArray();
        a.add(c);
        return a;
    }

    /** UserInfo: the signed-in user's own record. */
    JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("CustomerID", u.id);
        o.addProperty("FirstName", u.firstName);
        o.addProperty("LastName", u.lastName);
        o.addProperty("UserName", u.userName);
        o.addProperty("Email", u.email);
        o.addProperty("EmailToValidate", ""); // no e-mail verification step exists
        o.addProperty("Phone", u.phone);
        o.addProperty("Gender", u.gender);
        o.addProperty("DateOfBirthDay", u.dobDay);
        o.addProperty("DateOfBirthMonth", u.dobMonth);
        o.addProperty("DateOfBirthYear", u.dobYear);
        o.addProperty("isVerified", u.verified);
        o.addProperty("AvtarUrl", u.avatarUrl);
        o.addProperty("TotalPodCast", store.podcasts(u.id, p -> p.userId == u.id).size());
        long played = store.playedSecondsOf(u.id);
        o.addProperty("TotalPlay", played);
        o.addProperty("TotalPlayChar", playTime(played));
        o.add("Followers", array(u.followers, id -> follow(store.user(id))));
        o.add("Following", array(u.following, id -> follow(store.user(id))));
        o.addProperty("IsNotify", true);
        o.addProperty("JoinDate", date(u.joined));
        o.addProperty("FbId", u.fbId);
        o.addProperty("InstGramId", u.instaId);
        return o;
    }

    /** FollowersData / FollowingData. */
    private JsonObject follow(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", u.id);
        o.addProperty("Name", u.name());
        o.addProperty("UserName", u.userName);
        o.addProperty("ProfilePicture", u.avatarUrl);
        o.addProperty("TotalPodCast", store.podcasts(0, p -> p.userId == u.id).size());
        o.addProperty("TotalFollowers", u.followers.size());
        o.addProperty("TotalFollowing", u.following.size());
        o.addProperty("TotalPlay", store.playedSecondsOf(u.id));
        return o;
    }

    /** UserProfileListData (search results). */
    JsonObject listedUser(User u, long me) {
        JsonObject p = profile(u, me, false), o = new JsonObject();
        for (String key : new String[]{"Id", "Name", "UserName", "ProfilePicture", "Gender", "Phone", "IsYourFollower",
                "IsYouFollowing", "TotalFollowers", "TotalFollowing", "TotalPlay", "TotalPodCast"}) {
            if (p.has(key)) o.add(key, p.get(key));
        }
        if (u.id == me) o.addProperty("EmailId", u.email);
        o.addProperty("JoinDate", date(u.joined));
        return o;
    }

    /** UserPodcastData: a comment's author. */
    JsonObject author(User u, long me) {
        JsonObject o = new JsonObject();
        o.addProperty("CustomerId", u.id);
        o.addProperty("UserName", u.userName);
        o.addProperty("Url", u.avatarUrl);
        o.addProperty("isFollowedByMe", u.followers.contains(me));
        o.addProperty("isFollowToMe", u.following.contains(me));
        return o;
    }

    /** PostedCommentsData with its replies. */
    JsonObject comment(Comment c, long me) {
        JsonObject o = reply(c, me);
        o.add("Customer", o.remove("ReplyCustomer"));
        o.add("ReplyComments", array(c.replies, r -> reply(r, me)));
        return o;
    }

    /** SubPostedCommentsData. */
    JsonObject reply(Comment c, long me) {
        JsonObject o = new JsonObject();
        o.addProperty("CommentId", c.id);
        o.addProperty("CommentMsg", c.text);
        o.addProperty("CommentedDate", date(c.time));
        o.addProperty("CommentedDateChar", ago(c.time));
        o.add("ReplyCustomer", author(store.user(c.userId), me));
        return o;
    }

    /** ChannelIdsValue; its podcasts are its hosts' podcasts. */
    JsonObject channel(Channel c, long me) {
        List<Podcast> list = store.podcasts(me, p -> c.hosts.contains(p.userId));
        JsonObject o = new JsonObject();
        o.addProperty("ChannelId", c.id);
        o.addProperty("Title", c.title);
        o.addProperty("MediaUrl", c.coverUrl != null ? c.coverUrl : c.imageUrl);
        o.addProperty("Play", String.valueOf(list.stream().mapToLong(store::playCount).sum()));
        o.addProperty("Followers", c.followers.size());
        o.addProperty("podcastsCount", list.size());
        o.addProperty("IsFollowedByMe", c.followers.contains(me));
        o.addProperty("IsLikedByMe", false);
        o.addProperty("IsharedByMe", false);
        o.addProperty("HostedCustomerText", String.join(", ", c.hosts.stream().map(id -> {
            User h = store.user(id);
            return h.name().isEmpty() ? h.userName : h.name();
        }).toList()));
        o.add("hostedCostomers", array(c.hosts, id -> profile(store.user(id), me, false)));
        String category = master.categoryTitle(c.categoryId);
        o.addProperty("CategoriesText", category);
        o.add("Categories", category.isEmpty() ? new JsonArray() : categoryArray(c.categoryId, category));
        o.add("podcasts", array(list, p -> podcast(p, me)));
        o.add("User", profile(store.user(c.userId), me, false));
        o.addProperty("Language", master.languageName(c.languageId));
        return o;
    }

    /** PlaylistValues. */
    JsonObject playlist(Playlist pl, long me) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", pl.id);
        o.addProperty("Title", pl.title);
        List<Podcast> list = pl.podcastIds.stream().map(store.podcasts::get)
                .filter(p -> p != null && store.visible(p, me)).toList();
        o.add("podcasts", array(list, p -> podcast(p, me)));
        o.addProperty("countTracks", list.size());
        o.addProperty("CreatedOn", date(pl.created));
        return o;
    }

    /** NotificationsValue; PodcastData is always present (an empty podcast for Follow) as the app reads its id. */
    JsonObject notice(Notice n) {
        JsonObject o = new JsonObject();
        o.addProperty("Action", n.action);
        o.addProperty("Title", n.action);
        o.addProperty("Message", n.message);
        o.addProperty("Time", ago(n.time));
        o.addProperty("ReadUnreadStatus", n.read);
        o.add("NotificationCustomer", profile(store.user(n.actorId), n.userId, false));
        Podcast p = store.podcasts.get(n.podcastId);
        o.add("PodcastData", p != null ? podcast(p, n.userId) : new JsonObject());
        User podcaster = store.user(n.podcasterId);
        if (podcaster != null) o.add("Podcaster", profile(podcaster, n.userId, false));
        return o;
    }
}
