package evravex.voicedailer.voicecalldialer.Andro_Data;

/**
 * A contact with the similarity of its name to a spoken phrase, from 0 to 1.
 */
public class ContactWithSimilarityLvl {

    private Contact contact;
    private double similarity;

    public ContactWithSimilarityLvl(Contact contact, double similarity) {
        this.contact = contact;
        this.similarity = similarity;
    }

    public Contact getContact() {
        return contact;
    }

    public double getSimilarity() {
        return similarity;
    }
}
