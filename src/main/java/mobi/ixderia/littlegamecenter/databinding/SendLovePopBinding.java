/*
 * Declares the binding for the send_love_pop layout. It holds twelve public final view fields,
 * including a LoveGroupView, a combo counter, a Lottie animation view and a RecyclerView, plus a
 * bindable SendLoveDialog. The inflate overloads route to DataBindingUtil.inflate with
 * R.layout.send_love_pop and the default component when none is given. The bind overloads wrap an
 * existing view. A subclass supplies the views through the protected constructor and implements
 * setDialog.
 */
package mobi.ixderia.littlegamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.dialog.SendLoveDialog;
import mobi.ixderia.littlegamecenter.view.ComboTextView;
import mobi.ixderia.littlegamecenter.view.LoveGroupView;
import mobi.ixderia.littlegamecenter.view.LoveImageView;

public abstract class SendLovePopBinding extends ViewDataBinding {
  @NonNull
  public final LoveGroupView ball;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ComboTextView ctvCombo;

  /**
   * Typed as a plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View dismiss;

  @NonNull
  public final TextView getMore;

  @NonNull
  public final LoveImageView ivClickLove;

  @NonNull
  public final LottieAnimationView lotLove;

  @NonNull
  public final RelativeLayout relaGray;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvLongHint;

  @NonNull
  public final TextView tvLove;

  @NonNull
  public final TextView tvLoveNum;

  @Bindable
  protected SendLoveDialog mDialog;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already cast and are stored once.
   */
  protected SendLovePopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LoveGroupView ball, RelativeLayout bottomView, ComboTextView ctvCombo, View dismiss,
      TextView getMore, LoveImageView ivClickLove, LottieAnimationView lotLove,
      RelativeLayout relaGray, RecyclerView rv, TextView tvLongHint, TextView tvLove,
      TextView tvLoveNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ball = ball;
    this.bottomView = bottomView;
    this.ctvCombo = ctvCombo;
    this.dismiss = dismiss;
    this.getMore = getMore;
    this.ivClickLove = ivClickLove;
    this.lotLove = lotLove;
    this.relaGray = relaGray;
    this.rv = rv;
    this.tvLongHint = tvLongHint;
    this.tvLove = tvLove;
    this.tvLoveNum = tvLoveNum;
  }

  /**
   * The implementation must store the value in mDialog and decide whether a change triggers a
   * rebind.
   */
  public abstract void setDialog(@Nullable SendLoveDialog Dialog);

  @Nullable
  public SendLoveDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static SendLovePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendLovePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies layout
    // parameters. DataBindingUtil picks the concrete class for this layout.
    return (SendLovePopBinding)DataBindingUtil.<SendLovePopBinding>inflate(inflater, R.layout.send_love_pop, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SendLovePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SendLovePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return (SendLovePopBinding)DataBindingUtil.<SendLovePopBinding>inflate(inflater, R.layout.send_love_pop, null, false, bindingComponent);
  }

  public static SendLovePopBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate shorthands do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SendLovePopBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing send_love_pop view instead of inflating a new one; the layout id selects
    // this binding type.
    return (SendLovePopBinding)bind(bindingComponent, view, R.layout.send_love_pop);
  }
}
