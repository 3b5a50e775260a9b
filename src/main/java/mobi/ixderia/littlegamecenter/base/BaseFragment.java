package mobi.ixderia.littlegamecenter.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.LoadingDialogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's fragments: inflates getLayoutId() into rootView, then runs initView and
 * initData on it; offers the same progress dialog and navigation helpers as BaseAppActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void initData(View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fragments with @Subscribe methods register (EventBus refuses a class without any);
        // removed again in onDestroy.
        for (java.lang.reflect.Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        initData(rootView);
        return rootView;
    }

    public void showProgressDialog() {
        LoadingDialogManager.getDefault().showLoadingDialog(getActivity(), "", true);
    }

    public void dismissProgressDialog() {
        LoadingDialogManager.getDefault().dismissDialog();
    }

    /**
     * The host activity's tips dialog (both buttons call confirm).
     */
    protected void showDialog(String msg, android.content.DialogInterface.OnClickListener confirm) {
        ((BaseAppActivity) getActivity()).showDialog(msg, confirm);
    }

    public void gotoActivity(Class target) {
        gotoActivity(target, null);
    }

    public void gotoActivity(Class target, Bundle bundle) {
        Intent intent = new Intent(getActivity(), target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
        }
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void gotoActivityForResult(int requestCode, Class<?> cls) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.fade_right, R.anim.fade_left);
        }
    }
}
