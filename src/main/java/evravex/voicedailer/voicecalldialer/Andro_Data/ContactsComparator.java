package evravex.voicedailer.voicecalldialer.Andro_Data;

import java.util.Comparator;

/**
 * Orders contacts by similarity, highest first, so the best match sorts to the front.
 */
public class ContactsComparator implements Comparator<ContactWithSimilarityLvl> {

    @Override
    public int compare(ContactWithSimilarityLvl first, ContactWithSimilarityLvl second) {
        return Double.compare(second.getSimilarity(), first.getSimilarity());
    }
}
