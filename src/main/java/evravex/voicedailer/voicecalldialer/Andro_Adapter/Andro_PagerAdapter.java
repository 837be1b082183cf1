/*
 * Pager adapter that maps positions 0, 1 and 2 to new Fragment_one, Fragment_two and
 * Fragment_three instances, with the page count supplied by the caller.
 */
package evravex.voicedailer.voicecalldialer.Andro_Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import evravex.voicedailer.voicecalldialer.Andro_Fragment.Fragment_one;
import evravex.voicedailer.voicecalldialer.Andro_Fragment.Fragment_three;
import evravex.voicedailer.voicecalldialer.Andro_Fragment.Fragment_two;

public class Andro_PagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count from the caller. With a value above 3, the extra positions reach the default
     * case, which returns null.
     */
    int mNumOfTabs;

    public Andro_PagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentStatePagerAdapter calls this only when it holds no fragment for the position, so
        // each call builds a new instance.
        switch (position) {
            case 0:
                Fragment_one fragment = new Fragment_one();
                return fragment;
            case 1:
                Fragment_two fragment_two = new Fragment_two();
                return fragment_two;
            case 2:
                Fragment_three fragment_three = new Fragment_three();
                return fragment_three;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
