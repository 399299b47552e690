/*
 * Opens a WhatsApp chat with one contact, prefilled with the adapter's share text, when that
 * contact's share control is tapped.
 */
package app.podcast.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.ContactListValue;

import java.net.URLEncoder;

/**
 * Shares the invite text with a contact through WhatsApp.
 */
public class ContactShareClickListener implements View.OnClickListener {
    public final ContactListValue contact;
    public final ContactsInviteAdapter owner;

    public ContactShareClickListener(ContactsInviteAdapter owner, ContactListValue contact) {
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        PackageManager pm = ContactsInviteAdapter.getContext(owner).getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        try {
            // The stored number is appended after a fixed 91 without any cleanup, for example
            // 12345 gives phone=9112345. The text is URL-encoded as UTF-8, and the encode call is
            // what makes the try block necessary.
            String url = "https://api.whatsapp.com/send?phone=91" + contact.getPhoneNumber() + "&text=" + URLEncoder.encode(ContactsInviteAdapter.getShareText(owner), "UTF-8");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setData(Uri.parse(url));
            // If no WhatsApp activity resolves the intent, the tap does nothing. The toast below
            // appears only when building the URL or starting the activity throws.
            if (sendIntent.resolveActivity(pm) != null) {
                ContactsInviteAdapter.getContext(owner).startActivity(sendIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ContactsInviteAdapter.getContext(owner), "Please install whatsapp!!", Toast.LENGTH_SHORT).show();
        }
    }
}
