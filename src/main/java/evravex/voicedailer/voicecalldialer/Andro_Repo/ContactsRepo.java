/*
 * Eagerly created singleton that holds three in-memory contact lists shared by every caller in the
 * process: all contacts, favourites and the latest search result. The first two are only appended
 * to and are handed out as copies. The search result is replaced on each save and is handed out as
 * the stored list itself.
 */
package evravex.voicedailer.voicecalldialer.Andro_Repo;

import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactsRepo implements RepoOperations {

    private List<Contact> allContacts = new ArrayList<>();
    private List<Contact> favContacts = new ArrayList<>();
    private List<Contact> searchResult = new ArrayList<>();
    private static final ContactsRepo INSTANCE = new ContactsRepo();

    private ContactsRepo() {
    }

    public static ContactsRepo getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Contact> getAllContactsFromRepo() {
        // A copy, so callers can change it without touching the stored list.
        return new ArrayList<>(allContacts);
    }

    @Override
    public List<Contact> getFavContactsFromRepo() {
        return new ArrayList<>(favContacts);
    }

    @Override
    public List<Contact> getResultFromRepo() {
        // Unlike the other getters, this returns the stored list, so a later saveResultInRepo
        // changes what the caller holds.
        return searchResult;
    }

    public boolean isAllContactListEmpty() {
        return allContacts.isEmpty();
    }

    public boolean isFavContactListEmpty() {
        return favContacts.isEmpty();
    }

    @Override
    public void saveAllContactsInRepo(List<Contact> list) {
        if (list != null && !list.isEmpty()) {
            // Appends, so saving the same contacts twice stores them twice; null or empty input
            // changes nothing.
            allContacts.addAll(list);
        }
    }

    @Override
    public void saveFavContactsInRepo(List<Contact> list) {
        if (list != null && !list.isEmpty()) {
            favContacts.addAll(list);
        }
    }

    @Override
    public void saveResultInRepo(List<Contact> list) {
        // An empty result replaces the previous one too; null input keeps it.
        if (list != null) {
            searchResult.clear();
            searchResult.addAll(list);
        }
    }

    @Override
    public void updateResultInRepo(List<Contact> list) {

    }

}
