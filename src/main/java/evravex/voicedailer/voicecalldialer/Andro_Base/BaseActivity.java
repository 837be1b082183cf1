/*
 * Base activity for the app's screens, plus the dialog fragments that drive the rating and exit
 * prompts. Subclasses get a fragment-adding helper, a title setter, and a shared contacts
 * projection with index constants for reading its columns. The rating prompt routes by star value:
 * four or more opens the store-rating dialog, anything lower opens a feedback email dialog, and
 * Exit turns the prompt off and closes the activity. Every dialog overrides show to commit its own
 * transaction and drop the IllegalStateException raised once the host has saved its state, so a
 * late show is silently skipped.
 */
package evravex.voicedailer.voicecalldialer.Andro_Base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import evravex.voicedailer.voicecalldialer.Andro_Sms.IntentManager;
import evravex.voicedailer.voicecalldialer.Andro_Utils.PrefUtils;
import evravex.voicedailer.voicecalldialer.R;

public class BaseActivity extends AppCompatActivity {
    //Contact Providers
    public static final int ALL_CONTACTS = 0x0;
    public static final int FAV_CONTACTS = 0x1;
    /**
     * DISPLAY_NAME, PHONE_NUMBER and CONTACT_IMAGE_URI are the positions of the matching columns
     * in PROJECTION, with index 0 being the row id and index 2 being DATA1. A cursor built from
     * PROJECTION can be read by these indices, so they must change whenever PROJECTION's column
     * order does.
     */
    public static final int DISPLAY_NAME = 0x1;
    public static final int PHONE_NUMBER = 0x2;
    public static final int CONTACT_IMAGE_URI = 0x3;

    /**
     * The display-name column is picked once, at class initialisation, by SDK level. It is
     * DISPLAY_NAME_PRIMARY from Honeycomb on and the Contactables DISPLAY_NAME before that, so it
     * stays at index 1 either way.
     */
    public static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Contactables._ID,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                    ContactsContract.Contacts.DISPLAY_NAME_PRIMARY :
                    ContactsContract.CommonDataKinds.Contactables.DISPLAY_NAME,
            ContactsContract.Contacts.Data.DATA1,
            ContactsContract.CommonDataKinds.Contactables.PHOTO_URI};

    /**
     * Adds the fragment to the container with no back-stack entry, so Back does not remove it.
     * commit() is asynchronous and throws IllegalStateException if called after the activity has
     * saved its state; unlike the dialogs' show, that exception is not caught here.
     */
    protected void addFragment(@IdRes int containerViewId,
                               @NonNull Fragment fragment,
                               @NonNull String fragmentTag) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit();
    }

    /**
     * Leaves the title unchanged when the activity has no support action bar, for example under a
     * theme without one.
     */
    public void setActionBar(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Star-rating prompt whose stored value decides, when Rate is pressed, which follow-up dialog
     * opens.
     */
    public static class RatingBarDialog extends DialogFragment {
        /**
         * Starts at 5, so pressing Rate without touching the stars counts as a high rating and
         * opens RateAppDialog. RatingChangeListener overwrites it on each change.
         */
        float rating = 5.0f;
        private LinearLayout lay;

        /**
         * Uses an empty arguments Bundle and keeps the rating in a plain field, so the rating goes
         * back to 5 if the system recreates the fragment.
         */
        public static RatingBarDialog newInstance() {
            Bundle bundle = new Bundle();
            RatingBarDialog frag = new RatingBarDialog();
            frag.setArguments(bundle);
            return frag;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The content view is built in code: a centred LinearLayout holding a wrap-content
            // RatingBar.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            lay = new LinearLayout(getActivity());
            RatingBar ratingBar = new RatingBar(getActivity());
            lay.setGravity( Gravity.CENTER);
            ratingBar.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            lay.addView(ratingBar);
            // The listener copies every star change into this fragment's rating field, which the
            // positive button reads later.
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

            builder.setView(lay)
                    .setIcon(R.mipmap.ic_launcher)
                    .setNegativeButton(R.string.exit, new FinishClickListener(this))
                    .setPositiveButton(R.string.rate,new RatePositiveClickListener(this));

            return builder.create();
        }

        /**
         * Commits its own add transaction instead of calling the superclass. If the host has
         * already saved its state, commit throws, the exception is dropped and no dialog appears.
         */
        @Override
        public void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            } catch (IllegalStateException ignore) {
            }
        }

        class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
            final RatingBarDialog dialog;

            RatingChangeListener(RatingBarDialog owner) {
                dialog = owner;
            }

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                dialog.rating = rating;
            }
        }

        class RatePositiveClickListener implements DialogInterface.OnClickListener {
            final RatingBarDialog dialog;

            RatePositiveClickListener(RatingBarDialog owner) {
                dialog = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog parameter shadows the field: this.dialog is the RatingBarDialog
                // fragment, while dialog is the AlertDialog on screen. With 4.5 stars
                // RateAppDialog opens, and with 3.5 SendEmailDialog opens. Either way the
                // follow-up is shown through the activity's fragment manager with a null tag, and
                // then the rating dialog is dismissed.
                if (this.dialog.rating >= 4) {
                    RateAppDialog.newInstance()
                            .show(this.dialog.getActivity().getSupportFragmentManager(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    SendEmailDialog.newInstance().show(this.dialog.getActivity().getSupportFragmentManager(), null);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }

        class FinishClickListener implements DialogInterface.OnClickListener {
            final RatingBarDialog dialog;

            FinishClickListener(RatingBarDialog owner) {
                dialog = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The order matters here. getActivity() supplies the context for the preference
                // write, so the host activity is finished only after the rating prompt has been
                // switched off and the dialog dismissed.
                PrefUtils.setShowRateDialog(this.dialog.getActivity(), false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                this.dialog.getActivity().finish();
            }
        }
    }

    /**
     * Follow-up for high ratings that offers to open the app's store page or to decline.
     */
    public static class RateAppDialog extends DialogFragment {
        public static RateAppDialog newInstance() {
            Bundle bundle = new Bundle();
            RateAppDialog frag = new RateAppDialog();
            frag.setArguments(bundle);
            return frag;
        }
        @SuppressLint("ResourceType")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder .setMessage(getActivity().getString(R.string.exit_app_dialog_title))
                    .setMessage(R.string.rate_also_on_gp)
                    .setIcon(R.mipmap.ic_launcher)
                    .setNeutralButton(android.R.string.no, new NeutralCancelListener(this))
                    .setPositiveButton(R.string.rate, new RateClickListener(this));
            return builder.create();
        }

        /**
         * Same guarded show as RatingBarDialog: a commit after the state is saved is swallowed and
         * the dialog is not shown.
         */
        @Override
        public void show(FragmentManager manager, String tag) {
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            } catch (
                    IllegalStateException ignore) {
            }
        }

        class RateClickListener implements DialogInterface.OnClickListener {
            final RateAppDialog dialog;

            RateClickListener(RateAppDialog owner) {
                dialog = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The preference is cleared before the intent starts. The prompt is therefore
                    // switched off even when no app can open the link and the
                    // ActivityNotFoundException is swallowed.
                    PrefUtils.setShowRateDialog(this.dialog.getActivity(), false);
                    this.dialog.startActivity(IntentManager.getRateAppIntent("https://play.google.com/store/apps/details?id=ir.hi.voice.dialer"));
                } catch (ActivityNotFoundException ignore) {
                }
            }
        }

        class NeutralCancelListener implements DialogInterface.OnClickListener {
            final RateAppDialog dialog;

            NeutralCancelListener(RateAppDialog owner) {
                dialog = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() dismisses the dialog and fires any cancel listener. The preference is
                // left unchanged, so the rating prompt may appear again.
                dialog.cancel();
            }
        }
    }

    /**
     * Dialog reached from low ratings; it builds an AlertDialog around an EditText with 5px
     * padding, whose text Send hands to an email app.
     */
    public static class SendEmailDialog extends DialogFragment {
        public static SendEmailDialog newInstance() {
            Bundle bundle = new Bundle();
            SendEmailDialog frag = new SendEmailDialog();
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The EditText is created here and handed to SendClickListener, which reads its text
            // only when Send is pressed.
            final EditText message = new EditText(getActivity());
            message.setPadding(5, 5, 5, 5);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(message)
                    .setNegativeButton(android.R.string.cancel, new CancelClickListener())
                    .setPositiveButton(R.string.send, new SendClickListener(message));
            return builder.create();
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            // Same guarded show as the other dialogs: an IllegalStateException from a late commit
            // is dropped.
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            } catch (IllegalStateException ignore) {

            }
        }
        class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }

        class SendClickListener implements DialogInterface.OnClickListener {
            final EditText message;

            SendClickListener(EditText message) {
                this.message = message;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps and sets no
                // recipient. The typed text goes into EXTRA_TEXT, so an empty field gives an empty
                // body. If no email app is installed, the ActivityNotFoundException is swallowed
                // and nothing happens.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
                try {
                    // This is the enclosing SendEmailDialog's startActivity, because this inner
                    // class is not static.
                    startActivity(intent);
                } catch (ActivityNotFoundException ignore) {
                }
            }
        }
    }

    /**
     * Exit confirmation with three choices: finish the host activity, dismiss, or open the rating
     * link.
     */
    public static class ExitDialog extends DialogFragment {
        public static ExitDialog newInstance() {
            Bundle bundle = new Bundle();
            ExitDialog frag = new ExitDialog();
            frag.setArguments(bundle);
            return frag;
        }
        @SuppressLint("ResourceType")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getActivity().getString(R.string.exit_app_dialog_title))
                    .setTitle(getActivity().getString(R.string.exit_app_title))
                    .setMessage(getActivity().getString(R.string.exit_app_description))
                    .setIcon(R.mipmap.ic_launcher)
                    .setNeutralButton(getActivity().getString(R.string.exit), new ExitClickListener(this))
                    .setNegativeButton(android.R.string.no, new CancelClickListener(this))
                    .setPositiveButton(getActivity().getString(R.string.like_rate) , new RateClickListener(this));
            return builder.create();
        }

        @Override
        public void show(FragmentManager manager, String tag) {
            // Same guarded show as the other dialogs: an IllegalStateException from a late commit
            // is dropped.
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, tag);
                transaction.commit();
            } catch (
                    IllegalStateException ignore) {
            }
        }

        class ExitClickListener implements DialogInterface.OnClickListener {
            final ExitDialog dialog;

            ExitClickListener(ExitDialog owner) {
                dialog = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only finishes the host activity; the rating preference is left as it is.
                this.dialog.getActivity().finish();
            }

        }

        class RateClickListener implements DialogInterface.OnClickListener {
            final ExitDialog dialog;

            RateClickListener(ExitDialog owner) {
                dialog = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the rating link without touching the rating preference.
                this.dialog.startActivity(IntentManager.getRateAppIntent("https://play.google.com/store/apps/details?id=ir.hi.voice.dialer"));
            }
        }

        class CancelClickListener implements DialogInterface.OnClickListener {
            final ExitDialog dialog;

            CancelClickListener(ExitDialog owner) {
                dialog = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() dismisses the exit dialog, and the activity stays open.
                dialog.cancel();
            }
        }
    }

}
