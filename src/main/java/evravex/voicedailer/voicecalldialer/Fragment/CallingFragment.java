/*
 * Shows the call confirmation screen for one contact: its name, its photo or a placeholder, and a
 * status line for a countdown. newInstance puts the contact into the arguments, onCreateView reads
 * it back and fills the views, and the OK and Cancel buttons hand the contact or an abort to the
 * host Activity through OnCallScreenButtonsClick. The countdown text changes only when updateText
 * is called.
 */
package evravex.voicedailer.voicecalldialer.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragment;
import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Utils.LogUtils;
import evravex.voicedailer.voicecalldialer.Andro_Utils.PrefUtils;
import evravex.voicedailer.voicecalldialer.R;

import com.bumptech.glide.Glide;

public class CallingFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = LogUtils.makeLogTag(CallingFragment.class);
    public static final String FRAGMENT_TAG = "CallingFragmentTag";
    private ImageView contactPhoto, contactPhotoUnknown;
    private ImageView btnCancel, btnOk;
    private BaseFragment.OnCallScreenButtonsClick actionCallback;
    private TextView tvCallingTo;
    private TextView tvContactName;
    /**
     * Taken from the arguments in onCreateView and passed as is to onOkButtonClick; stays null
     * when no contact was supplied.
     */
    private Contact contact;
    private boolean isAutoCallEnabled;

    public CallingFragment() {
    }

    public static CallingFragment newInstance(Contact contact) {
        CallingFragment fragment = new CallingFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_CONTACT", contact);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            actionCallback = (BaseFragment.OnCallScreenButtonsClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_ok:
                // Uses the contact loaded in onCreateView, so the view must have been created
                // first; clicks from other view ids are ignored.
                actionCallback.onOkButtonClick(contact);
                break;

            case R.id.btn_cancel:
                actionCallback.onAbortButtonClick();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_call, container, false);

        contactPhotoUnknown = rootView.findViewById(R.id.call_avatar);
        contactPhoto = rootView.findViewById(R.id.iv_avatar);
        btnOk = rootView.findViewById(R.id.btn_ok);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        tvCallingTo = rootView.findViewById(R.id.tv_calling_to);
        tvContactName = rootView.findViewById(R.id.tv_contact_name);

        /*Listener for ok and cancel buttons*/
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        /*Set contact photo and contact name*/
        Bundle args = getArguments();
        if (args != null) {
            contact = args.getParcelable("KEY_CONTACT");
            if (contact != null) {
                if (contact.getName() != null) {
                    tvContactName.setText(contact.getName());
                }

                if (contact.getImageUrl() != null) {
                    Glide.
                            with(getContext())
                            .load(contact.getImageUrl())
                            .into(contactPhoto);
                    // INVISIBLE rather than GONE keeps the placeholder's space in the layout while
                    // the loaded photo is shown; with no image URL the placeholder stays visible.
                    contactPhotoUnknown.setVisibility(View.INVISIBLE);
                } else {
                    contactPhotoUnknown.setVisibility(View.VISIBLE);
                }
            }
        }

        isAutoCallEnabled = PrefUtils.isAutoCallEnabled(getActivity());

        if (!isAutoCallEnabled) {
            tvCallingTo.setText(R.string.auto_call_disabled_tv_text);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets the auto-call-disabled text on every resume, whatever the preference read in
        // onCreateView said; it stays until updateText is called.
        tvCallingTo.setText(R.string.auto_call_disabled_tv_text);

    }

    /**
     * timeLeft must be a whole number as text, or Integer.valueOf throws NumberFormatException,
     * and the fragment must be attached for getActivity. "3" gives the calling_in_text string,
     * then "3", then the plural seconds string; "1" uses the singular second string; "0" shows
     * only the calling string.
     */
    public void updateText(String timeLeft) {
        StringBuilder sbuilder = new StringBuilder();
        int digit = Integer.valueOf(timeLeft);

        if (digit != 0) {
            sbuilder.append(getActivity().getString(R.string.calling_in_text)).append(timeLeft).
                    append((digit > 1) ? getActivity().getString(R.string.seconds) :
                            getActivity().getString(R.string.second));
        } else {
            sbuilder.setLength(0);
            sbuilder.append(getActivity().getString(R.string.calling));
        }
        tvCallingTo.setText(sbuilder.toString());
    }
}
