/*
 * Checks the charm and contribution boards after gifts sent through MeaageManager. A receiver logs
 * in first, then a giver whose later login is the session, and the gifts go from giver to
 * receiver. CharmRankingActivity is then opened and its charm list is read with rows(), row() and
 * texts(). These helpers bind every adapter position into a new holder, so rows that are not on
 * screen are also seen. The pager's second page switches the footer to contribution, and the
 * spinner switches the time range. ServerPeek moves the giver's gifts back a week, so the test can
 * check that they leave one range and stay in the other.
 */
package mobi.ixderia.littlegamecenter.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.logic.MeaageManager;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.modle.LoginData;
import mobi.ixderia.littlegamecenter.modle.SendGiftData;
import server.ServerPeek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 34: charm and contribution ranking (/rank/charm-top) after a gift the app sent, this week and from before it. */
@RunWith(AppTestRunner.class)
public class CharmRankingTest {

    @Test
    public void giverRanksOnContributionReceiverOnCharm() throws Exception {
        // The receiver logs in first; the giver's later login makes the giver the session user.
        LoginData got = TestApp.login("13300034001");
        String receiver = got.getUserInfo().getNickname();
        String giver = GameRankingTest.login("13300034002").getUserInfo().getUid();
        // the giver's 100 new-user coins: ten gifts of 10
        assertTrue(Calls.<SendGiftData>await(cb -> MeaageManager.newInstance().postSendGift(String.valueOf(got.getUserInfo().getUid()), 0, 1, 2, 10, cb)) instanceof SendGiftData);

        CharmRankingActivity a = Robolectric.buildActivity(CharmRankingActivity.class).setup().get();
        TextView rank = a.findViewById(R.id.tv_my_rank_num);
        TextView score = a.findViewById(R.id.tv_bottom_score);
        View pager = a.findViewById(R.id.viewpager);
        // The first CharmRankingFragment holds the charm list that is read in this test.
        RecyclerView charm = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CharmRankingFragment)
                .findFirst().get().getView().findViewById(R.id.rv_rank);
        // The receiver is listed, while the session user (the giver) received nothing and
        // therefore has no charm rank.
        Launch.waitFor(() -> rows(charm).contains("|" + receiver + "|") && "Not on the list".equals(rank.getText().toString()));
        assertEquals("Charm 0", score.getText().toString());

        ((ViewPager) pager).setCurrentItem(1);
        // Page 1 shows the giver's contribution: ten gifts of 10 give 100.
        Launch.waitFor(() -> "Contribution 100".equals(score.getText().toString()));
        // On the contribution page the giver now has a numeric rank.
        assertTrue(rank.getText().toString().matches("\\d+"));

        // Job 24: once the gift is from before this week, it shows on the all-time board only
        ServerPeek.giftsAWeekEarlier(AppTestRunner.SERVER, giver);
        Spinner range = a.findViewById(R.id.sp_certificate_type);
        // A Spinner reports a selection only when it changes, so the test moves to 1 and back to 0
        // to make the first range load again. Waiting for the HTTP calls in between keeps a late
        // response for range 1 from overwriting the range 0 result.
        range.setSelection(1);
        Launch.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        range.setSelection(0);
        // In the first range the old gifts no longer count: contribution drops to 0 and the
        // receiver leaves the list.
        Launch.waitFor(() -> "Contribution 0".equals(score.getText().toString()) && !rows(charm).contains("|" + receiver + "|"));
        range.setSelection(1);
        // In the second range both the contribution and the receiver return.
        Launch.waitFor(() -> "Contribution 100".equals(score.getText().toString()) && rows(charm).contains("|" + receiver + "|"));
    }

    /** Follow on a row not yet followed follows that user and says so (not the unfollow message). */
    @Test
    public void followOnARowShowsTheFollowMessage() throws Exception {
        LoginData got = TestApp.login("13303740001");
        String receiver = got.getUserInfo().getNickname();
        // The giver logs in last and becomes the session, so the follow below is made by the
        // giver.
        GameRankingTest.login("13303740002");
        // A single gift is enough to put the receiver on the charm list.
        assertTrue(Calls.<SendGiftData>await(cb -> MeaageManager.newInstance().postSendGift(String.valueOf(got.getUserInfo().getUid()), 0, 1, 2, 1, cb)) instanceof SendGiftData);

        CharmRankingActivity a = Robolectric.buildActivity(CharmRankingActivity.class).setup().get();
        RecyclerView charm = a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CharmRankingFragment)
                .findFirst().get().getView().findViewById(R.id.rv_rank);
        Launch.waitFor(() -> rows(charm).contains("|" + receiver + "|"));
        // The row is a freshly bound copy, but its click listener comes from the same adapter
        // binding, so the click acts on the receiver's data.
        row(charm, receiver).findViewById(R.id.tv_follow).performClick();
        String followed = a.getString(R.string.already_follow);
        // Each call to row() binds again from adapter data, so the label changing to the followed
        // text shows that the data itself changed.
        Launch.waitFor(() -> texts(row(charm, receiver)).contains("|" + followed + "|"));
        Launch.idle();
        // The toast must be the follow message, not the unfollow one.
        assertEquals(a.getString(R.string.focus_and_become_friends_with_each_other), ShadowToast.getTextOfLatestToast());
    }

    /** The row showing name, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, String name) {
        // The unchecked cast lets the helper create and bind holders of any view type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created for every position instead of reading on-screen children, so
            // recycling and the visible window do not affect the result.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            // Matching on the text between bars keeps a name from matching a longer one: "|ab|"
            // does not match inside "|abc|".
            if (texts(row.itemView).contains("|" + name + "|")) return row.itemView;
        }
        // Failing here names the missing user instead of surfacing later as a null view.
        throw new AssertionError("no row of " + name);
    }

    /** The texts of every row of the list, each row bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static String rows(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        StringBuilder all = new StringBuilder();
        // Covers every position the adapter reports, including those outside the visible area.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            all.append(texts(row.itemView));
        }
        return all.toString();
    }

    /** The texts shown under a view, as |a|b|. */
    public static String texts(View v) {
        // A TextView is a leaf: its text is wrapped in bars and its children are not visited.
        if (v instanceof TextView) {
            return "|" + ((TextView) v).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // Views that are neither TextViews nor groups, such as images, add nothing; a row holding
        // texts "x" and "7" gives "|x||7|".
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
