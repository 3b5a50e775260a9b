/*
 * Shows three list fragments (friends, follows, fans) in a ViewPager whose pages also drive a
 * TabLayout. The adapter's getCount, getPageTitle and the tab labels all read the same titles
 * array, so its order must match the order of getItem's branches. After the pager and tabs are
 * linked, the starting page is read from the launching intent.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.me.fragment.Fannsragment;
import mobi.ixderia.littlegamecenter.me.fragment.FollowsFragment;
import mobi.ixderia.littlegamecenter.me.fragment.FriendsUserFragment;

/**
 * Friends, follows and fans in three tabs. The int extra "SELECT_ID" (0 friends, 1 follows,
 * 2 fans) picks the tab shown first; the mine page, the message page and follow/friend push
 * notices pass it.
 */
public class FollowfriendAndFansActivity extends BaseAppActivity {
    /**
     * Intent key for the index of the first tab shown; read once, at the end of initView.
     */
    public static final String SELECT_ID = "SELECT_ID";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_followfriend_and_fans;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tab order is set by this array: index 0 friends, 1 follows, 2 fans. It must stay in step
        // with getItem's branches, and its length sets the page count.
        final int[] titles = {R.string.str_mine_friends, R.string.str_mine_follows, R.string.str_mine_fans};
        ViewPager viewPager = findViewById(R.id.viewpager);
        // With three pages, a limit of 2 keeps every page alive from any position: from page 0,
        // pages 1 and 2 are both within two steps. Switching tabs therefore does not rebuild the
        // lists.
        viewPager.setOffscreenPageLimit(2);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed;
        // the kept off-screen pages stay started but not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment for that position is
                // held yet, so each fragment is built once per pager. Any position other than 0 or
                // 1 falls through to the fans page, which with a count of 3 means position 2.
                if (position == 0) return new FriendsUserFragment();
                if (position == 1) return new FollowsFragment();
                return new Fannsragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // TabLayout takes its tab labels from this method once setupWithViewPager links it
                // to the pager.
                return getString(titles[position]);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // The tabs must be linked before setCurrentItem so that the selected tab follows the page
        // chosen on the next line.
        tabLayout.setupWithViewPager(viewPager);
        // When the extra is missing, the default of 0 opens the friends page. ViewPager clamps an
        // index outside 0..2 to the nearest valid page.
        viewPager.setCurrentItem(getIntent().getIntExtra(SELECT_ID, 0));
    }
}
