/*
 * Shows a list of contacts with an empty-state view, and passes the adapter's invite action up to
 * the hosting activity. onCreateView builds the list and adapter that showContacts later refills,
 * so showContacts only works after the view exists.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.penmyth.activities.InviteContactsActivity;
import com.android.penmyth.network.response.ContactListValue;
import com.penmyth.app.R;

import app.listener.SmsSendListener;
import app.podcast.ui.ContactListAdapter;

import java.util.ArrayList;

public class ContactsFragment extends Fragment implements SmsSendListener {
    
    public ArrayList<ContactListValue> contacts;
    public ListView listView;
    public ContactListAdapter adapter;
    public View noDataLayout;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followfriends, container, false);
        contacts = new ArrayList<>();
        listView = view.findViewById(R.id.users_list);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        // The adapter holds this same contacts list, so showContacts refills it in place rather
        // than replacing it; passing this lets rows call sendSms.
        adapter = new ContactListAdapter(getContext(), contacts, this);
        listView.setAdapter(adapter);
        return view;
    }
    
    @Override
    public void sendSms(String phoneNumber) {
        ((InviteContactsActivity) getActivity()).uploadContacts();
    }
    
    /**
     * list must be non-null; an empty list hides the list view and shows the no-data layout
     * instead.
     */
    public void showContacts(ArrayList<ContactListValue> list) {
        contacts.clear();
        if (list.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            contacts.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
