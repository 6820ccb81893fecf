/*
 * Supplies the two pages of a tabbed pager, one per entry in TITLES. Both the page count and each
 * tab title come from that array.
 */
package jalnelix.com.teksie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages of ChatAndCallsActivity, titled Chats and Calls.
 */
public class ChatsCallsPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Chats", "Calls"};

    public ChatsCallsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets a new empty Fragment, so neither page shows content of its own.
        return new Fragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
