/*
 * Pager adapter that maps positions 0, 1 and 2 to new SearchContactFragment, AllContactFragment
 * and FavouriteContactFragment instances, with the page count supplied by the caller.
 */
package evravex.voicedailer.voicecalldialer.Andro_Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import evravex.voicedailer.voicecalldialer.Fragment.AllContactFragment;
import evravex.voicedailer.voicecalldialer.Fragment.FavouriteContactFragment;
import evravex.voicedailer.voicecalldialer.Fragment.SearchContactFragment;

public class Andro_PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count from the caller. With a value above 3, the extra positions reach the default
     * case, which returns null.
     */
    int mNumOfTabs;

    public Andro_PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.mNumOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentStatePagerAdapter calls this only when it holds no fragment for the position, so
        // each call builds a new instance.
        switch (position) {
            case Andro_PageAdapter.PageIndexes.SEARCH_FRAGMENT:
                return new SearchContactFragment();
            case Andro_PageAdapter.PageIndexes.ALL_FRAGMENT:
                return new AllContactFragment();
            case Andro_PageAdapter.PageIndexes.FAV_FRAGMENT:
                return new FavouriteContactFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
