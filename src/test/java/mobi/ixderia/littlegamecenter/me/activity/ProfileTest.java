/*
 * Runs the Me tab, the profile page, the follow lists, the profile editor, the report screen and
 * the rank titles against the test backend, each test logging in its own phone numbers through
 * Calls.login. Tests set up state through AccountManager calls or taps, then poll with
 * Launch.waitFor until a screen or a repeated profile call shows the expected value, since answers
 * arrive asynchronously. Some steps read the next started intent from the Robolectric shadow, bind
 * list rows directly through the adapter, or watch OkHttp's dispatcher to know when no request is
 * still running.
 */
package mobi.ixderia.littlegamecenter.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.Matisse;

import com.zhy.http.okhttp.OkHttpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.game.GameRankingTest;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IUserCallback;
import mobi.ixderia.littlegamecenter.me.Calls;
import mobi.ixderia.littlegamecenter.me.ReportPersonActivity;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.me.fragment.Fannsragment;
import mobi.ixderia.littlegamecenter.me.settings.SettingNewActivity;
import mobi.ixderia.littlegamecenter.modle.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 55-57, 63, 64: the Me tab, a user's profile page, editing one's own profile and album, the follow lists. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /** Job 55: the Me tab draws the profile call's counts, and its rows open their screens. */
    @Test
    public void meTabShowsCountsAndOpensScreens() throws Exception {
        // b logs in first only to get its uid; a logs in last, so a is the current user for the
        // rest of the test.
        String b = Calls.login("7707000002").getUserInfo().getUid();
        String a = Calls.login("7707000001").getUserInfo().getUid();
        // removeFollows with type "3" is answered "followed", so it creates a follow from a to b;
        // type "1" undoes one further down.
        assertEquals("ok followed", Calls.message(cb -> AccountManager.newInstance().removeFollows(b, "3", cb)));
        Activity home = Calls.home();
        Calls.tap(home.findViewById(R.id.iv_mine));
        TextView follows = home.findViewById(R.id.mine_follows);
        // The Me tab fills its counts from the profile call after the tab opens; waiting for "1"
        // shows the single follow just made.
        Launch.waitFor(() -> "1".equals(follows.getText().toString()));
        assertEquals(a, ((TextView) home.findViewById(R.id.tv_mine_num)).getText().toString());
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The fans row opens the list with SELECT_ID 2, and the wallet receives the account's coin
        // balance, which must be 100 for this account.
        assertEquals(2, opens(home, R.id.mine_layout_fans, FollowfriendAndFansActivity.class).getIntExtra("SELECT_ID", -1));
        opens(home, R.id.mine_setting_layout, SettingNewActivity.class);
        opens(home, R.id.ll_user_edit, UserEditActivity.class);
        assertEquals(100, opens(home, R.id.mine_wallet_layout, WalletActivity.class).getIntExtra("magic_coin", -1));
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call checks the one
     * screen its tap started.
     */
    private static Intent opens(Activity from, int id, Class<?> screen) throws Exception {
        Calls.tap(from.findViewById(id));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Jobs 56, 63, 64: follow and like from the profile page; the follow shows in both users' lists. */
    @Test
    public void profileFollowAndLikeReachBothUsersLists() throws Exception {
        String b = Calls.login("7707000004").getUserInfo().getUid();
        String a = Calls.login("7707000003").getUserInfo().getUid();
        Activity page = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra(UserProfileActivity.USER_ID, b)).setup().get();
        // Waits for the page's first load, showing zero likes, so the follow and like taps don't
        // race that load.
        Launch.waitFor(() -> "0".equals(((TextView) page.findViewById(R.id.tv_text_like)).getText().toString()));
        Calls.tap(page.findViewById(R.id.btn_user_follow));
        // is_follow comes from b's profile as fetched by a, the user who tapped.
        Launch.waitFor(() -> "1".equals(info(b).getIs_follow()));
        Calls.tap(page.findViewById(R.id.ll_like));
        Launch.waitFor(() -> "1".equals(((TextView) page.findViewById(R.id.tv_text_like)).getText().toString()));
        assertEquals(1, Calls.info(b).getLiked());

        // SELECT_ID 1 shows the logged-in user's follows; a's list must come to contain b's
        // nickname.
        Activity mine = Robolectric.buildActivity(FollowfriendAndFansActivity.class,
                new Intent().putExtra(FollowfriendAndFansActivity.SELECT_ID, 1)).setup().get();
        String bName = Calls.info(b).getNickname();
        Launch.waitFor(() -> Calls.texts(mine.findViewById(R.id.viewpager)).contains(bName));
        // Logged in as b, the fans tab (SELECT_ID 2) must come to list a's nickname.
        Calls.login("7707000004");
        Activity theirs = Robolectric.buildActivity(FollowfriendAndFansActivity.class,
                new Intent().putExtra(FollowfriendAndFansActivity.SELECT_ID, 2)).setup().get();
        String name = Calls.info(a).getNickname();
        Launch.waitFor(() -> Calls.texts(theirs.findViewById(R.id.viewpager)).contains(name));
        // Unfollow (type 1) takes b out of a's follows again.
        Calls.login("7707000003");
        Calls.message(cb -> AccountManager.newInstance().removeFollows(b, "1", cb));
        // No wait is needed here: Calls.message has already waited for the unfollow's answer.
        assertEquals("0", Calls.info(b).getIs_follow());
    }

    /** With a second page of fans loaded, following a fan back lists each fan once, that fan as followed. */
    @Test
    public void followBackAfterTheSecondPageListsEachFanOnce() throws Exception {
        String a = Calls.login("13303741000").getUserInfo().getUid();
        // 26 followers, one more than the 25 rows of the first page waited for below, so exactly
        // one fan arrives on the second page; "%02d" gives numbers ending 01 to 26.
        for (int i = 1; i <= 26; i++) {
            Calls.login(String.format("133037410%02d", i));
            assertEquals("ok followed", Calls.message(cb -> AccountManager.newInstance().removeFollows(a, "3", cb)));
        }
        Calls.login("13303741000");
        FollowfriendAndFansActivity screen = Robolectric.buildActivity(FollowfriendAndFansActivity.class,
                new Intent().putExtra(FollowfriendAndFansActivity.SELECT_ID, 2)).setup().get();
        RecyclerView list = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Fannsragment)
                .findFirst().get().getView().findViewById(R.id.recyclerview);
        // The child count check makes sure rows are laid out, so the scroll below can reach the
        // end of the list.
        Launch.waitFor(() -> list.getAdapter().getItemCount() == 25 && list.getChildCount() > 0);
        // Scrolling far past the end triggers the next page; the count of 26 shows the second page
        // arrived.
        list.scrollBy(0, 1_000_000);
        Launch.waitFor(() -> list.getAdapter().getItemCount() == 26);
        // Scrolling back makes child 0 the top row again for the tap below.
        list.scrollBy(0, -1_000_000);
        Launch.idle();

        View first = list.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        Calls.tap(first.findViewById(R.id.tv_follow));
        // Waits for the follow-back toast and for OkHttp to have no call running, so any reload
        // the follow starts has been answered before the rows are read.
        Launch.waitFor(() -> screen.getString(R.string.focus_and_become_friends_with_each_other).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        Launch.idle();
        List<String> rows = rows(list);
        List<String> names = new ArrayList<>();
        // Each row string is name|button, so the name is everything before the first '|'.
        for (String row : rows) names.add(row.substring(0, row.indexOf('|')));
        // A list with a duplicate name would have fewer distinct names than rows.
        assertEquals(rows.toString(), names.size(), new HashSet<>(names).size());
        assertTrue(rows.toString(), rows.contains(name + "|" + screen.getString(R.string.already_follow)));
    }

    /** Each row of the list as name|follow button, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        // Every adapter position is bound into a fresh holder rather than read from on-screen
        // children, so rows scrolled out of view are included too.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(((TextView) row.itemView.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) row.itemView.findViewById(R.id.tv_follow)).getText());
        }
        return rows;
    }

    /**
     * Turns the checked InterruptedException into an AssertionError, so the lookup can be used
     * inside a waitFor condition.
     */
    private static UserInfo info(String uid) {
        try {
            return Calls.info(uid);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 57: a new nickname saved on the edit screen is what the profile call returns; an album photo uploads
     *  (decoded as the start decodes it, with native graphics). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editSavesNicknameAndUploadsAlbumPhoto() throws Exception {
        String a = Calls.login("7707000005").getUserInfo().getUid();
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        // Delivers the name editor's result directly, as if EditTextNameActivity had returned
        // "Neo77"; the name is saved only by the btnLogin tap below.
        edit.onActivityResult(UserEditActivity.REQUEST_CODE_NAME, Activity.RESULT_OK, new Intent().putExtra("newText", "Neo77"));
        // Writes a 4x4 JPEG to a temp file to serve as the picked photo, so the upload has a
        // decodable image file.
        File photo = File.createTempFile("album", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The album count before the upload is the base for the wait on exactly one more item.
        int before = album(a).size();
        // The picked paths arrive under Matisse's selection key, with request code 8 as this
        // screen's result code.
        edit.onActivityResult(8, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
        Launch.waitFor(() -> album(a).size() == before + 1);
        Calls.tap(edit.findViewById(R.id.btnLogin));
        Launch.waitFor(edit::isFinishing);
        assertEquals("Neo77", Calls.info(a).getNickname());
    }

    /** A birthday picked on the edit screen comes back with the age and constellation; the location's clear empties it. */
    @Test
    public void birthdayGivesAgeAndConstellationAndLocationClears() throws Exception {
        String a = Calls.login("13300019201").getUserInfo().getUid();
        AtomicReference<String> located = new AtomicReference<>();
        // Only the location argument is non-empty; the callback stores the returned location or
        // the error text, so a failure shows up as a mismatch with "Paris".
        AccountManager.newInstance().setUserData("", "", "", "", "Paris", "", new IUserCallback() {
            public void onUserDataSuccess(UserInfo userInfo) { located.set(userInfo.getLocation()); }
            public void onUserDataFailed(String errorMsg) { located.set(errorMsg); }
        });
        Launch.waitFor(() -> located.get() != null);
        assertEquals("Paris", located.get());
        Calls.info(a); // the edit screen shows the user as last fetched (kept in Realm)
        UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        Launch.waitFor(() -> "Paris".equals(((TextView) edit.findViewById(R.id.tv_user_address)).getText().toString()));
        // The picker's OK is tapped without changing the date, so the birthday saved is the
        // picker's starting date.
        Calls.tap(edit.findViewById(R.id.rl_edit_age));
        // the picker opens on 1995-01-01 for a user with no birthday yet
        Calls.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), edit.getString(R.string.ok));
        Calls.tap(edit.findViewById(R.id.rl_edit_address));
        // The clear button sits in the location dialog, not on the edit screen itself.
        Calls.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_delete_location));
        // The clear must reach the profile call before saving; waiting for an empty location shows
        // it did.
        Launch.waitFor(() -> info(a).getLocation().isEmpty());
        Calls.tap(edit.findViewById(R.id.btnLogin));
        Launch.waitFor(edit::isFinishing);

        // The birthday appears in the profile only after the btnLogin save above finished the
        // screen.
        assertEquals("1995-01-01", Calls.info(a).getBirth_of_date());
        // Whole years elapsed since the birthday, which is what the label's age must match; it
        // rises only on each anniversary.
        String age = String.valueOf(Period.between(LocalDate.of(1995, 1, 1), LocalDate.now()).getYears());
        UserEditActivity again = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        TextView label = again.findViewById(R.id.tv_user_age);
        // The label joins the age, the age3 unit string and the constellation text expected for
        // that birthday.
        Launch.waitFor(() -> (age + again.getString(R.string.age3) + "摩羯座").equals(label.getText().toString()));
        // With the location cleared, the address row shows the locate_your_planet text in its
        // place.
        assertEquals(again.getString(R.string.locate_your_planet), ((TextView) again.findViewById(R.id.tv_user_address)).getText().toString());
    }

    /** Job 58: a report with the block switch on sends the feedback, then blocks the user. */
    @Test
    public void reportWithBlockSwitchBlocksTheUser() throws Exception {
        UserInfo b = Calls.login("7707000007").getUserInfo();
        Calls.login("7707000006");
        Activity report = Robolectric.buildActivity(ReportPersonActivity.class, new Intent()
                .putExtra(ReportPersonActivity.USER_ID, b.getUid()).putExtra(ReportPersonActivity.BLACK_ID, "0")
                .putExtra(ReportPersonActivity.REPORT_PERSON_ROOM, "1").putExtra(ReportPersonActivity.ROOM_ID, "")).setup().get();
        // Picks the first report reason; the switch is set directly afterwards rather than tapped.
        Calls.tap(report.findViewById(R.id.rl_report_first));
        ((android.widget.Switch) report.findViewById(R.id.swtBloackSomeone)).setChecked(true);
        Calls.tap(report.findViewById(R.id.tvRight));
        // The toast text "blocked" marks the end of the report-then-block sequence.
        Launch.waitFor(() -> "blocked".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("1", Calls.info(b.getUid()).getIs_blacks());
    }

    /** The battle record lists the games played; the profile's rank title is the user's top place
     *  among the players of the user's location, and the title picked in the selector is the one shown after. */
    @Test
    public void battleRecordAndRankTitlesComeFromTheGamesPlayed() throws Exception {
        String a = Calls.login("13300019601").getUserInfo().getUid();
        AtomicReference<String> located = new AtomicReference<>();
        AccountManager.newInstance().setUserData("", "", "", "", "Rankville", "", new IUserCallback() {
            public void onUserDataSuccess(UserInfo userInfo) { located.set(userInfo.getLocation()); }
            public void onUserDataFailed(String errorMsg) { located.set(errorMsg); }
        });
        Launch.waitFor(() -> located.get() != null);
        assertEquals("Rankville", located.get());
        // After these two score calls, the battle record must list Race Placeholder, and the rank
        // title must name the location and a game.
        GameRankingTest.score("103", "7");
        GameRankingTest.score("102", "7");
        Activity fights = Robolectric.buildActivity(FightActivity.class).setup().get();
        // texts ends each text with '|', so the match needs the whole label, including its two
        // trailing spaces.
        Launch.waitFor(() -> Calls.texts(fights.getWindow().getDecorView()).contains("|Race Placeholder  |"));

        Activity page = Robolectric.buildActivity(UserProfileActivity.class, new Intent().putExtra(UserProfileActivity.USER_ID, a)).setup().get();
        TextView title = page.findViewById(R.id.tv_rank);
        Launch.waitFor(() -> ("Rankville" + page.getString(R.string.strongest) + "Race Placeholder").equals(title.getText().toString()));
        Calls.tap(page.findViewById(R.id.tv_rank_view));
        // a row of the selector (SelectItemDialog) takes the tap on its whole item
        View row = Calls.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Rankville" + page.getString(R.string.strongest) + "  Duel Placeholder");
        // Two getParent steps climb from the matched label to the row item view that takes the
        // tap.
        Calls.tap((View) row.getParent().getParent());
        // the pick and the page's new fetch go out together, so the page opened once both are answered shows the pick
        Launch.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // A new page built from the same intent fetches the profile again, so it shows the title
        // stored by the pick.
        TextView picked = Robolectric.buildActivity(UserProfileActivity.class, page.getIntent()).setup().get().findViewById(R.id.tv_rank);
        Launch.waitFor(() -> ("Rankville" + page.getString(R.string.strongest) + "Duel Placeholder").equals(picked.getText().toString()));
    }


    @SuppressWarnings("unchecked")
    private static List<AlbumItem> album(String uid) {
        try {
            // await returns the album list on success; an error answer comes back as a String, so
            // the cast to List fails and the test errors out here instead of comparing sizes.
            return (List<AlbumItem>) Calls.<List<AlbumItem>>await(cb -> AccountManager.newInstance().getUserAlbumList(uid, cb));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
