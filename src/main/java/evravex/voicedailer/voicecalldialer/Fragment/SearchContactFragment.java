package evravex.voicedailer.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragment;
import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragmentWithContactList;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_List.ContactsAdapter;
import evravex.voicedailer.voicecalldialer.Andro_List.DividerItemDecorator;
import evravex.voicedailer.voicecalldialer.Andro_Repo.ContactsRepo;
import evravex.voicedailer.voicecalldialer.Andro_Sms.MessageEvent;
import evravex.voicedailer.voicecalldialer.Andro_Utils.LogUtils;
import evravex.voicedailer.voicecalldialer.Andro_Utils.PrefUtils;
import evravex.voicedailer.voicecalldialer.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the contacts matched by a search and refreshes them whenever a MessageEvent arrives on the
 * EventBus; can auto-call the first result.
 */
public class SearchContactFragment extends BaseFragmentWithContactList implements
        ContactsAdapter.ClickHandler{

    private static final String TAG = LogUtils.makeLogTag(SearchContactFragment.class);
    private TextView tvTapTo;
    private TextView tvStartSearch;
    private BaseFragment.OnRowButtonsActionClick actionCallback;
    private ContactsAdapter contactsAdapter;
    private RecyclerView contactList;
    private boolean isAutoPickingOn;
    private List<Contact> searchResult;
    /**
     * Becomes true only once a search result is shown, from an event or from the repo, so a reset
     * before any search does nothing.
     */
    private boolean canResetList = false;
    private Handler handler;

    public SearchContactFragment() {
    }

    public static SearchContactFragment newInstance() {
        Bundle args = new Bundle();
        SearchContactFragment fragment = new SearchContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void filterContactsByString(@NonNull String filter) {
        List<Contact> filteredList = new ArrayList<>();
        if (searchResult != null) {
            for (Contact c : searchResult) {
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
            actionCallback = (BaseFragment.OnRowButtonsActionClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_search_result, container, false);

        tvTapTo = rootView.findViewById(R.id.tap_to);
        tvStartSearch = rootView.findViewById(R.id.start_search);
        contactList = rootView.findViewById(R.id.rv_all);

        List<Contact> contacts;

        contacts = ContactsRepo.getInstance().getResultFromRepo();
        // Assumes the repo never returns null here; the hint texts are hidden, and a reset after
        // filtering allowed, only when an earlier result exists.
        if(contacts.size() > 0){
            tvTapTo.setVisibility(View.INVISIBLE);
            tvStartSearch.setVisibility(View.INVISIBLE);
            canResetList = true;
        }

        contactsAdapter = new ContactsAdapter(contacts, getActivity(), this);
        // Keeps a copy of the unfiltered result, since the adapter refills its own list in place,
        // so filtering and reset always work from the full list.
        searchResult = new ArrayList<>(contacts);
        contactList.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactList.setItemAnimator(new DefaultItemAnimator());
        contactList.addItemDecoration(new DividerItemDecorator(getActivity(), LinearLayoutManager.VERTICAL));
        contactList.setAdapter(contactsAdapter);
        return rootView;
    }

    @Override
    public void resetListAfterSearch(){
        if(canResetList){
            // A copy is swapped in so the adapter never holds the searchResult list itself.
            contactsAdapter.swap(new ArrayList<Contact>(searchResult));
        }
    }

    @Subscribe
    @UiThread
    public void onMessageEvent(MessageEvent event) {
        // Touches views and the adapter, so events must only arrive between onStart and onStop,
        // while the view exists.
        tvTapTo.setVisibility(View.INVISIBLE);
        tvStartSearch.setVisibility(View.INVISIBLE);
        contactsAdapter.swap(event.contactList);
        // The new result replaces the stored one and becomes the base for later filtering and
        // reset.
        searchResult = event.contactList;
        canResetList = true;
        isAutoPickingOn = PrefUtils.isAutoPickFirstContactEnabled(getActivity());

        if (isAutoPickingOn) {

            /*Call the first contact after a short delay*/

            if(contactsAdapter.getItemCount() > 0) {
                // A Handler without arguments uses the current thread's looper, so this event must
                // be delivered on a looper thread. onDestroy removes what it still holds.
                handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Position 0 is read when the delay ends, so a list filtered during that
                        // second affects which contact is called, and an emptied one calls nobody.
                        if (contactsAdapter.getItemCount() > 0) {
                            onMyCallButtonClicked(0);
                        }
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onMyCallButtonClicked(int position) {
        actionCallback.onCallButtonClick(contactsAdapter.getItem(position));

    }

    @Override
    public void onMySmsButtonClicked(int position) {
        actionCallback.onSmsButtonClick(contactsAdapter.getItem(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, which matches the window in which the views used by
        // onMessageEvent exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A call still pending from auto-pick is not placed once the screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
