/*
 * Contact-list fragments must implement filtering by a non-null search string and a reset that
 * restores the full list afterwards.
 */
package evravex.voicedailer.voicecalldialer.Andro_Base;

import android.support.annotation.NonNull;

public abstract class BaseFragmentWithContactList extends BaseFragment {

     public abstract void resetListAfterSearch();

     public abstract void filterContactsByString(@NonNull String filterString);

}
