/*
 * Pager adapter for the main tabs. It keeps two parallel lists, where the title and the fragment
 * at the same index form one tab. The ViewPager reads the count, items and titles from these
 * lists. instantiateItem gives the main activity to the fragment types that need it.
 */
package com.braverex.radioonline2016.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.braverex.radioonline2016.MainActivity;
import com.braverex.radioonline2016.fragment.DiscoveryFragment;
import com.braverex.radioonline2016.fragment.FavoriteRadioListFragment;
import com.braverex.radioonline2016.fragment.RecommendationsFragment;
import com.braverex.radioonline2016.fragment.TabFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private MainActivity activity;
    /**
     * The pager uses the activity's support fragment manager, and the activity is kept so it can
     * be handed to the tab fragments.
     */
    public TabPagerAdapter(MainActivity activity){
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    /**
     * Title and fragment are appended together to keep the two lists aligned; the notify call
     * makes the pager pick up the new tab.
     */
    public void addTab(String title, Fragment fragment){
        titles.add(title);
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment restored by the fragment manager instead of one
        // from getItem, so the activity is set here each time rather than when the tab is added.
        Object obj = super.instantiateItem(container, position);
        if(obj instanceof FavoriteRadioListFragment) {
            ((FavoriteRadioListFragment) obj).setMainActivity(activity);
        }
        if(obj instanceof RecommendationsFragment) {
            ((RecommendationsFragment) obj).setMainActivity(activity);
        }
        if(obj instanceof DiscoveryFragment) {
            ((DiscoveryFragment) obj).setMainActivity(activity);
        }
        return obj;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index outside the list throws IndexOutOfBoundsException.
        return titles.get(position);
    }

    public List<String> getTitles() {
        // Returns the live list, so changes made by the caller also change the tab titles.
        return titles;
    }

    /**
     * Returns the position of the first fragment that is an instance of the given class, including
     * subclasses, or -1 when there is none.
     */
    public int indexOfFragment(Class<? extends TabFragment> fragmentClass){
        int i = 0;
        for (Fragment fragment : fragments) {
            if(fragmentClass.isInstance(fragment)){
                return i;
            }
            i++;
        }
        return -1;
    }
}
