/*
 * Counts a points TextView up from 0 to a target value over 3.2 seconds, rewriting its text on
 * every animation frame through a custom evaluator.
 */
package mobi.ixderia.littlegamecenter.util;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import java.text.DecimalFormat;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;

public class AnimationUtils {
  public static void addTextViewAddAnim(TextView tvJifenDetail, double accumulate) {
    // The TextView is passed as the only animated value, so it reaches the evaluator as endValue,
    // where it serves as the target to write to.
    ValueAnimator tvJifenAnimator = ValueAnimator.ofObject(new TextViewEvaluator(accumulate), tvJifenDetail);
    tvJifenAnimator.setDuration(3200);
    tvJifenAnimator.start();
  }

  static class TextViewEvaluator implements TypeEvaluator {
    private double value = 0;

    TextViewEvaluator(double value) {
      this.value = value;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
      ((TextView) endValue).setText(new DecimalFormat("#0").format(value * fraction) + GameApplication.context.getResources()
              .getString(R.string.accumulate_points));
      return startValue;
    }
  }
}
