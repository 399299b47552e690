package com.android.penmyth.activities;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import app.fragments.UserSearchFragment;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Helpers of the social job tests (a test helper of this issue, not of the shared base): other
 * users, podcasts and channels set up through the stand-in server's API, and taps on what the
 * screens show.
 */
public abstract class SocialJobTest extends JobTest {

    private static int made;

    private static MultipartBody.Part part(String name, Object value) {
        return MultipartBody.Part.createFormData(name, String.valueOf(value));
    }

    /** A signed-up user with a saved profile; the user name gets a number that keeps it unique. */
    protected static long user(String userName, String name) throws IOException {
        int n = ++made;
        long id = registerUser(String.format("7007%06d", n));
        api().setUpdatedProfileData(part("CustomerID", id), part("UserName", userName + "_" + n), part("FirstName", name),
                null, null, null, null, null, null, null).execute();
        return id;
    }

    /** A public podcast of the user (category Talk, English), as the upload form sends it; returns it as served. */
    protected static PodcastValues podcast(long userId, String title) throws IOException {
        api().savePodcast(part("Title", title), part("UserId", userId), part("Description", ""), part("CatId", 3),
                part("IsPublic", true), part("LangID", 1),
                MultipartBody.Part.createFormData("file", "voice.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[64])),
                part("ContainsExpliciteLanguage", false)).execute();
        return api().getUserPodcasts(userId, userId).execute().body().getPodcastData().getPodcastValues().get(0);
    }

    /** A public channel the user hosts (category Talk, English); returns it as served. */
    protected static ChannelIdsValue channel(long userId, String title) throws IOException {
        api().saveChannel(part("channelName", title), part("UserId", userId), part("CatId", 3), part("UInfo", ""),
                null, null, part("LangId", 1), part("isPublic", true)).execute();
        return api().getSearchTerm(userId, title).execute().body().getSearchTermData().getSearchTermValues().getChannelData().get(0);
    }

    /** Starts the app signed in as the user, on the dashboard. */
    protected static DashboardActivity dashboardAs(long userId) {
        signInAs(userId);
        Activity started = startApp();
        return (DashboardActivity) started;
    }

    /** Types a term into the dashboard's search box, sends it and opens the results screen. */
    protected static SearchActivity search(DashboardActivity dashboard, String term) {
        AutoCompleteTextView box = dashboard.findViewById(R.id.search_txt);
        box.setText(term);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        return follow(dashboard, SearchActivity.class);
    }

    /** A page of the search results. */
    protected static <T extends Fragment> T page(SearchActivity search, Class<T> type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Searches a user's name from the dashboard and opens the first user found. */
    protected static UsersProfileActivity profileFromSearch(DashboardActivity dashboard, String name) {
        SearchActivity search = search(dashboard, name);
        tap(page(search, UserSearchFragment.class).usersList.getChildAt(0).findViewById(R.id.open_user_profile));
        return follow(search, UsersProfileActivity.class);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Scrolls to a list position and lets the screen lay out what changed; returns the row shown there. */
    protected static View row(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    /** Taps a view that is shown. */
    protected static void tap(View view) {
        shadowOf(view).checkedPerformClick();
        settle();
    }

    /** The content of the latest dialog. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Taps a view of the latest dialog. */
    protected static void tapInDialog(int id) {
        tap(dialog().findViewById(id));
    }
}
