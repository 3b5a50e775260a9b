package mobi.ixderia.littlegamecenter.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseViewHolder;
import mobi.ixderia.littlegamecenter.modle.ChatModel;
import mobi.ixderia.littlegamecenter.modle.ChatUser;
import mobi.ixderia.littlegamecenter.util.ChatDateUtil;
import mobi.ixderia.littlegamecenter.view.NetworkImageView;

/**
 * 消息会话列表
 */
public class MessageHolder extends BaseViewHolder<ChatModel> {

    NetworkImageView ivUserHeadIcon;
    ImageView onStaus;
    TextView tvName;
    TextView tvOnLineName;
    TextView tvTime;
    TextView tvUnReadCount;

    ImageView ivOfficial;

    RelativeLayout rlCahtList;

    public MessageHolder(View view) {
        super(view);
        ivUserHeadIcon = (NetworkImageView) view.findViewById(R.id.ivUserHeadIcon);
        onStaus = (ImageView) view.findViewById(R.id.iv_on_staus);
        tvName = (TextView) view.findViewById(R.id.tv_adapter_name);
        tvOnLineName = (TextView) view.findViewById(R.id.on_line_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvUnReadCount = (TextView) view.findViewById(R.id.tv_un_read_count);
        ivOfficial = (ImageView) view.findViewById(R.id.iv_official);

        rlCahtList = (RelativeLayout) view.findViewById(R.id.rl_chat_list);
    }

    /**
     * Binds one session row. For user id "10001" the whole rl_chat_list block is hidden instead of
     * filled in.
     */
    @Override
    public void bindView(int position, ChatModel model) {
        ChatUser chatUser = model.getChatUser();
        if (!"10001".equals(chatUser.getUserId())) {
            rlCahtList.setVisibility(View.VISIBLE);
            // Both branches call setImageWithUrl with the same placeholder, so a recycled row is
            // always given a new image source.
            if (!TextUtils.isEmpty(chatUser.getHeadImg())) {
                ivUserHeadIcon.setImageWithUrl(chatUser.getHeadImg(), R.drawable.mine_head_bg);
            } else {
                ivUserHeadIcon.setImageWithUrl("", R.drawable.mine_head_bg);
            }

            if (!TextUtils.isEmpty(chatUser.getNickName())) {
                tvName.setText(chatUser.getNickName());
            }
            if (!TextUtils.isEmpty(model.getSessionContent())) {
                tvOnLineName.setText(model.getSessionContent());
            } else {
                // Id "10000" gets the official notification string only when there is no session
                // content.
                if ("10000".equals(chatUser.getUserId())) {
                    tvOnLineName.setText(GameApplication.context.getResources().getString(R.string.official_notification));
                }
            }
            // Id "10000" shows the official badge and a red name. Other ids hide the badge and use
            // dark grey. Both colors are ARGB with full alpha.
            if ("10000".equals(chatUser.getUserId())) {
                ivOfficial.setVisibility(View.VISIBLE);
                tvName.setTextColor(0xFFFF5858);
            } else {
                ivOfficial.setVisibility(View.GONE);
                tvName.setTextColor(0xFF343434);
            }
            // The timestamp is in seconds and Date expects milliseconds: 1,000 s becomes 1,000,000
            // ms. The 1000L keeps the product in long.
            tvTime.setText(ChatDateUtil.getTimestampString(new Date(model.getMessageTimestamp() * 1000L)));
            // A count of zero or less hides the badge.
            if (model.getUnReadCount() > 0) {
                tvUnReadCount.setVisibility(View.VISIBLE);
                int unReadDisplay = 0;

                // The badge is capped at 99: 42 shows "42", 150 shows "99".
                if (model.getUnReadCount() <= 99) {
                    unReadDisplay = model.getUnReadCount();
                } else {
                    unReadDisplay = 99;
                }
                tvUnReadCount.setText(String.valueOf(unReadDisplay));
            } else {
                tvUnReadCount.setVisibility(View.GONE);
            }


        } else {
            rlCahtList.setVisibility(View.GONE);
        }

    }
}
