/*
 * Ranks contacts by how closely their names match a recognised text, using Jaro-Winkler
 * similarity. Each call rereads two settings, scores every contact and sorts the scores. It then
 * returns either the first entry or every entry at or above the tolerance. When nothing passes the
 * tolerance, it falls back to the first five entries.
 */
package evravex.voicedailer.voicecalldialer.Andro_Sms;

import android.content.Context;

import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Data.ContactWithSimilarityLvl;
import evravex.voicedailer.voicecalldialer.Andro_Data.ContactsComparator;
import evravex.voicedailer.voicecalldialer.Andro_Utils.LogUtils;
import evravex.voicedailer.voicecalldialer.Andro_Utils.PrefUtils;

import info.debatty.java.stringsimilarity.JaroWinkler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringSimilarityFinder {

    private static final String TAG = LogUtils.makeLogTag(StringSimilarityFinder.class);
    private JaroWinkler jaroWinkler = new JaroWinkler();
    private Context context;
    private boolean isShowOnlyFirstContactOn;
    /**
     * The minimum similarity a contact needs, read through PrefUtils.getSearchTolerance.
     */
    private double tolerance;

    public StringSimilarityFinder(Context context) {
        this.context = context;
    }

    private void getPrefs() {
        tolerance = PrefUtils.getSearchTolerance(context);
        isShowOnlyFirstContactOn = PrefUtils.isShowingOnlyOneContactResultEnabled(context);
    }

    public List<Contact> matchContactsToResult(List<Contact> allContacts, String result) {
        List<ContactWithSimilarityLvl> tempList = new ArrayList<>();
        List<Contact> outList = new ArrayList<>();

        // Settings are read on every call, so a changed setting applies to the next search without
        // creating a new finder.
        getPrefs();

        // Null or empty contacts or null or empty text give an empty list.
        if (allContacts != null && !allContacts.isEmpty() && result != null && !result.isEmpty()) {
            for (Contact contact : allContacts) {
                double similarity = jaroWinkler.similarity(result, contact.getName());
                ContactWithSimilarityLvl contWithScore = new ContactWithSimilarityLvl(contact, similarity);
                tempList.add(contWithScore);
            }
            if (tempList.size() > 1) {
                // ContactsComparator sets the order, and every later step takes entries from the
                // front of this sorted list.
                Collections.sort(tempList, new ContactsComparator());
            }
            if (isShowOnlyFirstContactOn) {
                // This mode returns exactly one contact whatever its score, so the fallback below
                // never runs.
                outList.add(tempList.get(0).getContact());
            }
            else {
                for (ContactWithSimilarityLvl e : tempList) {
                    // Example: with tolerance 0.8 and sorted scores 0.93, 0.85 and 0.61, the first
                    // two contacts are returned in that order.
                    if (e.getSimilarity() >= tolerance) {
                        outList.add(e.getContact());
                    }
                }
            }
            // Nothing passed the tolerance: fall back to the five best matches
            if (outList.size() == 0 && tempList.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    outList.add(tempList.get(i).getContact());
                }
            }
        }
        return outList;
    }
}
