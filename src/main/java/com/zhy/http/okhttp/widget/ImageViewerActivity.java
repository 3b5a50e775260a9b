/*
 * Shows full-screen images from URLs or local paths in a swipeable pager, with a dot indicator.
 * onCreate reads a single path, or else a path list, along with a start index and a placeholder
 * resource from the launching Intent. It hands them to ImageViewerPagerAdapter. The static
 * startActivity helpers build that Intent. Two of them launch for a result with page counting
 * enabled. In that case finish returns, as "visitedCount", one plus the number of page selections
 * made after opening.
 */
package com.zhy.http.okhttp.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zhy.http.okhttp.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class ImageViewerActivity extends AppCompatActivity {

    public static final String KEY_PIC_LIST = "PIC_LIST";
    public static final String KEY_INDEX = "INDEX";
    public static final String KEY_DEFAULT_IMAGE = "DEFAULT_IMAGE";
    /**
     * 是否需要统计页面浏览量,如果需要统计页面浏览量，则需要使用带 needCountVisited 和 requestcode 参数的
     * startActivity 方法启动, 浏览量通过结果 Intent 的 "visitedCount" 返回
     */
    public static final String KEY_NEED_VISITED = "NEED_VISITED";
    /**
     * Extra for a single picture path; when it is non-empty it is used instead of KEY_PIC_LIST.
     */
    public static final String KEY_PIC_PATH = "PIC_PATH";
    /**
     * 是否需要统计浏览量
     */
    private boolean mNeedCountVisited;

    /**
     * Is 0 when the extra is absent, and is passed to the adapter as the placeholder shown while
     * each image loads.
     */
    private int mDefaultResId;


    CatchViewPager mImageViewerViewpager;
    CircleIndicator mImageViewerIndicator;
    private int mIndex;
    ImageViewerPagerAdapter mPagerAdapter;
    private ArrayList<String> mPicList;
    private String mImagePath;
    private int mVisitedCount = 1;//浏览量，初始值为1，表示进入此ImageViewActivity表示进入浏览1次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        mNeedCountVisited = getIntent().getBooleanExtra(KEY_NEED_VISITED, false);

        // Defaults to the first page when the caller gives no index, as the single-path launcher
        // does.
        mIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        mImagePath = getIntent().getStringExtra(KEY_PIC_PATH);
        // A non-empty single path wins, becoming a one-item list; for example, if both extras are
        // set, only that path is shown.
        if (!TextUtils.isEmpty(mImagePath)) {
            mPicList = new ArrayList<>();
            mPicList.add(mImagePath);
        } else {
            // Can be null when the extra is missing; the adapter then reports zero pages.
            mPicList = getIntent().getStringArrayListExtra(KEY_PIC_LIST);
        }
        mDefaultResId = getIntent().getIntExtra(KEY_DEFAULT_IMAGE, 0);
        mImageViewerViewpager = findViewById(R.id.image_viewer_viewpager);
        mImageViewerIndicator = findViewById(R.id.image_viewer_indicator);
        mPagerAdapter = new ImageViewerPagerAdapter(this, mPicList, mDefaultResId);
        mImageViewerViewpager.setAdapter(mPagerAdapter);
        // The adapter is set first, so the index refers to its pages.
        mImageViewerViewpager.setCurrentItem(mIndex);
        // With zero or one picture there is nothing to page through, so the dots are hidden; they
        // are still bound to the pager below.
        if (mPicList == null || mPicList.size() <= 1) {
            mImageViewerIndicator.setVisibility(View.GONE);
        }
        mImageViewerIndicator.setViewPager(mImageViewerViewpager);
        // The listener is set after setCurrentItem, so the initial jump to mIndex does not add to
        // the count.
        mImageViewerViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page adds one, including revisits. For example, opening on page 0,
                // then swiping to 1 and back to 0 gives 1 + 2 = 3.
                if (mNeedCountVisited) {
                    mVisitedCount++;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void finish() {
        // Without counting, no result is set, so the caller gets the default result.
        if (mNeedCountVisited) {
            Intent intent = new Intent();
            intent.putExtra("visitedCount", mVisitedCount);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Opens the viewer on a list without expecting a result; counting stays off because
     * KEY_NEED_VISITED is not set.
     */
    public static void startActivity(Context context, ArrayList<String> picList, int index, int defaultResId) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra(KEY_PIC_LIST, picList);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_DEFAULT_IMAGE, defaultResId);
        context.startActivity(intent);
    }

    /**
     * Uses the fragment's host activity as the Intent context, and launches from the fragment so
     * the result goes back to that fragment.
     */
    public static void startActivity(Fragment fragment, ArrayList<String> picList, int index, int defaultResId, boolean needCountVisited, int requestcode) {
        Intent intent = new Intent(fragment.getActivity(), ImageViewerActivity.class);
        intent.putExtra(KEY_PIC_LIST, picList);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_DEFAULT_IMAGE, defaultResId);
        intent.putExtra(KEY_NEED_VISITED, needCountVisited);
        fragment.startActivityForResult(intent, requestcode);
    }

    public static void startActivity(AppCompatActivity activity, ArrayList<String> picList, int index, int defaultResId, boolean needCountVisited, int requestcode) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(KEY_PIC_LIST, picList);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_DEFAULT_IMAGE, defaultResId);
        intent.putExtra(KEY_NEED_VISITED, needCountVisited);
        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * Shows one picture; no index extra is put, so the pager starts at 0.
     */
    public static void startActivity(Context context, String picPath, int defaultResId) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra(KEY_PIC_PATH, picPath);
        intent.putExtra(KEY_DEFAULT_IMAGE, defaultResId);
        context.startActivity(intent);
    }
}
