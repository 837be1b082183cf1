/*
 * Shared base for fragments. It supplies fixed sample contact lists that need no contacts
 * provider, and it declares the callbacks through which contact-row buttons and the call screen
 * report clicks to their host.
 */
package evravex.voicedailer.voicecalldialer.Andro_Base;

import android.support.v4.app.Fragment;

import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    /**
     * Returns a new list of 20 identical entries on each call, so callers may modify the list
     * freely.
     */
    public List<Contact> mockContacts() {
        List<Contact> contactList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            contactList.add(new Contact("John Doe", "123456789", null));
        }
        return contactList;
    }

    /**
     * Returns five contacts whose names and numbers all differ, in a fixed order.
     */
    public List<Contact> mockDifferentContacts() {
        List<Contact> contacts = new ArrayList<>();
        contacts.add(new Contact("John Doe", "887664551", null));
        contacts.add(new Contact("Sally Doe", "654990888", null));
        contacts.add(new Contact("Mark John", "636546891", null));
        contacts.add(new Contact("Pat Richards", "777556123", null));
        contacts.add(new Contact("Jenny Mitchelson", "645678912", null));
        return contacts;
    }

    /**
     * A host implements this to receive the contact whose call or SMS button was tapped.
     */
    public interface OnRowButtonsActionClick {

        void onCallButtonClick(Contact contact);

        void onSmsButtonClick(Contact contact);
    }

    /**
     * OK passes the contact on screen back to the host, while abort carries no contact.
     */
    public interface OnCallScreenButtonsClick {

        void onOkButtonClick(Contact contact);

        void onAbortButtonClick();
    }
}
