package com.android.penmyth.activities;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.penmyth.app.R;

import java.io.IOException;

import app.fragments.UserSearchFragment;

/**
 * Helpers of the social job tests: channels set up through the stand-in server's API, the
 * dashboard of a signed-in user, and its search.
 */
public abstract class SocialJobTest extends JobTest {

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
}
