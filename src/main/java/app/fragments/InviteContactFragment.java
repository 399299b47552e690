/*
 * Lists contacts to invite and, when the adapter passes back a number through sendSms, opens an
 * SMS composer prefilled with message. showContacts refills the list and switches between it and
 * the empty layout.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.penmyth.network.response.ContactListValue;
import com.penmyth.app.R;

import app.podcast.ui.ContactsInviteAdapter;
import app.listener.SmsSendListener;

import java.util.ArrayList;

/**
 * The adapter is created in onCreateView() and the views are looked up there, so showContacts
 * must not run before onCreateView() has returned the view.
 */
public class InviteContactFragment extends Fragment implements SmsSendListener {

    public ListView contactList;
    public ContactsInviteAdapter adapter;
    /**
     * Backing list handed to the adapter; showContacts refills this same object instead of
     * replacing it.
     */
    public ArrayList<ContactListValue> contacts;
    public View emptyView;
    public String message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invitecontact, container, false);

        contacts = new ArrayList<>();
        contactList = view.findViewById(R.id.users_list);
        emptyView = view.findViewById(R.id.no_data_layout);

        // The adapter receives message as it is at this point; showContacts updates the adapter's
        // shareText afterwards.
        adapter = new ContactsInviteAdapter(getContext(), contacts, message, this);
        contactList.setAdapter(adapter);

        return view;
    }

    @Override
    public void sendSms(String number) {
        try {
            // The smsto scheme with ACTION_SENDTO addresses an SMS app; the number is concatenated
            // without validation or encoding.
            Uri uri = Uri.parse("smsto:" + number);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.putExtra("sms_body", message);
            startActivity(sendIntent);
        } catch (Exception e) {
            // Covers startActivity failures such as ActivityNotFoundException when no app can
            // handle the intent.
            Toast.makeText(getContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
        }

    }

    public void showContacts(ArrayList<ContactListValue> contacts, String messagess) {
        this.message = messagess;
        // The argument must be a list other than this.contacts, because that one is emptied here
        // first; a null argument throws at size().
        this.contacts.clear();
        if (contacts.size() != 0) {
            contactList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            this.contacts.addAll(contacts);
            adapter.notifyDataSetChanged();
            adapter.shareText = messagess;

        } else {
            contactList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
