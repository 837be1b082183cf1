/*
 * Holds a contact's three strings and flattens them into a Parcel and back. Parcel strings carry
 * no field names, so the order name, number, photo URI in writeToParcel must match the read order
 * in createFromParcel.
 */
package evravex.voicedailer.voicecalldialer.Andro_Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact: display name, phone number and photo URI, any of which may be null. Parcelable,
 * so it travels in intent extras and fragment arguments.
 */
public class Contact implements Parcelable {

    /**
     * Parcelable requires a public static field with exactly this name. The framework reads it to
     * rebuild Contacts from intent extras and arguments.
     */
    public static final Creator<Contact> CREATOR = new ContactCreator();
    private String name;
    private String number;
    private String imageUrl;

    public Contact(String name, String number, String imageUrl) {
        this.name = name;
        this.number = number;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeString(number);
        parcel.writeString(imageUrl);
    }

    static class ContactCreator implements Creator<Contact> {
        @Override
        public Contact createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the three reads come back in write order:
            // name, number, imageUrl. Reordering either side would silently swap fields, not fail.
            return new Contact(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    }
}
