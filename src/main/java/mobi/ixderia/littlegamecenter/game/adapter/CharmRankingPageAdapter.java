/*
 * Serves a fixed list of charm-ranking fragments to a ViewPager through FragmentPagerAdapter, so
 * the page count and each page's fragment come straight from the list passed to the constructor.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import mobi.ixderia.littlegamecenter.game.CharmRankingFragment;

public class CharmRankingPageAdapter extends FragmentPagerAdapter {

    List<CharmRankingFragment> gameFragmentList;

    public CharmRankingPageAdapter(FragmentManager fm, List<CharmRankingFragment> gameFragmentList) {
        super(fm);
        this.gameFragmentList = gameFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return gameFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return gameFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page title is an empty string, so any tab strip bound to this pager shows no text.
        return "";
    }

}
