/*
 * Supplies the three tabs of a ViewPager: search, all contacts and favourites, at the positions
 * fixed by PageIndexes. Whenever the pager asks for a page, it creates a fresh fragment from that
 * class's newInstance, and it takes tab titles from string resources. setPrimaryItem keeps a
 * reference to the fragment currently shown, so the host can reach it through getCurrent.
 */
package evravex.voicedailer.voicecalldialer.Andro_Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import evravex.voicedailer.voicecalldialer.Andro_Base.BaseFragmentWithContactList;
import evravex.voicedailer.voicecalldialer.Fragment.AllContactFragment;
import evravex.voicedailer.voicecalldialer.Fragment.FavouriteContactFragment;
import evravex.voicedailer.voicecalldialer.Fragment.SearchContactFragment;
import evravex.voicedailer.voicecalldialer.R;

public class Andro_PageAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the number of PageIndexes constants. Positions at or beyond the last constant
     * fall to the default case and get a null fragment and title.
     */
    private static final int PAGES_AMOUNT = 3;
    private Context context;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private Fragment current;

    public Andro_PageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragmentWithContactList fragment;

        switch (position) {
            case PageIndexes.SEARCH_FRAGMENT:
                fragment = SearchContactFragment.newInstance();
                break;
            case PageIndexes.ALL_FRAGMENT:
                fragment = AllContactFragment.newInstance();
                break;
            case PageIndexes.FAV_FRAGMENT:
                fragment = FavouriteContactFragment.newInstance();
                break;
            default:
                fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGES_AMOUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case PageIndexes.SEARCH_FRAGMENT:
                title = context.getString(R.string.search_tab);
                break;
            case PageIndexes.ALL_FRAGMENT:
                title = context.getString(R.string.all_tab);
                break;
            case PageIndexes.FAV_FRAGMENT:
                title = context.getString(R.string.fav_tab);
                break;
        }
        return title;
    }

    public Fragment getCurrent() {
        return current;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // This is a reference comparison, so current is reassigned only when the pager makes a
        // different page primary.
        if (getCurrent() != object) {
            current = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Position 0 is search, 1 is all and 2 is favourites. getItem and getPageTitle both switch on
     * these values.
     */
    public interface PageIndexes {
        int SEARCH_FRAGMENT = 0;
        int ALL_FRAGMENT = 1;
        int FAV_FRAGMENT = 2;
    }
}
