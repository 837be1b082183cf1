/*
 * Contract for reading and saving three contact lists (all contacts, favourites and a search
 * result), plus an update method for the result.
 */
package evravex.voicedailer.voicecalldialer.Andro_Repo;

import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;

import java.util.List;

public interface RepoOperations {
    List<Contact> getAllContactsFromRepo();
    List<Contact> getFavContactsFromRepo();
    List<Contact> getResultFromRepo();
    void saveAllContactsInRepo(List<Contact> list);
    void saveFavContactsInRepo(List<Contact> list);
    void saveResultInRepo(List<Contact> list);
    void updateResultInRepo(List<Contact> list);
}
