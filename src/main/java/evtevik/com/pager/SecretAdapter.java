/*
 * Supplies a fragment pager with its pages: position 0 gives a new SecretPage0, position 1 a new
 * SecretPage1, and the page count is the tabCount passed to the constructor.
 */
package evtevik.com.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SecretAdapter extends FragmentPagerAdapter {
    private int tabCount;

    public SecretAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SecretPage0();
            case 1:
                return new SecretPage1();
            default:
                // Only positions 0 and 1 produce a page, so tabCount has to stay at 2 or less.
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
