/*
 * Binds the seven views of a VoiceTopViewHolder and releases them in unbind: the header row's two
 * buttons, avatar, name, bottom group, Lottie view and banner. Each lookup requires the id to
 * exist in the header layout with the listed type.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.youth.banner.Banner;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class VoiceListAdapter$VoiceTopViewHolder_ViewBinding implements Unbinder {
  private VoiceListAdapter.VoiceTopViewHolder target;

  @UiThread
  public VoiceListAdapter$VoiceTopViewHolder_ViewBinding(VoiceListAdapter.VoiceTopViewHolder target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NetworkImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // group_bottom must be a ConstraintLayout Group; setting its visibility in the adapter shows
    // or hides all of its member views together.
    target.groupBottom = Utils.findRequiredViewAsType(source, R.id.group_bottom, "field 'groupBottom'", Group.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'lottieView'", LottieAnimationView.class);
    // The type here is the banner library's Banner view, not the app's Banner model class that
    // holds the banner data.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListAdapter.VoiceTopViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
    target.ivHead = null;
    target.tvName = null;
    target.groupBottom = null;
    target.lottieView = null;
    target.banner = null;
  }
}
