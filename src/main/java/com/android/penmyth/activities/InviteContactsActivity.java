/*
 * Runs a screen with two pages: contacts to invite, and contacts already registered who can be
 * followed. It also offers several ways to share a referral text. On each resume, loadContacts
 * checks READ_CONTACTS. With the permission it reads the cached contacts from the local database,
 * splits them by their registered flag into two lists, and passes those to the two fragments. When
 * the cache is empty, LoadContacts reads the device contacts on a worker thread, uploadContacts
 * sends them as JSON, and contactsCallback hands a successful reply to processContactList, which
 * splits and shows the list and writes it to the cache so later resumes take the cached path. The
 * sync button empties the cache to force a new read, and PagerAdapter keeps the fragment fields
 * pointing at the instances the pager really shows.
 */
package com.android.penmyth.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import common.util.NetworkUtils;

import com.android.penmyth.custom.CustomViewPager;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.models.ContactDetails;
import com.android.penmyth.network.response.ContactListResponse;
import com.android.penmyth.network.response.ContactListValue;
import com.android.penmyth.network.response.ProfileResponse;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.database.DatabaseClient;
import app.model.CachedContact;
import app.fragments.ContactsFragment;
import app.fragments.InviteContactFragment;
import app.network.ApiClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the toolbar buttons and both tab headers, routing every click
 * through the single onClick switch by view id; the invite dialog's buttons use their own
 * anonymous listeners instead.
 */
public class InviteContactsActivity extends BaseActivity implements View.OnClickListener {

    public PagerAdapter pagerAdapter;
    public CustomViewPager viewPager;

    /**
     * Device contacts as read by readDeviceContacts; LoadContacts replaces the whole list and
     * uploadContacts serializes whatever it holds at that moment.
     */
    public ArrayList<ContactDetails> contactDetails;
    public ShareDialog facebookShareHelper;
    /**
     * Full contact list from the cache or the server; the two lists below are rebuilt from it each
     * time it changes, with each entry going to exactly one of them by isRegistered.
     */
    public ArrayList<ContactListValue> allContacts;
    public ArrayList<ContactListValue> registeredContacts;
    public ArrayList<ContactListValue> nonRegisteredContacts;
    /**
     * These two references start as the instances made in onCreate but are overwritten by
     * PagerAdapter.instantiateItem, so they always name the fragments the pager displays.
     */
    public ContactsFragment followFragment;
    public InviteContactFragment inviteFragment;
    /**
     * Built once in onCreate from the customer id and user name stored at that time; every share
     * action and the invite fragment reuse the same text.
     */
    public String shareText;
    public RelativeLayout inviteContactsSection;
    public PenmythTextView inviteContactsTxt;
    public RelativeLayout followFriendsSection;
    public PenmythTextView followFriendsTxt;
    public View inviteContactsLine;
    public View followFriendsLine;
    public ProgressBar progressBar;
    public Dialog inviteDialog;
    /**
     * Created on the main thread in onCreate, so runnables posted to it run on the UI thread where
     * the fragments can be touched.
     */
    public Handler handler;
    /**
     * Stops loadContacts from asking for the permission on every resume; without it each onResume
     * with the permission still missing, including the one after the permission dialog closes,
     * would request it again. Sync resets it.
     */
    private boolean contactsPermissionRequested;

    @Override
    public int getLayoutId() {
        // Layout resource handed to BaseActivity through this hook.
        return R.layout.activity_invitecontacts;
    }

    /**
     * Left empty; all view lookups and listeners are set up in onCreate instead.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first so the content view exists before the findViewById calls below.
        super.onCreate(savedInstanceState);
        View dashboardBar = findViewById(R.id.dashboard_bar);
        View inviteContactBar = findViewById(R.id.invitecontacts_bar);
        // The shared layout holds both bars; this screen hides the dashboard one and shows its
        // own.
        dashboardBar.setVisibility(View.GONE);
        inviteContactBar.setVisibility(View.VISIBLE);

        View imgInfo = findViewById(R.id.invitecontacts_back_btn);
        ImageView whatsappShare = findViewById(R.id.whatsapp_share);
        ImageView fbShare = findViewById(R.id.fb_share);
        ImageView share = findViewById(R.id.share);
        ImageView sync = findViewById(R.id.sync);
        imgInfo.setOnClickListener(this);
        whatsappShare.setOnClickListener(this);
        fbShare.setOnClickListener(this);
        share.setOnClickListener(this);
        sync.setOnClickListener(this);
        handler = new Handler();
        facebookShareHelper = new ShareDialog(this);
        contactDetails = new ArrayList<>();
        allContacts = new ArrayList<>();
        nonRegisteredContacts = new ArrayList<>();
        registeredContacts = new ArrayList<>();

        viewPager = findViewById(R.id.custom_pager);
        inviteContactsSection = findViewById(R.id.invite_contacts_section);
        followFriendsSection = findViewById(R.id.follow_friends_section);
        inviteContactsTxt = findViewById(R.id.invite_contacts_txt);
        inviteContactsLine = findViewById(R.id.invite_contacts_line);
        followFriendsTxt = findViewById(R.id.follow_friends_txt);
        followFriendsLine = findViewById(R.id.follow_friends_line);
        progressBar = findViewById(R.id.progressBar);
        inviteContactsSection.setOnClickListener(this);
        followFriendsSection.setOnClickListener(this);

        // Turns the given code point into an emoji string through the utility; it is repeated six
        // times, separated by spaces, at the end of shareText.
        String bullet = NetworkUtils.getEmojiByUnicode(128159);
        // Referral link part: customer id then user name as two path segments, both read from
        // AppPreferences when the screen is created.
        shareText = "Tunebrook - 100% Free Music, Audio Stories and Podcasts !!!\nInstall Tunebrook App for Free and Listen music, poetry, podcasts and many more.\nhttp://tunebrook.example/ref/" + AppPreferences.getInstance(this).getCustomerId() + "/" + AppPreferences.getInstance(this).getUserName() + "\n" + bullet + " " + bullet + " " + bullet + " " + bullet + " " + bullet + " " + bullet;

        // The order of addFragment calls fixes the page indexes: invite at 0, follow at 1. The
        // setCurrentItem calls in onClick and the position test in instantiateItem depend on that
        // order.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        inviteFragment = new InviteContactFragment();
        followFragment = new ContactsFragment();
        pagerAdapter.addFragment(inviteFragment);
        pagerAdapter.addFragment(followFragment);
        // With two pages a limit of 1 keeps both alive, so both fragments exist to receive
        // showContacts whichever tab is open.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
    }

    // Shows the cached contacts, or reads the device contacts when nothing is cached yet.
    public final void loadContacts() {
        // Before Android M, dangerous permissions are granted at install, so the runtime check is
        // only done from M on.
        boolean isPermissionGranted = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            isPermissionGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        } else {
            isPermissionGranted = true;
        }
        if (isPermissionGranted) {

            // Reads every cached row synchronously on the calling thread, which is the UI thread
            // for both callers, onResume and the sync click.
            List<CachedContact> userAccounts = DatabaseClient.getInstance(this).getAppDatabase()
                    .contactDao().getAllContacts();

            // A non-empty cache is shown directly; an empty one falls through to a fresh device
            // read and upload.
            if (userAccounts.size() != 0) {
                allContacts.clear();
                registeredContacts.clear();
                nonRegisteredContacts.clear();
                // Rebuilds each ContactListValue and its ProfileResponse from a cached row,
                // mirroring the field mapping processContactList uses when writing the cache, so a
                // contact looks the same whether it came from the server or the cache.
                for (int i = 0; i < userAccounts.size(); i++) {
                    ContactListValue contactListValue = new ContactListValue();
                    CachedContact userAccount = userAccounts.get(i);
                    contactListValue.setName(userAccount.name);
                    contactListValue.setPhoneNumber(userAccount.phoneNumber);
                    contactListValue.setRegistered(userAccount.registered);

                    ProfileResponse profileResponse = new ProfileResponse();
                    profileResponse.setUsername(userAccount.userName);
                    profileResponse.setName(userAccount.profileName);
                    profileResponse.setId(userAccount.profileId);
                    profileResponse.setProfilePicture(userAccount.profilePicture);
                    profileResponse.setYourFollower(userAccount.yourFollower);
                    profileResponse.setYourFollowing(userAccount.youFollowing);
                    contactListValue.setProfileResponse(profileResponse);
                    allContacts.add(contactListValue);
                }
                // Same partition rule as processContactList: registered contacts go to the follow
                // page, the rest to the invite page.
                if (allContacts.size() != 0) {
                    for (ContactListValue contactListValue : allContacts) {
                        if (contactListValue.isRegistered()) {
                            registeredContacts.add(contactListValue);
                        } else
                            nonRegisteredContacts.add(contactListValue);
                    }
                }

                // Hands the lists over one second later on the UI thread. The runnable reads the
                // fragment fields when it runs, so it uses whichever instances instantiateItem has
                // stored by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment fields can be reassigned by the pager but are never set to
                        // null in this code; the checks only guard the call.
                        if (inviteFragment != null)
                            inviteFragment.showContacts(nonRegisteredContacts, shareText);
                        if (followFragment != null)
                            followFragment.showContacts(registeredContacts);
                    }
                }, 1000);
            } else {
                // Empty cache: LoadContacts reads the device contacts and then uploads them, and
                // the reply fills the cache through processContactList.
                new LoadContacts().execute();
            }
        } else if (!contactsPermissionRequested) {
            contactsPermissionRequested = true;
            // Request code 1 is not examined in onRequestPermissionsResult, which reacts to any
            // result the same way.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    /**
     * Serializes contactDetails with Gson, parses the string into a JSONArray, and posts its text
     * as a text/plain body; the reply goes to contactsCallback. A parse failure or missing network
     * means nothing is sent, and the cache stays empty.
     */
    public void uploadContacts() {
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson writes each ContactDetails with
        // its own fields.
        String jsonString = gson.toJson(contactDetails, new TypeToken<ArrayList<ContactDetails>>() {
        }.getType());
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            Log.d("ContactSync", jsonArray.toString());
            // Offline only shows a toast; the progress bar was already hidden by onPostExecute,
            // and the next sync or resume with an empty cache tries the whole read again.
            if (NetworkUtils.isNetworkAvailable(this))
                ApiClient.getInstance().getApi().checkAndRegisterContacts(RequestBody.create(MediaType.parse("text/plain"), jsonArray.toString())).enqueue(contactsCallback);
            else
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they can update views
     * and fragments directly.
     */
    public Callback<ContactListResponse> contactsCallback = new Callback<ContactListResponse>() {
        @Override
        public void onResponse(Call<ContactListResponse> call, Response<ContactListResponse> response) {
            // Hidden on every response, whatever its content.
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                boolean isSuccess = response.body().isStatus();
                // Both the body's response code of 200 and its status flag must hold before the
                // list is used. Status false with 200 shows a toast; any other code is ignored
                // without a message.
                if (response.body().getResponse() == 200) {
                    if (isSuccess) {
                        processContactList(response.body());
                    } else
                        Toast.makeText(InviteContactsActivity.this, "Unable to register contacts!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<ContactListResponse> call, Throwable t) {
        }
    };

    // Splits the server's contact list into registered and unregistered users and caches it.
    public void processContactList(ContactListResponse response) {
        // Depends on the reply carrying contact list data; the three lists are cleared first so
        // nothing from the cache or an earlier reply is mixed in.
        allContacts.clear();
        registeredContacts.clear();
        nonRegisteredContacts.clear();
        allContacts.addAll(response.getContactListData().getContactListValue());
        if (allContacts.size() != 0) {
            for (ContactListValue contactListValue : allContacts) {
                if (contactListValue.isRegistered()) {
                    registeredContacts.add(contactListValue);
                } else
                    nonRegisteredContacts.add(contactListValue);
            }
        }
        // Shows the lists at once, unlike the delayed hand-off in loadContacts.
        if (inviteFragment != null)
            inviteFragment.showContacts(nonRegisteredContacts, shareText);
        if (followFragment != null)
            followFragment.showContacts(registeredContacts);
        // Writes the reply into the cache so the next loadContacts takes the cached path instead
        // of reading and uploading again.
        if (allContacts.size() != 0) {
            List<CachedContact> userAccounts = new ArrayList<>();
            for (ContactListValue contactListValue : allContacts) {
                CachedContact userAccount = new CachedContact();
                userAccount.name = contactListValue.getName();
                userAccount.phoneNumber = contactListValue.getPhoneNumber();
                userAccount.registered = contactListValue.isRegistered();
                // Without a profile, the profile-derived fields keep their CachedContact defaults.
                if (contactListValue.getProfileResponse() != null) {
                    userAccount.profileId = contactListValue.getProfileResponse().getId();
                    userAccount.userName = contactListValue.getProfileResponse().getUsername();
                    userAccount.profileName = contactListValue.getProfileResponse().getName();
                    userAccount.profilePicture = contactListValue.getProfileResponse().getProfilePicture();
                    userAccount.yourFollower = contactListValue.getProfileResponse().isYourFollower();
                    userAccount.youFollowing = contactListValue.getProfileResponse().isYourFollowing();
                }
                userAccounts.add(userAccount);
            }
            // Nonzero here whenever allContacts is nonzero, since the loop above adds one row per
            // contact.
            if (userAccounts.size() != 0) {
                DatabaseClient.getInstance(this).getAppDatabase().contactDao().insertAll(userAccounts);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground; with a filled cache that is only
        // a database read and a delayed refresh.
        loadContacts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invitecontacts_back_btn:
                onBackPressed();
                break;
            // A send intent limited to one app package; if that app is absent, startActivity
            // throws ActivityNotFoundException and a toast is shown instead.
            case R.id.whatsapp_share:
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                try {
                    startActivity(whatsappIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(InviteContactsActivity.this,
                            "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fb_share:
                // canShow reports whether the share dialog can present link content; when it
                // cannot, only a toast appears.
                if (!ShareDialog.canShow(ShareLinkContent.class)) {
                    Toast.makeText(InviteContactsActivity.this,
                            "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                } else {
                    ShareLinkContent.Builder shareContentBuilder = new ShareLinkContent.Builder();
                    shareContentBuilder.setQuote(shareText);
                    shareContentBuilder.setContentDescription(shareText);
                    // The content URL is a fixed link; the per-user referral link reaches the post
                    // only through the quote and description, which both carry shareText.
                    shareContentBuilder.setContentUrl(Uri
                            .parse("https://tunebrook.example/profile/c0697131c91e88f96baa7693f657817b/Install"));
                    ShareLinkContent shareContent = shareContentBuilder.build();
                    facebookShareHelper.show(shareContent);
                }
                break;
            case R.id.share:
                // Opens the bottom sheet with more share targets and the copy button.
                showInviteDialog();
                break;
            case R.id.sync:
                // Drop the cached contacts and read them again
                DatabaseClient.getInstance(this).getAppDatabase().contactDao().deleteAll();
                // Allows loadContacts to ask for the permission again, so sync also works as a
                // retry after a denial; with the cache now empty it starts LoadContacts.
                contactsPermissionRequested = false;
                loadContacts();
                break;
            // Page 0 is the invite fragment; the underline and accent colour mark the selected
            // tab, and the other tab is set back to the plain colour.
            case R.id.invite_contacts_section:
            case R.id.invite_contacts_txt:
                viewPager.setCurrentItem(0);
                followFriendsLine.setVisibility(View.GONE);
                inviteContactsLine.setVisibility(View.VISIBLE);
                inviteContactsTxt.setTextColor(getResources().getColor(R.color.colorAccent));
                followFriendsTxt.setTextColor(getResources().getColor(R.color.colorTextUrl));
                break;
            case R.id.follow_friends_section:
            case R.id.follow_friends_txt:
                // Page 1 is the follow fragment; same marking as the invite case, reversed.
                viewPager.setCurrentItem(1);
                inviteContactsLine.setVisibility(View.GONE);
                followFriendsLine.setVisibility(View.VISIBLE);
                inviteContactsTxt.setTextColor(getResources().getColor(R.color.colorTextUrl));
                followFriendsTxt.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only informs the user and loads nothing itself; loading happens on a later loadContacts
        // call, from onResume or sync. An empty grantResults, as when the request is interrupted,
        // shows no message.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Toast.makeText(getApplicationContext(), "You allowed permission, please click the button again.", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getApplicationContext(), "You denied permission.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs the device read on a worker thread; onPreExecute and onPostExecute run on the UI
     * thread, so the progress bar and the upload start happen there.
     */
    private class LoadContacts extends AsyncTask<Void, Void, ArrayList<ContactDetails>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public ArrayList<ContactDetails> doInBackground(Void... urls) {
            // The cleared list is then replaced by the new one readDeviceContacts returns, and
            // uploadContacts reads the field, not the result argument.
            contactDetails.clear();
            contactDetails = readDeviceContacts();
            return contactDetails;
        }

        @Override
        public void onPostExecute(ArrayList<ContactDetails> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // Upload starts only after the read finishes, so contactDetails is complete when
            // serialized.
            uploadContacts();
        }
    }

    /**
     * Queries all contacts sorted by display name, then the data rows of each contact, producing
     * one ContactDetails with the display name and a phone number. The phone kept is the last
     * home, mobile or work number met among the rows; for example, a mobile row followed by a work
     * row keeps the work number. A contact with no such number gets an empty string.
     */
    public final ArrayList<ContactDetails> readDeviceContacts() {
        ArrayList<ContactDetails> contactDetails = new ArrayList<ContactDetails>();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        // A null projection returns every column, so the getColumnIndex lookups below find the
        // fields they need.
        Cursor cursor = getContentResolver().query(uri, null, null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC ");
        if (cursor.moveToFirst()) {

            do {
                // The contact id selects this contact's rows in the data table and names its
                // cached photo file.
                long contactId = cursor.getLong(cursor.getColumnIndex("_ID"));
                Uri dataUri = ContactsContract.Data.CONTENT_URI;
                // The selection is built by concatenating the numeric id, with no selection
                // arguments.
                Cursor dataCursor = getContentResolver().query(dataUri, null,
                        ContactsContract.Data.CONTACT_ID
                                + " = " + contactId, null, null);
                String strPhoneNumber = "";
                if (dataCursor.moveToFirst()) {
                    String nickName = "";
                    // The name is taken from the first data row; display name is a contact-level
                    // value, so every row of the contact carries it.
                    String name = dataCursor
                            .getString(dataCursor
                                    .getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                    String email = "";
                    do {
                        // Each check reads the row's MIMETYPE; a row has one type, so at most one
                        // of these branches runs per row.
                        if (dataCursor
                                .getString(
                                        dataCursor
                                                .getColumnIndex(ContactsContract.Data.MIMETYPE))
                                .equals(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
                            nickName += "NickName : "
                                    + dataCursor
                                    .getString(dataCursor
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME))
                                    + "n";
                        }
                        if (dataCursor
                                .getString(
                                        dataCursor
                                                .getColumnIndex(ContactsContract.Data.MIMETYPE))
                                .equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            int phoneType = dataCursor.getInt(dataCursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            // Telex numbers and types not listed leave strPhoneNumber unchanged;
                            // home, mobile and work overwrite it.
                            switch (phoneType) {
                                case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                    strPhoneNumber = dataCursor
                                            .getString(dataCursor
                                                    .getColumnIndex(ContactsContract.
                                                            CommonDataKinds.Phone.NUMBER));
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                    strPhoneNumber = dataCursor
                                            .getString(dataCursor
                                                    .getColumnIndex(ContactsContract.
                                                            CommonDataKinds.Phone.NUMBER));
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                    strPhoneNumber = dataCursor
                                            .getString(dataCursor
                                                    .getColumnIndex(ContactsContract.
                                                            CommonDataKinds.Phone.NUMBER));
                                    break;

                            }
                        }
                        if (dataCursor
                                .getString(
                                        dataCursor
                                                .getColumnIndex(ContactsContract.Data.MIMETYPE))
                                .equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            int emailType = dataCursor.getInt(dataCursor
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                            // Home and work emails are appended to a local string; mobile emails
                            // are skipped.
                            switch (emailType) {
                                case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                    String strHomeEmail = dataCursor
                                            .getString(dataCursor
                                                    .getColumnIndex(ContactsContract.
                                                            CommonDataKinds.Website.URL));
                                    email += "Home Email : " + strHomeEmail
                                            + "n";
                                    break;
                                case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                                    break;
                                case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                    String strWorkEmail = dataCursor
                                            .getString(dataCursor
                                                    .getColumnIndex(ContactsContract.
                                                            CommonDataKinds.Email.DATA));
                                    email += "Work Email : " + strWorkEmail
                                            + "n";
                                    break;
                            }

                        }

                        // Organization rows add company and title to the local nickName string.
                        if (dataCursor
                                .getString(
                                        dataCursor
                                                .getColumnIndex(ContactsContract.Data.MIMETYPE))
                                .equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {

                            String strcompanyName = dataCursor
                                    .getString(dataCursor
                                            .getColumnIndex(ContactsContract.
                                                    CommonDataKinds.
                                                    Organization.COMPANY));
                            nickName += "Coompany Name : "
                                    + strcompanyName + "n";
                            String strTitle = dataCursor
                                    .getString(dataCursor
                                            .getColumnIndex(ContactsContract.
                                                    CommonDataKinds.Organization.TITLE));
                            nickName += "Title : " + strTitle + "n";

                        }
                        // A photo blob is decoded to a bitmap and written as a PNG at quality 100
                        // into the app cache directory, in a file named after the contact id.
                        if (dataCursor
                                .getString(
                                        dataCursor
                                                .getColumnIndex(ContactsContract.Data.MIMETYPE))
                                .equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {

                            byte[] photoByte = dataCursor
                                    .getBlob(dataCursor
                                            .getColumnIndex(ContactsContract.
                                                    CommonDataKinds.Photo.PHOTO));

                            // Rows with a photo type but no blob are skipped.
                            if (photoByte != null) {
                                Bitmap bitmap = BitmapFactory
                                        .decodeByteArray(photoByte, 0,
                                                photoByte.length);
                                // Get Cache Directory
                                File cacheDir = getBaseContext()
                                        .getCacheDir();
                                // Temporary file
                                File temp = new File(cacheDir.getPath()
                                        + "/_androhub" + contactId + ".png");
                                // flush then close in finally, so the stream is closed even when
                                // compress or flush throws; any failure is printed and the loop
                                // goes on.
                                try {
                                    FileOutputStream fos = new FileOutputStream(
                                            temp);
                                    try {
                                        bitmap.compress(
                                                Bitmap.CompressFormat.PNG,
                                                100, fos);
                                        fos.flush();
                                    } finally {
                                        fos.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String path = temp.getPath();

                            }
                        }

                    } while (dataCursor.moveToNext());
                    // Added only for contacts with at least one data row; a contact whose data
                    // cursor is empty produces nothing.
                    ContactDetails contactDetails1 = new ContactDetails();
                    contactDetails1.setContactName(name);
                    contactDetails1.setContactNumber(strPhoneNumber);
                    contactDetails.add(contactDetails1);
                }
                // Each data cursor is closed before moving to the next contact, so only one stays
                // open at a time.
                dataCursor.close();
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactDetails;
    }

    /**
     * Builds a new dialog on every call and stores it in inviteDialog. It shows the user name, a
     * copy button and app-specific share buttons, all sending the same shareText except the copy
     * action.
     */
    public void showInviteDialog() {
        inviteDialog = new Dialog(this, R.style.show_record_dialog);
        inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inviteDialog.setCancelable(true);
        inviteDialog.setContentView(R.layout.dialoag_invite_users);
        Window window = inviteDialog.getWindow();
        if (window != null) {
            // Full width, height fitted to content, anchored to the bottom of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        PenmythTextView userNameTxt = inviteDialog.findViewById(R.id.user_name_txt);
        PenmythTextView copyBtn = inviteDialog.findViewById(R.id.copy_btn);
        ImageView whatsappShare = inviteDialog.findViewById(R.id.whatsapp_share_btn);
        ImageView messengerShare = inviteDialog.findViewById(R.id.messenger_btn);
        ImageView gmailShare = inviteDialog.findViewById(R.id.gmail_share_btn);
        ImageView instaShare = inviteDialog.findViewById(R.id.insta_share_btn);
        ImageView fbShare = inviteDialog.findViewById(R.id.fb_share_btn);
        View inviteLay = inviteDialog.findViewById(R.id.invite_btn);
        View divider = inviteDialog.findViewById(R.id.divider);

        // The @-prefixed user name is set only when one is stored; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(AppPreferences.getInstance(this).getUserName()))
            userNameTxt.setText(("@") + AppPreferences.getInstance(this).getUserName());
        // The invite row and its divider are hidden in this screen's version of the dialog.
        inviteLay.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        copyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The copied link carries only the user name, unlike shareText, whose link has the
                // customer id before the user name.
                String text = "http://www.tunebrook.example/ref/" + AppPreferences.getInstance(InviteContactsActivity.this).getUserName();
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("share_txt", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(InviteContactsActivity.this, "Text Copied!", Toast.LENGTH_SHORT).show();
            }
        });
        // Same targeted send as the toolbar button in onClick, with the same fallback toast.
        whatsappShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                try {
                    startActivity(whatsappIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(InviteContactsActivity.this,
                            "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same pattern with a different target package.
        instaShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent instaIntent = new Intent(Intent.ACTION_SEND);
                instaIntent.setType("text/plain");
                instaIntent.setPackage("com.instagram.android");
                instaIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                try {
                    startActivity(instaIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(InviteContactsActivity.this,
                            "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same link content and canShow check as the toolbar button, with the branches in the
        // other order.
        fbShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent.Builder shareContentBuilder = new ShareLinkContent.Builder();
                    shareContentBuilder.setQuote(shareText);
                    shareContentBuilder.setContentDescription(shareText);
                    shareContentBuilder.setContentUrl(Uri
                            .parse("https://tunebrook.example/profile/c0697131c91e88f96baa7693f657817b/Install"));
                    ShareLinkContent shareContent = shareContentBuilder.build();
                    facebookShareHelper.show(shareContent);
                } else {
                    Toast.makeText(InviteContactsActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Targeted send to the messaging app's package, with a long toast when it is absent.
        messengerShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent msengrIntent = new Intent();
                msengrIntent.setAction(Intent.ACTION_SEND);
                msengrIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                msengrIntent.setType("text/plain");
                msengrIntent.setPackage("com.facebook.orca");
                try {
                    startActivity(msengrIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(InviteContactsActivity.this, "Please Install Facebook Messenger", Toast.LENGTH_LONG).show();
                }
            }

        });
        // Wraps the targeted send in a chooser titled for sending mail; the intent field is
        // rebuilt on each click.
        gmailShare.setOnClickListener(new View.OnClickListener() {
            Intent gmail;

            @Override
            public void onClick(View v) {
                gmail = new Intent(Intent.ACTION_SEND);
                gmail.putExtra(Intent.EXTRA_SUBJECT, "Tunebrook App Link");
                gmail.putExtra(Intent.EXTRA_TEXT, shareText);
                gmail.setType("text/html");
                gmail.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(gmail, "Send mail"));
            }
        });
        inviteDialog.show();
    }

    /**
     * Holds the two fragments in insertion order; position equals index in the list, and the count
     * is the list size.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments = new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager has no fragment for
            // that position yet, so after a restart the restored fragment is used instead of this
            // list's entry.
            return fragments.get(position);
        }

        // After a restart the pager shows the fragments it restored, not the ones made in onCreate;
        // the contacts go to the ones shown.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // Position 0 is cast to the invite type and every other position to the follow type,
            // matching the order used in onCreate.
            if (position == 0)
                inviteFragment = (InviteContactFragment) fragment;
            else
                followFragment = (ContactsFragment) fragment;
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles; the tab headers are separate views handled in onClick.
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
