/*
 * Hosts three swipeable pages (game, award and star fragments) under three text tabs, and keeps
 * the tab styling in step with the page shown. A tap on a tab and a swipe both end in
 * setSelectLayout, which moves the ViewPager and highlights the chosen tab. initData builds the
 * fragments, picks the start page from the KEY_PAGE extra and attaches the adapter. A listener
 * registered with setPageSelectListener is told when page 2 is chosen and receives edited text
 * returned under REQUEST_CODE_EDIT, which this activity also hands back as its own result. A
 * permission request for contacts, accounts and storage offers a settings shortcut when
 * permissions are denied.
 */
package mobi.ixderia.littlegamecenter.honer_game;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.helper.ClickHelper;
import mobi.ixderia.littlegamecenter.honer_game.listener.IPageSelectListener;
import mobi.ixderia.littlegamecenter.modle.ContactBean;
import mobi.ixderia.littlegamecenter.util.LogUtils;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述:竞擂主题界面
 */
public class HonorGameActivity extends BaseAppActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Filled by ButterKnife.bind from the ids in the annotations, so these are null until binding
     * has run.
     */
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.indicator_game)
    TextView tvGame;
    @BindView(R.id.indicator_award)
    TextView tvAward;
    @BindView(R.id.indicator_star)
    TextView tvStart;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    private HonorGameFragment honorGameFragment;
    private HonorStarFragment honorStarFragment;
    private HonorAwardFragment honorAwardFragment;
    /**
     * Null until setPageSelectListener is called, and every use checks for null first.
     */
    private IPageSelectListener listener;
    private MyPageAdapter mAdapter;
    private int selectId;
    /**
     * Cleared on the first window focus gain so that scroll runs only once per activity instance.
     */
    private boolean first = true;
    /**
     * Read through the application context while the activity object is being built, so
     * GameApplication.context must already be set by then; the order matches pages 0, 1 and 2.
     */
    String[] strings = {GameApplication.context.getResources().getString(R.string.game), GameApplication.context.getResources().getString(R.string.reward),
            GameApplication.context.getResources().getString(R.string.glory)};
    private ArrayList<ContactBean> list;
    private String path = "";
    /**
     * Intent extra giving the start page, 0 to 2; when it is missing, page 0 is used.
     */
    public final static String KEY_PAGE = "key_page";
    /**
     * Request code that onActivityResult matches before it takes the edited text.
     */
    public final static int REQUEST_CODE_EDIT = 5;

    @Override
    protected void initView() {
        super.initView();
        StatusUtil.setUseStatusBarColor(this, Color.parseColor("#FF6D5C"));
        ButterKnife.bind(this);
        tvBack.setOnClickListener(this);
        tvGame.setOnClickListener(this);
        tvAward.setOnClickListener(this);
        tvStart.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_honer;
    }


    @Override
    protected void initData() {
        super.initData();
        initFragmentList();
        // Example: an extra of 1 opens on the award page. A value outside 0 to 2 matches no case
        // in setSelectLayout, so no tab gets highlighted.
        int page = getIntent().getIntExtra(KEY_PAGE, 0);
        // Only the tab styling takes effect here, because ViewPager ignores setCurrentItem while
        // it has no adapter; the actual move happens in the last call below.
        setSelectLayout(page);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Runs after the adapter and listener are attached. Moving away from page 0 here can also
        // fire onPageSelected, which applies the same styling again.
        mViewPager.setCurrentItem(page);

    }

    @Override
    public void onClick(View view) {
        // Drops clicks that ClickHelper reports as repeats, so a double tap cannot finish the
        // activity or switch pages twice.
        if (ClickHelper.getInstance().isRepeatClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            // Tab indexes follow the order of the list in initFragmentList: 0 game, 1 award, 2
            // star.
            case R.id.indicator_game:
                setSelectLayout(0);
                break;
            case R.id.indicator_award:
                setSelectLayout(1);
                break;
            case R.id.indicator_star:
                setSelectLayout(2);
                break;

        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes go through the same path as tab taps, so both always style the tabs the same way.
        setSelectLayout(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * The order of the list sets the page indexes, and getItem returns the same fragment instance
     * each time it is asked for a page.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> dataList;
        MyPageAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            dataList = list;
        }

        @Override
        public Fragment getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Moves the pager to page i and styles the tabs to match. Only page 2 notifies the listener,
     * with select(2).
     */
    private void setSelectLayout(int i) {
        mViewPager.setCurrentItem(i);
        switch (i) {
            case 0:
                // For page 0, the game tab gets color_FFFFFFFF at size 18 and the other two get
                // color_FFCDC9 at size 15; cases 1 and 2 move the highlight in the same way.
                setIndicotor(R.color.color_FFFFFFFF, 18, R.color.color_FFCDC9, 15, R.color.color_FFCDC9, 15);
                break;
            case 1:
                setIndicotor(R.color.color_FFCDC9, 15, R.color.color_FFFFFFFF, 18, R.color.color_FFCDC9, 15);
                break;
            case 2:
                if (listener != null) {
                    listener.select(2);
                }
                setIndicotor(R.color.color_FFCDC9, 15, R.color.color_FFCDC9, 15, R.color.color_FFFFFFFF, 18);
                break;
        }


    }

    public void setPageSelectListener(IPageSelectListener listener) {
        this.listener = listener;

    }

    /**
     * Takes a colour resource id and a text size for the game, award and star tabs, in that order.
     * TextView.setTextSize treats a plain number as sp.
     */
    private void setIndicotor(int color1, int size1, int color2, int size2, int color3, int size3) {
        tvGame.setTextColor(getResources().getColor(color1));
        tvGame.setTextSize(size1);
        tvAward.setTextColor(getResources().getColor(color2));
        tvAward.setTextSize(size2);
        tvStart.setTextColor(getResources().getColor(color3));
        tvStart.setTextSize(size3);
    }

    private void scroll() {

    }

    /**
     * Page indexes come from the order of adding, so this must stay in step with the tab cases. It
     * must also run before initData attaches mAdapter.
     */
    private void initFragmentList() {
        List<Fragment> dataList = new ArrayList<>();
        honorGameFragment = new HonorGameFragment();
        dataList.add(honorGameFragment);
        honorAwardFragment = new HonorAwardFragment();
        dataList.add(honorAwardFragment);
        honorStarFragment = new HonorStarFragment();
        dataList.add(honorStarFragment);
        mAdapter = new MyPageAdapter(getSupportFragmentManager(), dataList);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can be gained many times, for example after a dialog closes, and the flag
        // limits the call to the first time.
        if (hasFocus && first) {
            first = false;
            scroll();
        }
    }

    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // hasPermissions is true only when all five permissions are granted, so one missing
        // permission causes the whole set to be requested again with code 1000.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.requires_access_to_address_book),
                    1000, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // showDialog is inherited from the base activity. Only the positive button acts; any other
        // button just closes the dialog.
        showDialog(getResources().getString(R.string.permission_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (Dialog.BUTTON_POSITIVE == which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI with this app's package name opens its own system details
                    // screen, where the user can grant permissions by hand.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT:
                    String newText = data.getStringExtra("newText");
                    // Null or empty text is dropped, so the listener and the caller never receive
                    // a blank value.
                    if (!TextUtils.isEmpty(newText)) {
                        LogUtils.i("honor_", "tv_produce result=" + newText);
                        if (listener != null) {
                            listener.result(newText);
                        }
                        // Copies the text under the same "newText" key as this activity's result,
                        // so the caller gets it when this activity finishes.
                        Intent intent = new Intent();
                        intent.putExtra("newText", newText);
                        setResult(RESULT_OK, intent);
                    }
                    break;
            }
        }


    }
}
