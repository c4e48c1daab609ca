/*
 * Supplies the four inventory pages of a view pager, each with its title and a newly created
 * fragment. Only the current page is resumed, and pages the adapter drops have their state saved
 * rather than kept alive.
 */
package com.cyredex.aatoolkit.ui.tools.inventory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class InventoryPagerAdapter extends FragmentStatePagerAdapter {

    public InventoryPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Four pages. This count must stay in step with the cases in getPageTitle and getItem.
     */
    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Resentment";
            case 1:
                return "Fear";
            case 2:
                return "Harm";
            case 3:
                return "Sex";
            default:
                // Any position beyond 3 gets the last page's title, matching getItem's default.
                return "Sex";
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ResentmentFragment();
            case 1:
                return new FearFragment();
            case 2:
                return new HarmFragment();
            default:
                return new SexFragment();
        }
    }
}
