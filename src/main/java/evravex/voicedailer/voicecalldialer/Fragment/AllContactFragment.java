/*
 * Shows every contact from the shared ContactsRepo in a vertical RecyclerView, narrows it by name
 * on request and restores it afterwards. onAttach takes the host Activity as the row-button
 * callback, onCreateView loads the list and builds the adapter, and filterContactsByString and
 * resetListAfterSearch swap lists into that same adapter. Call and SMS taps come back through
 * ContactsAdapter.ClickHandler with a row position, which is turned into the contact shown at that
 * row and passed to the host.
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

public class AllContactFragment extends BaseFragmentWithContactList implements ContactsAdapter.ClickHandler {

    private static final String TAG = LogUtils.makeLogTag(AllContactFragment.class);
    private ContactsAdapter contactsAdapter;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    private RecyclerView contactList;
    private List<Contact> allContacts;
    /**
     * Set only when onCreateView got a non-null list, which is also the only case where
     * contactsAdapter is created, so a reset never touches a missing adapter.
     */
    private boolean canResetList = false;

    public AllContactFragment() {
        //No args constructor
    }

    public static AllContactFragment newInstance() {
        Bundle args = new Bundle();
        AllContactFragment fragment = new AllContactFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Keeps contacts whose non-null name contains filter, ignoring case: "an" keeps "Daniel" and
     * "ANNA", and an empty filter keeps every contact that has a name. Before onCreateView has
     * loaded a list, nothing is swapped.
     */
    @Override
    public void filterContactsByString(@NonNull String filter) {
        List<Contact> filteredList = new ArrayList<>();
        if (allContacts != null) {
            for (Contact c : allContacts) {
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
            // The host Activity must implement OnRowButtonsActionClick, or attaching fails with a
            // ClassCastException.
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
        /*Fetch contacts from repo. Set flag so that this fragment can restore the contact list
        * to original size after the user has completed the search query*/

        allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
        if (allContacts != null) {
            contactsAdapter = new ContactsAdapter(allContacts, getActivity(), this);
            canResetList = true;
        }

        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), LinearLayoutManager.VERTICAL));
        contactList.setAdapter(contactsAdapter);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onMyCallButtonClicked(int position) {
        // The position indexes the adapter's current list, so after filtering it resolves to the
        // filtered row, not to the same index in allContacts.
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onMySmsButtonClicked(int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void resetListAfterSearch() {

        if (canResetList) {
            // Reads the list from the repo again rather than reusing allContacts, then shows it in
            // full.
            allContacts = ContactsRepo.getInstance().getAllContactsFromRepo();
            contactsAdapter.swap(allContacts);
        }
    }

}
