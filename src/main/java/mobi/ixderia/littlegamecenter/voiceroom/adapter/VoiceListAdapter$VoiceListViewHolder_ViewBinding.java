/*
 * Fills the fourteen view fields of a VoiceListViewHolder from the row's root view and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding, which is why the class name carries the $ separator. The
 * constructor is meant for the UI thread. Each lookup fails with an exception naming the field if
 * its id is missing or has another type, so the row layout must contain every id used here.
 */
package mobi.ixderia.littlegamecenter.voiceroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

public class VoiceListAdapter$VoiceListViewHolder_ViewBinding implements Unbinder {
  private VoiceListAdapter.VoiceListViewHolder target;

  @UiThread
  public VoiceListAdapter$VoiceListViewHolder_ViewBinding(VoiceListAdapter.VoiceListViewHolder target,
      View source) {
    this.target = target;

    // NetworkImageView is the checked type for iv_head and iv_game, so those ids must use that
    // custom view in the layout.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", NetworkImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvManNum = Utils.findRequiredViewAsType(source, R.id.tv_man_num, "field 'tvManNum'", TextView.class);
    target.tvWomanNum = Utils.findRequiredViewAsType(source, R.id.tv_woman_num, "field 'tvWomanNum'", TextView.class);
    target.tvRadio = Utils.findRequiredViewAsType(source, R.id.tv_radio, "field 'tvRadio'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.ivRoomType = Utils.findRequiredViewAsType(source, R.id.iv_room_type, "field 'ivRoomType'", ImageView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivGame = Utils.findRequiredViewAsType(source, R.id.iv_game, "field 'ivGame'", NetworkImageView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    // The field name ivVoiceAnimator and the id iv_voice_room_animator differ, so a rename of one
    // does not follow from the other.
    target.ivVoiceAnimator = Utils.findRequiredViewAsType(source, R.id.iv_voice_room_animator, "field 'ivVoiceAnimator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceListAdapter.VoiceListViewHolder target = this.target;
    // Throws on a second call. Otherwise target is detached before its fields are nulled, so the
    // holder no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivSex = null;
    target.tvTitle = null;
    target.tvManNum = null;
    target.tvWomanNum = null;
    target.tvRadio = null;
    target.tvGameName = null;
    target.tvTime = null;
    target.tvJoin = null;
    target.ivRoomType = null;
    target.tvNum = null;
    target.ivGame = null;
    target.clContent = null;
    target.ivVoiceAnimator = null;
  }
}
