/*
 * Lists the favourite contacts from ContactsRepo, filters them by name and restores them, using
 * the same approach and layout as the all-contacts screen. onCreateView fetches the favourites and
 * builds the adapter, and filterContactsByString and resetListAfterSearch swap lists into it. Row
 * call and SMS taps are resolved to the contact at that row and passed to the host Activity, which
 * onAttach requires to implement OnRowButtonsActionClick.
 */
package evravex.voicedailer.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragment;
import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragmentWithContactList;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_List.ContactsAdapter;
import evravex.voicedailer.voicecalldialer.Andro_List.DividerItemDecorator;
import evravex.voicedailer.voicecalldialer.Andro_Repo.ContactsRepo;
import evravex.voicedailer.voicecalldialer.Andro_Utils.LogUtils;
import evravex.voicedailer.voicecalldialer.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FavouriteContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {

    private static final String TAG = LogUtils.makeLogTag(FavouriteContactFragment.class);
    private ContactsAdapter contactsAdapter;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    private RecyclerView contactList;
    private List<Contact> favContacts;
    /**
     * True only when onCreateView received a non-null favourites list and so created
     * contactsAdapter; resetListAfterSearch checks it before touching the adapter.
     */
    private boolean canResetList = false;

    public FavouriteContactFragment() {
        //No args constructor
    }

    public static FavouriteContactFragment newInstance() {
        Bundle args = new Bundle();
        FavouriteContactFragment fragment = new FavouriteContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Case-insensitive substring match on the name, and contacts without a name are left out: with
     * favourites "Mark" and "Amy", the filter "MA" shows only "Mark". Nothing changes if no list
     * was loaded.
     */
    @Override
    public void filterContactsByString(@NonNull String filter) {
        List<Contact> filteredList = new ArrayList<>();
        if (favContacts != null) {
            for (Contact c : favContacts) {
                CharSequence name = c.getName();
                if (name != null) {
                    if (StringUtils.containsIgnoreCase(name, filter)) {
                        filteredList.add(c);
                    }
                }
            }
            contactsAdapter.swap(filteredList);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Throws ClassCastException when the host Activity lacks the callback interface, so
            // this screen can only be attached to an Activity that has it.
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all, container, false);

        contactList = rootView.findViewById(R.id.rv_all);
        /*Fetch contacts from repo.*/
        favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();

        if (favContacts != null) {
            contactsAdapter = new ContactsAdapter(favContacts, getActivity(), this);
            canResetList = true;
        }
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), LinearLayoutManager.VERTICAL));
        contactList.setAdapter(contactsAdapter);
        return rootView;
    }

    @Override
    public void onMyCallButtonClicked(int position) {
        // The position refers to the adapter's current, possibly filtered list, so the contact
        // passed is the one on screen.
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));

    }

    @Override
    public void onMySmsButtonClicked(int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void resetListAfterSearch() {
        if (canResetList) {
            // Fetches the favourites from the repo anew, so changes made there since the view was
            // created show up after a reset.
            favContacts = ContactsRepo.getInstance().getFavContactsFromRepo();
            contactsAdapter.swap(favContacts);
        }
    }
}
