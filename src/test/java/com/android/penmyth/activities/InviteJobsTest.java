/*
 * Robolectric tests cover the invite-friends flow opened from the dashboard drawer: the referral
 * share sheet, and a contacts screen that reads the phone's address book, stores it in the local
 * database and splits it into people to invite and registered users to follow. The nested
 * PhoneBook provider is registered under the contacts authority, so the app's contact queries read
 * the rows that a test puts in its static list. signedIn prepares the account and the saved user
 * name that the sheet and the links use. A test must fill PhoneBook.people before it registers the
 * provider and opens the screen.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.android.penmyth.AccountJobTest;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.AppPreferences;
import app.database.DatabaseClient;

/** Inviting friends with the referral link, and the phone's contacts. */
public class InviteJobsTest extends AccountJobTest {

    /** The phone's address book: a contacts provider holding a name and a mobile number per contact. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so it is shared across tests and each test clears it before adding entries; an
         * entry is a display name followed by a phone number, and its index plus one is the
         * contact id.
         */
        static final List<String[]> people = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers two kinds of query. On the contacts URI it returns one row per person with id
         * and name; on any other URI it returns a mobile phone row only for the person whose id
         * ends the selection, so with two people a selection ending in " 2" yields the second
         * person's row and one ending in " 3" yields none.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean contacts = uri.equals(ContactsContract.Contacts.CONTENT_URI);
            MatrixCursor rows = new MatrixCursor(contacts ? new String[]{"_id", "display_name"}
                    : new String[]{"contact_id", "display_name", "mimetype", "data1", "data2"});
            for (int i = 0; i < people.size(); i++) {
                if (contacts) {
                    // Ids start at 1 so they match the id check in the data branch below.
                    rows.addRow(new Object[]{i + 1, people.get(i)[0]});
                } else if (selection.endsWith(" " + (i + 1))) {
                    rows.addRow(new Object[]{i + 1, people.get(i)[0], ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            people.get(i)[1], ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
                }
            }
            return rows;
        }

        /**
         * The provider only answers queries: type lookups return null and insert, delete and
         * update change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Signed in with a saved profile and a user name, as after the profile tab has loaded. */
    private static long signedIn(String name) throws Exception {
        // Saves user_name as the name followed by the numeric id, which is the handle the share
        // sheet shows and the end of the referral links; for example name inviter and id 7 give
        // inviter7.
        long me = user(name);
        signInAs(me);
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).editor.putString("user_name", name + me).commit();
        return me;
    }

    /** From the dashboard's drawer, its first row. */
    private static InviteUsersIntroActivity openInviteFriends() {
        // The drawer's row views are built with populateItems so that getChildAt(0) returns a
        // view; that first row opens the invite intro screen.
        DashboardActivity dashboard = (DashboardActivity) startApp();
        ListView drawer = dashboard.findViewById(R.id.navigation_list);
        shadowOf(drawer).populateItems();
        drawer.getChildAt(0).findViewById(R.id.layout).performClick();
        return follow(dashboard, InviteUsersIntroActivity.class);
    }

    /**
     * Makes the list build its row views so getChildCount and getChildAt see the adapter's rows,
     * then returns the same list so calls can be chained.
     */
    private static ListView rows(ListView list) {
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void inviteFriendsSharesTheReferralLink() throws Exception {
        long me = signedIn("inviter");
        InviteUsersIntroActivity intro = openInviteFriends();
        // The invite button opens a sheet whose user name reads @ followed by the stored handle.
        intro.findViewById(R.id.invite_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("@inviter" + me, ((TextView) sheet.findViewById(R.id.user_name_txt)).getText().toString());

        // Copying puts a referral link ending in the handle on the clipboard and confirms with a
        // toast; the shared link below differs in shape, with the user id placed before the
        // handle.
        sheet.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) intro.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.tunevale.example/ref/inviter" + me, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied!", ShadowToast.getTextOfLatestToast());

        String link = "http://tunevale.example/ref/" + me + "/inviter" + me;
        int[] targets = {R.id.whatsapp_share_btn, R.id.messenger_btn, R.id.insta_share_btn};
        String[] apps = {"com.whatsapp", "com.facebook.orca", "com.instagram.android"};
        // Each of the three messaging buttons starts an intent aimed at the package at the same
        // index in apps, read in order from the queue of started activities.
        for (int i = 0; i < targets.length; i++) {
            sheet.findViewById(targets[i]).performClick();
            Intent shared = shadowOf(intro).getNextStartedActivity();
            assertEquals(apps[i], shared.getPackage());
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        }
        // The mail button starts a wrapper intent whose EXTRA_INTENT is the one aimed at the mail
        // app's package.
        sheet.findViewById(R.id.gmail_share_btn).performClick();
        Intent mail = shadowOf(intro).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void contactsAreCheckedWithTheServerStoredThenInvitedOrFollowed() throws Exception {
        // Only the first phone number belongs to a registered user, so one contact goes to the
        // follow side and the other to the invite side.
        String friendPhone = phone();
        long friend = user("friend", "friend", friendPhone);
        long me = signedIn("host");
        PhoneBook.people.clear();
        PhoneBook.people.add(new String[]{"Fran Friend", friendPhone});
        PhoneBook.people.add(new String[]{"Stan Stranger", "9551999001"});
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

        // Without the permission the invite asks for it; once answered the contacts screen opens.
        InviteUsersIntroActivity intro = openInviteFriends();
        // The dialog's invite button triggers the contacts permission request; the test grants
        // both permissions and passes the result back by hand, clearing started activities first
        // so the next one read is the contacts screen.
        intro.findViewById(R.id.invite_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.invite_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(intro).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, asked.requestedPermissions);
        shadowOf(intro).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        InviteContactsActivity contacts = follow(intro, InviteContactsActivity.class);
        // Contacts load asynchronously, so the test waits until both are read and then checks that
        // both were saved to the local database.
        settleUntil(() -> contacts.allContacts.size() == 2);
        assertEquals(2, DatabaseClient.getInstance(contacts).getAppDatabase().contactDao().getAllContacts().size());

        // Invite: the stranger, by SMS or WhatsApp
        ListView invite = rows(contacts.inviteFragment.contactList);
        // Only the unregistered contact is listed for inviting; its follow button starts an SMS
        // intent to that number with the referral link in the body.
        assertEquals(1, invite.getChildCount());
        assertEquals("Stan Stranger", ((TextView) invite.getChildAt(0).findViewById(R.id.name_txt)).getText().toString());
        invite.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Uri.parse("smsto:9551999001"), sms.getData());
        assertTrue(sms.getStringExtra("sms_body").contains("/ref/" + me + "/host" + me));
        // The chat button needs an activity registered for https views before it starts anything;
        // the started link then carries the contact's number after a 91 prefix.
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        shadowOf(contacts.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(contacts.getPackageManager()).addIntentFilterForActivity(whatsapp, new IntentFilter(Intent.ACTION_VIEW) {{
            addCategory(Intent.CATEGORY_DEFAULT);
            addDataScheme("https");
        }});
        invite.getChildAt(0).findViewById(R.id.whatsapp_share).performClick();
        assertTrue(shadowOf(contacts).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone=919551999001&text="));

        // Follow friends: the registered one, after confirming
        contacts.findViewById(R.id.follow_friends_section).performClick();
        ListView friends = rows(contacts.followFragment.listView);
        assertEquals(1, friends.getChildCount());
        assertTrue(friends.getChildAt(0).findViewById(R.id.follow_btn).isShown());
        friends.getChildAt(0).findViewById(R.id.follow_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to follow ?", ((TextView) confirm.findViewById(R.id.header_txt)).getText().toString());
        confirm.findViewById(R.id.save_btn).performClick();
        settle();
        assertTrue(api().getUsersProfileResponse(me, friend).execute().body().getProfileResponse().isYourFollowing());

        // Sync clears the stored contacts and reads the phone's again
        PhoneBook.people.add(new String[]{"Newt New", "9551999002"});
        contacts.findViewById(R.id.sync).performClick();
        settleUntil(() -> contacts.allContacts.size() == 3);
        assertEquals(3, DatabaseClient.getInstance(contacts).getAppDatabase().contactDao().getAllContacts().size());
        assertEquals(2, rows(contacts.inviteFragment.contactList).getChildCount());
    }

    @Test
    public void theStoredContactsShowAgainAfterTheScreenIsRecreated() throws Exception {
        signedIn("rotator");
        PhoneBook.people.clear();
        PhoneBook.people.add(new String[]{"Stan Stranger", "9551999003"});
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The activity is built directly with the read permission already granted, so no
        // permission request is made.
        ActivityController<InviteContactsActivity> screen = Robolectric.buildActivity(InviteContactsActivity.class).setup();
        settleUntil(() -> screen.get().allContacts.size() == 1);

        // Recreating swaps the activity instance, so screen.get() returns the new one; the main
        // looper is advanced two seconds so work posted during the rebuild runs before the rows
        // are counted.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, rows(screen.get().inviteFragment.contactList).getChildCount());
    }
}
