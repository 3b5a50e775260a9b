package mobi.ixderia.littlegamecenter.me.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.me.beans.AlbumItem;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * The profile's photo pager: one page per album photo. addData replaces the photos shown.
 */
public class UserProfilePageAdapter extends FragmentStatePagerAdapter {
    private final List<AlbumItem> mItemList = new ArrayList<>();

    public UserProfilePageAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addData(List<AlbumItem> itemList) {
        // The caller passes the same list each time, so it is copied rather than appended.
        List<AlbumItem> copy = new ArrayList<>(itemList);
        mItemList.clear();
        mItemList.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PhotoPageFragment.newInstance(mItemList.get(position).getOrigin_url());
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after every reload, so a replaced photo is not kept.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    /**
     * One photo, filling the page.
     */
    public static class PhotoPageFragment extends Fragment {
        private static final String KEY_URL = "url";

        static PhotoPageFragment newInstance(String url) {
            PhotoPageFragment fragment = new PhotoPageFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            NetworkImageView imageView = new NetworkImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageWithUrl(getArguments().getString(KEY_URL), R.drawable.ic_user_info_loading);
            return imageView;
        }
    }
}
