/*
 * Shows a list of Contact objects as RecyclerView rows, each with the contact's name, its number,
 * and either a photo loaded by Glide or a placeholder image. Each row gets a ContactHolder, which
 * passes taps to the ClickHandler given at construction. A tap on the SMS button goes to the SMS
 * callback, and a tap anywhere else on the row goes to the call callback; both receive the row's
 * adapter position. swap refills the list and redraws every row.
 */
package evravex.voicedailer.voicecalldialer.Andro_List;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> {

    /**
     * getItem, getItemCount and onBindViewHolder all read this list, so it must be non-null once
     * the adapter is attached; the constructor keeps the caller's list itself.
     */
    private List<Contact> contacts;
    private Context context;
    private ClickHandler clickHandler;

    public ContactsAdapter(List<Contact> contacts, Context context, ClickHandler clickHandler) {
        this.contacts = contacts;
        this.context = context;
        this.clickHandler = clickHandler;
    }

    public interface ClickHandler {
        void onMyCallButtonClicked(int position);

        void onMySmsButtonClicked(int position);
    }

    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params and leaves
        // adding the view to RecyclerView.
        return new ContactHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        Contact contact = contacts.get(position);
        // The handler is set at bind time, so clicks on a holder that was never bound are ignored.
        holder.clickHandler = clickHandler;
        holder.phone.setText(contact.getNumber());
        holder.name.setText(contact.getName());
        // A recycled row without an image URL drops its earlier photo and pending load.
        if (contact.getImageUrl() != null) {
            Glide.with(context).load(contact.getImageUrl()).into(holder.avatar);
            holder.avatar_unknown.setVisibility(View.INVISIBLE);
        } else {
            Glide.clear(holder.avatar);
            holder.avatar_unknown.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the shown rows; when a list already exists it is refilled in place, so the list
     * given to the constructor is changed too. The rows are copied first, so data may be that list.
     */
    public void swap(List<Contact> data) {
        if (contacts != null) {
            // When a list already exists, data must be non-null, because the ArrayList copy
            // constructor throws on null.
            List<Contact> rows = new ArrayList<>(data);
            contacts.clear();
            contacts.addAll(rows);
        } else {
            // With no list yet, the given list is kept directly, so later changes to data appear
            // in the adapter.
            contacts = data;
        }
        // Every row is redrawn, since no per-item change is reported.
        notifyDataSetChanged();
    }

    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView avatar;
        private ImageView sms;
        private ImageView avatar_unknown;
        private TextView name;
        private TextView phone;
        final ContactsAdapter adapter;
        private ClickHandler clickHandler;

        public ContactHolder(ContactsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            name = itemView.findViewById(R.id.tv_name);
            phone = itemView.findViewById(R.id.tv_phone);
            avatar = itemView.findViewById(R.id.avatar);
            sms = itemView.findViewById(R.id.btn_sms);
            avatar_unknown = itemView.findViewById(R.id.avatar_unknown);
            // The row and the SMS button share this listener; a click on the button is handled by
            // the button alone and does not also count as a row tap.
            itemView.setOnClickListener(this);
            sms.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickHandler != null) {
                // Any view other than the SMS button, which in practice is the row itself, counts
                // as a call request.
                if ((v.getId() == R.id.btn_sms) ) {
                    clickHandler.onMySmsButtonClicked(getAdapterPosition());
                } else {
                    clickHandler.onMyCallButtonClicked(getAdapterPosition());
                }
            }
        }
    }
}
