/*
 * Shows and hides a WebGameRankLoading through the state-loss-allowing variants, so both calls can
 * run after the host has saved its state without throwing.
 */
package mobi.ixderia.littlegamecenter.dialog;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DeepLinkWatiDialog extends WebGameRankLoading {

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {


        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
