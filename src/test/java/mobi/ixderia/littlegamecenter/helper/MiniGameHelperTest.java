/*
 * Checks MiniGameHelper's exit dialog through two calls that share one `picked` list. The first
 * call shows the dialog, which fills its list asynchronously. The test waits for rows, checks the
 * count and the first row's name, then taps that row. The second call passes an empty bean and
 * expects the exit callback straight away. Because both callbacks append to `picked`, index 0 must
 * be the tapped game and index 1 the second call's "exit", so the order of the two calls matters.
 */
package mobi.ixderia.littlegamecenter.helper;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.AppTestRunner;
import mobi.ixderia.littlegamecenter.Launch;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.TestApp;
import mobi.ixderia.littlegamecenter.game.beans.MiniGameRecommondListBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: the mini-game exit dialog lists the server's recommendations; a tap picks one, Exit leaves. */
@RunWith(AppTestRunner.class)
public class MiniGameHelperTest {

    @Test
    public void exitDialogListsRecommendationsAndReportsThePick() throws Exception {
        TestApp.login("13977140021");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Collects game ids from onClickItem and "exit" from onExit, in the order the callbacks
        // fire.
        List<Object> picked = new ArrayList<>();
        MiniGameHelper.getInstance().showExitDialog(activity, new MiniGameHelper.OnMiniGameExitCallback() {
            @Override
            public void onClickItem(MiniGameRecommondListBean.ListEntity item) {
                picked.add(item.getGame_id());
            }

            @Override
            public void onExit() {
                picked.add("exit");
            }
        });
        // The dialog and its rows appear asynchronously, so this waits for both. The &&
        // short-circuits, so list() is only called once dialog() is non-null.
        Launch.waitFor(() -> dialog(activity) != null && list(activity).getChildCount() > 0);
        RecyclerView list = list(activity);
        // The adapter count covers all 6 entries, while getChildCount only counts rows that have
        // been laid out.
        assertEquals(6, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Puzzle Placeholder", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The click goes to rl_parent, the row's container, which is expected to report game id
        // "101" and close the dialog.
        first.findViewById(R.id.rl_parent).performClick();
        Launch.idle();
        assertEquals("101", picked.get(0));
        // dialog() returns null once no added DialogFragment holds a Dialog, so a null result
        // means the tap dismissed it.
        assertTrue(dialog(activity) == null);

        // A fresh bean has no entries. The assertion follows with no idle, so onExit must run
        // synchronously inside this call.
        MiniGameHelper.getInstance().showExitDialog(activity, new MiniGameRecommondListBean(), new MiniGameHelper.OnMiniGameExitCallback() {
            @Override
            public void onClickItem(MiniGameRecommondListBean.ListEntity item) {
            }

            @Override
            public void onExit() {
                picked.add("exit");
            }
        });
        assertEquals("no recommendations: straight out", "exit", picked.get(1));
    }

    /**
     * Returns the first added DialogFragment that still holds a Dialog, or null when there is
     * none; both the wait and the dismissal check rely on that null.
     */
    private static DialogFragment dialog(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView list(AppCompatActivity activity) {
        // Throws NullPointerException when no dialog is showing, so callers only reach it after
        // dialog() is known to be non-null.
        return dialog(activity).getDialog().findViewById(R.id.recycle);
    }
}
