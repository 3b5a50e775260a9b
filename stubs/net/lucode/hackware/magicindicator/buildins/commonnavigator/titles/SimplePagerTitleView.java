// Stand-in for the MagicIndicator library (not served here): a text title with normal and selected
// colour and size.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {

    private int mSelectedColor;
    private int mNormalColor;
    private float mSelectedTextSize;
    private float mNormalTextSize;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Unlike the library's title view, this stub sets no 10dp side padding and no end
        // ellipsis.
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        if (mSelectedTextSize > 0) {
            setTextSize(mSelectedTextSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mNormalTextSize > 0) {
            setTextSize(mNormalTextSize);
        }
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    /** In sp. */
    public void setSelectedTextSize(float size) {
        mSelectedTextSize = size;
    }

    /** In sp. */
    public void setNormalTextSize(float size) {
        mNormalTextSize = size;
    }
}
