/*
 * Carries a contact list in a final field, keeping the list reference as given rather than a copy.
 */
package evravex.voicedailer.voicecalldialer.Andro_Sms;

import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;

import java.util.List;

public class MessageEvent {
    public final List<Contact> contactList;

    public MessageEvent(List<Contact> list) {
        contactList = list;
    }
}
