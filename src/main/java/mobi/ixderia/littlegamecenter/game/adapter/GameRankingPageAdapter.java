/*
 * Supplies the pages of a tabbed ranking view from a list of fragments and uses each fragment's
 * own title as its tab label. Page count, content and titles all come straight from the caller's
 * list. The list's order is therefore the tab order, and the list is shared, not copied.
 */
package mobi.ixderia.littlegamecenter.game.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import mobi.ixderia.littlegamecenter.game.GameRankingFragment;

public class GameRankingPageAdapter extends FragmentPagerAdapter {

    List<GameRankingFragment> gameFragmentList;

    public GameRankingPageAdapter(FragmentManager fm, List<GameRankingFragment> gameFragments) {
        super(fm);
        this.gameFragmentList = gameFragments;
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
        return gameFragmentList.get(position).getTitle();
    }
}
