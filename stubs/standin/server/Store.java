// Stand-in for the app's backend, for local runs and tests: the in-memory state (no database).
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Users, podcasts, comments, channels, playlists, notifications, plays, reports and pending OTPs. */
final class Store {

    /** The setting names the app sends to setting/Update and reads from setting/Get. */
    static final List<String> SETTINGS = List.of("DownloadUsingMobileData", "SaveMyAudioInPhoneStorage",
            "ShowOnlySubscribedPodcasts", "LetOthersTagMeInPodcasts", "OnlyFollowersCanComment",
            "NotificationsOnlyFromSubscribed", "ShowTopListenersList", "ShowFollowedPodcastersList");

    static final class User {
        final long id, joined = System.currentTimeMillis();
        String phone = "", fbId = "", instaId = "", fcmToken = "", avatarUrl;
        String firstName = "", lastName = "", userName = "", email = "", gender = "", dobDay = "", dobMonth = "", dobYear = "";
        boolean verified;
        long lastSeen;
        final Map<String, Boolean> settings = new HashMap<>();
        /** following: whom this user follows; blocked: users this user blocked; muted: users whose new-post notices are off. */
        final Set<Long> following = new LinkedHashSet<>(), followers = new LinkedHashSet<>(),
                blocked = new LinkedHashSet<>(), muted = new HashSet<>();

        User(long id) {
            this.id = id;
        }

        String name() {
            return (firstName + " " + lastName).trim();
        }

        boolean setting(String name) {
            return settings.getOrDefault(name, false);
        }
    }

    static final class Podcast {
        final long id, userId, categoryId, languageId, seconds, created = System.currentTimeMillis();
        final String title, description, mediaUrl, imageUrl;
        final boolean isPublic, explicit;
        final List<String> tags; // keys of hashTags
        final Set<Long> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();

        Podcast(long id, long userId, String title, String description, String mediaUrl, String imageUrl, long seconds,
                long categoryId, long languageId, boolean isPublic, boolean explicit, List<String> tags) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.description = description;
            this.mediaUrl = mediaUrl;
            this.imageUrl = imageUrl;
            this.seconds = seconds;
            this.categoryId = categoryId;
            this.languageId = languageId;
            this.isPublic = isPublic;
            this.explicit = explicit;
            this.tags = tags;
        }
    }

    /** A comment on a podcast, or (in replies of one) a reply to a comment. */
    static final class Comment {
        final long id, podcastId, userId, time = System.currentTimeMillis();
        final String text;
        final List<Comment> replies = new ArrayList<>();

        Comment(long id, long podcastId, long userId, String text) {
            this.id = id;
            this.podcastId = podcastId;
            this.userId = userId;
            this.text = text;
        }
    }

    static final class Channel {
        final long id, userId, categoryId, languageId;
        final String title, coverUrl, imageUrl;
        final boolean isPublic;
        final List<Long> hosts; // the creator first
        final Set<Long> followers = new LinkedHashSet<>();

        Channel(long id, long userId, String title, long categoryId, long languageId, String coverUrl, String imageUrl,
                boolean isPublic, List<Long> hosts) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.categoryId = categoryId;
            this.languageId = languageId;
            this.coverUrl = coverUrl;
            this.imageUrl = imageUrl;
            this.isPublic = isPublic;
            this.hosts = hosts;
        }
    }

    static final class Playlist {
        final long id, userId, created = System.currentTimeMillis();
        final String title;
        final List<Long> podcastIds = new ArrayList<>();

        Playlist(long id, long userId, String title) {
            this.id = id;
            this.userId = userId;
            this.title = title;
        }
    }

    /** A notification to userId about actorId's action (Like, Comment, CommentReply, Follow, PodcastUploaded). */
    static final class Notice {
        final long userId, actorId, podcastId, podcasterId, time = System.currentTimeMillis();
        final String action, message;
        boolean read;

        Notice(long userId, long actorId, String action, long podcastId, long podcasterId, String message) {
            this.userId = userId;
            this.actorId = actorId;
            this.action = action;
            this.podcastId = podcastId;
            this.podcasterId = podcasterId;
            this.message = message;
        }
    }

    record Play(long podcastId, long listenerId, long seconds) {
    }

    record Tag(long id, String name) {
    }

    /** A code "sent" to a number: userId 0 for sign-in, else the user changing to this number. */
    record Otp(String code, String sms, long userId, long expires) {
    }

    private final Map<String, Long> lastIds = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Podcast> podcasts = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new HashMap<>();
    final Map<Long, Channel> channels = new LinkedHashMap<>();
    final Map<Long, Playlist> playlists = new LinkedHashMap<>();
    final Map<String, Tag> hashTags = new LinkedHashMap<>(); // by lower-case name
    final List<Notice> notices = new ArrayList<>();
    final List<Play> plays = new ArrayList<>();
    final List<String> reports = new ArrayList<>();
    final Map<String, Otp> otps = new HashMap<>(); // by phone number
    final Set<Long> popupShown = new HashSet<>();

    /** The next id of a kind (user, podcast, comment, tag, channel, playlist), from 1. */
    long newId(String kind) {
        return lastIds.merge(kind, 1L, Long::sum);
    }

    User user(long id) {
        return users.get(id);
    }

    User userBy(Predicate<User> test) {
        return users.values().stream().filter(test).findFirst().orElse(null);
    }

    /** Either one blocked the other. */
    boolean hidden(long me, long other) {
        User a = users.get(me), b = users.get(other);
        return a != null && b != null && (a.blocked.contains(other) || b.blocked.contains(me));
    }

    /** Podcasts me may see: public ones and my own, not those of users blocked either way. */
    boolean visible(Podcast p, long me) {
        return (p.isPublic || p.userId == me) && !hidden(me, p.userId);
    }

    /** Podcasts me may see, filtered, newest first. */
    List<Podcast> podcasts(long me, Predicate<Podcast> test) {
        return podcasts.values().stream().filter(p -> visible(p, me) && test.test(p))
                .sorted(Comparator.comparingLong((Podcast p) -> p.created).thenComparingLong(p -> p.id).reversed())
                .collect(Collectors.toList());
    }

    long playCount(Podcast p) {
        return plays.stream().filter(x -> x.podcastId == p.id).count();
    }

    /** Plays beyond each listener's first one. */
    long loopPlays(Podcast p) {
        return playCount(p) - plays.stream().filter(x -> x.podcastId == p.id).map(Play::listenerId).distinct().count();
    }

    /** Seconds played of a user's podcasts. */
    long playedSecondsOf(long authorId) {
        return plays.stream().filter(x -> {
            Podcast p = podcasts.get(x.podcastId);
            return p != null && p.userId == authorId;
        }).mapToLong(Play::seconds).sum();
    }

    long commentCount(Podcast p) {
        return p.comments.size() + p.comments.stream().mapToLong(c -> c.replies.size()).sum();
    }

    /** Records a notice unless it is to oneself, or the recipient takes notices only from those it follows. */
    void notify(long userId, long actorId, String action, long podcastId, long podcasterId, String message) {
        User to = users.get(userId);
        if (to == null || userId == actorId) return;
        if (to.setting("NotificationsOnlyFromSubscribed") && !to.following.contains(actorId)) return;
        notices.add(new Notice(userId, actorId, action, podcastId, podcasterId, message));
    }
}
