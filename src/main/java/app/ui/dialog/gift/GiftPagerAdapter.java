package app.ui.dialog.gift;

import androidx.fragment.app.Fragment;

import com.garlenor.love.project.dialog.gift.GiftShopPagerFragment;
import com.oblevel.app.ui.data.SysGiftData;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the gift categories: one GiftShopPagerFragment is made up front for each entry in the gift
 * list and given its index, and each page title is that entry's label.
 */
public class GiftPagerAdapter extends FragmentPagerAdapter {
    public List<SysGiftData> giftList;
    public List<GiftShopPagerFragment> pagerFragments;

    public GiftPagerAdapter(FragmentManager fm, List<SysGiftData> list) {
        super(fm);
        // The caller's list is kept by reference, not copied.
        giftList = list;
        pagerFragments = new ArrayList<>();
        for (int i = 0; i < giftList.size(); i++) {
            pagerFragments.add(GiftShopPagerFragment.newInstance(i));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return pagerFragments.get(position);
    }

    /**
     * Returns the same prebuilt instance as getItem, so callers can reach a page's fragment by
     * index; a position outside the list throws IndexOutOfBoundsException.
     */
    public Fragment getFragment(int position) {
        return pagerFragments.get(position);
    }

    @Override
    public int getCount() {
        // giftList must keep its size after construction, or getItem runs past pagerFragments.
        return giftList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return giftList.get(position).getLabel();
    }
}
