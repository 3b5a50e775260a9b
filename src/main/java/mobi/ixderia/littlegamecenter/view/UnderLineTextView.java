/*
 * Draws a title with a short underline beneath it, as a vertical LinearLayout whose selected state
 * switches the title colour and shows or hides the line.
 */
package mobi.ixderia.littlegamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.util.ScreenUtils;

public class UnderLineTextView extends LinearLayout {

   private TextView mTvTitle;
   private View mLine;

   private int lineWidth;

   public UnderLineTextView(Context context) {
      super(context);
      initView();
   }

   public UnderLineTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initView();
   }

   public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView();
   }

   /**
    * The title gets no layout params, so the vertical LinearLayout gives it full width and wrapped
    * height, and its text is centred across that width.
    */
   private void initView(){
      setOrientation(VERTICAL);
      mTvTitle = new TextView(getContext());
      mTvTitle.setTextSize(18);
      mTvTitle.setGravity(Gravity.CENTER);

      addView(mTvTitle);

      mLine = new View(getContext());
      mLine.setBackgroundResource(R.drawable.under_line_bg);
      addView(mLine);
      // addView has already given the line default LinearLayout params, so the cast holds; they
      // are resized to a 19 by 3 dp bar set 3 dp below the title.
      LinearLayout.LayoutParams lineLp= (LayoutParams) mLine.getLayoutParams();
      lineLp.width = ScreenUtils.dip2px(getContext(), 19);
      lineLp.height = ScreenUtils.dip2px(getContext(), 3);
      lineLp.topMargin = ScreenUtils.dip2px(getContext(), 3);
      mLine.setLayoutParams(lineLp);
   }

   /**
    * Nothing calls this during construction, so until the first call the line is visible and the
    * title keeps its default colour.
    */
   @Override
   public void setSelected(boolean selected) {
      super.setSelected(selected);
      if (selected){
         onSelected();
      }else {
         onUnselected();
      }

   }

   private void onSelected(){
      mTvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.color_343434));
      mLine.setVisibility(View.VISIBLE);
   }

   private void onUnselected(){
      mTvTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.color_FFAAAAAA));
      // INVISIBLE rather than GONE keeps the line's space, so the view's height is the same in
      // both states.
      mLine.setVisibility(View.INVISIBLE);
   }

   public void setTextContent(String text){
      mTvTitle.setText(text);
   }

   public void setTextSize(int size){
      mTvTitle.setTextSize(size);
   }
}
