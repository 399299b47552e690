/*
 * Fills a list of phone contacts for invitations, one row per ContactListValue showing its name
 * and phone number. getView reuses row views through a ContactViewHolder stored as the view's tag.
 * On every bind it attaches new share and invite click listeners built from this adapter and the
 * current contact. The share text and SmsSendListener are only held here; the static getters hand
 * them, with the context, to code that has just the adapter.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.ContactListValue;
import com.penmyth.app.R;

import java.util.ArrayList;

import app.listener.SmsSendListener;

public class ContactsInviteAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ContactListValue> contacts;
    public SmsSendListener listener;
    public String shareText;

    /**
     * Caches a row's child views so recycled rows skip findViewById; one is created only when a
     * row is inflated.
     */
    public class ContactViewHolder {
        public PenmythTextView nameText, usernameText;
        public View followLayout;
        public ImageView whatsappShare;
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply positions, so an id changes whenever items before it are added or
        // removed.
        return position;
    }

    public ContactsInviteAdapter(Context context, ArrayList<ContactListValue> contacts, String shareText, SmsSendListener listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
        this.shareText = shareText;
    }

    public static Context getContext(ContactsInviteAdapter adapter) {
        return adapter.context;
    }

    public static String getShareText(ContactsInviteAdapter adapter) {
        return adapter.shareText;
    }

    public static SmsSendListener getListener(ContactsInviteAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContactViewHolder contactViewHolder;
        // Read before the recycle check so both new and recycled rows bind the contact at this
        // position.
        final ContactListValue contact = contacts.get(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_invitecontacts, parent, false);
            contactViewHolder = new ContactViewHolder();
            // lookup view for data population
            contactViewHolder.nameText = convertView.findViewById(R.id.name_txt);
            contactViewHolder.usernameText = convertView.findViewById(R.id.username_txt);
            contactViewHolder.followLayout = convertView.findViewById(R.id.follow_btn);
            PenmythTextView followText = convertView.findViewById(R.id.follow_btn_txt);
            contactViewHolder.whatsappShare = convertView.findViewById(R.id.whatsapp_share);

            // The else branch reads this tag back; a recycled view without it would give a null
            // holder there.
            convertView.setTag(contactViewHolder);
        } else {
            contactViewHolder = (ContactViewHolder) convertView.getTag();
        }
        contactViewHolder.nameText.setText(contact.getName());
        // usernameText shows the phone number, not a user name.
        contactViewHolder.usernameText.setText(contact.getPhoneNumber());

        // Listeners are replaced on every bind, because a recycled row would otherwise still act
        // on the contact it showed before.
        contactViewHolder.whatsappShare.setOnClickListener(new ContactShareClickListener(this, contact));

        contactViewHolder.followLayout.setOnClickListener(new ContactInviteClickListener(this, contact));

        return convertView;
    }
}
