package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

import com.zhihu.matisse.filter.Filter;

import mobi.ixderia.littlegamecenter.R;

/**
 * Picker rule for GIFs: at least minWidth x minHeight pixels and at most maxSize bytes. Other
 * images always pass.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(Context context, String mimeType, int width, int height, long size) {
        if (!"image/gif".equals(mimeType)) {
            return null;
        }
        if (width < mMinWidth || height < mMinHeight || size > mMaxSize) {
            return context.getString(R.string.illegal);
        }
        return null;
    }
}
