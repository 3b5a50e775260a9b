/*
 * Lets the user report another user or a room and, for a person report, also set a block switch.
 * initView reads the target ids and report type from the launching Intent and closes the screen
 * when required ones are missing; initData presets the first reason, picks the title and wires the
 * switch. Tapping a reason row stores its text in reportContent, and tapping commit sends it as
 * feedback. When the switch ends at a value other than the one passed in, a second request through
 * sendReport follows. Each success path closes the screen 2000 ms after a toast.
 */
package mobi.ixderia.littlegamecenter.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.R;
import mobi.ixderia.littlegamecenter.base.BaseAppActivity;
import mobi.ixderia.littlegamecenter.logic.AccountManager;
import mobi.ixderia.littlegamecenter.logic.callback.IAuthCodeCallback;
import mobi.ixderia.littlegamecenter.util.EndingAnimUtil;
import mobi.ixderia.littlegamecenter.view.DialogCommon;

/**
 * Handles clicks itself: the back text, the four reason rows and the commit text all route to
 * onClick.
 */
public class ReportPersonActivity extends BaseAppActivity implements View.OnClickListener {

   @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.swtBloackSomeone)
    Switch swtBloackSomeone;
    @BindView(R.id.rl_report_first)
    RelativeLayout mRlReportFirst;
    @BindView(R.id.rl_report_second)
    RelativeLayout mRlReportSecond;
    @BindView(R.id.rl_report_three)
    RelativeLayout mRlReportThree;
    @BindView(R.id.rl_report_four)
    RelativeLayout mRlReportFour;
    @BindView(R.id.iv_report_first)
    ImageView mIvReportFirst;
    @BindView(R.id.iv_report_second)
    ImageView mIvReportSecond;
    @BindView(R.id.iv_report_three)
    ImageView mIvReportThree;
    @BindView(R.id.iv_report_four)
    ImageView mIvReportFour;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tv_report_reason)
    TextView tvReportReason;
    @BindView(R.id.rl_shield_someone)
    RelativeLayout mRlShieldSomeone;
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.tv_tips3)
    TextView mTvTips3;
    @BindView(R.id.tv_tips4)
    TextView mTvTips4;
    @BindView(R.id.tv_tips5)
    TextView mTvTips5;

    /**
     * Block state passed in by the caller; "1" starts the switch checked, any other non-empty
     * value unchecked, and after feedback succeeds it is compared with newBlackId.
     */
    private String  blackId;
    private String  uid;
    private String room_id;
    private String reportType;
    /**
     * Switch state chosen on this screen: "1" when turned on, "2" when turned off, and empty until
     * the user touches the switch, which commit treats as no change.
     */
    private String newBlackId ="";
    /**
     * Text of the selected reason, sent as the feedback content; initData presets it to the first
     * reason so commit has a value before any row is tapped.
     */
    private String reportContent;
    public static final String BLACK_ID = "BLACK_ID";
    public static final String USER_ID = "user_id";
    public static final String REPORT_PERSON_ROOM = "REPORT_PERSON_ROOM";
    public static final String ROOM_ID = "ROOM_ID";
    /**
     * Values of the REPORT_PERSON_ROOM extra; REPORT_PERSON also makes commit send feedback type
     * "3" instead of "5".
     */
    public static  final String REPORT_PERSON = "1";
    public static final String REPORT_ROOM = "2";
    /**
     * Copies the caller's bundle into the Intent; with a null bundle there are no extras, so
     * initView finds no report type and closes the screen.
     */
    public static void launch(Activity activity,   Bundle bundle) {
        Intent starter = new Intent(activity, ReportPersonActivity.class);
        if (bundle != null) {
            starter.putExtras(bundle);
        }
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }



    @Override
    protected void initView() {
        super.initView();

        ButterKnife.bind(this);
        blackId = this.getIntent().getStringExtra(BLACK_ID);
        uid = this.getIntent().getStringExtra(USER_ID);
        reportType=this.getIntent().getStringExtra(REPORT_PERSON_ROOM);
        room_id = this.getIntent().getStringExtra(ROOM_ID);

        // A missing type closes the screen; type "1" needs only uid, any other type needs both uid
        // and room_id. goBack does not return from this method, so the setup below still runs on
        // the finishing activity.
        if(reportType == null){
            goBack();
        }else if(reportType.equals(REPORT_PERSON)){
            if(TextUtils.isEmpty(uid)){//如果参数为空 直接返回
              goBack();

            }
        }else if(TextUtils.isEmpty(uid)||TextUtils.isEmpty(room_id)){
            goBack();
        }


        // The title bar's right text is reused as the commit button.
        tvRight.setText(R.string.commit);
        tvRight.setTextColor(Color.BLACK);
        tvRight.setVisibility(View.VISIBLE);

        tvBack.setOnClickListener(this);
        mRlReportFirst.setOnClickListener(this);
        mRlReportSecond.setOnClickListener(this);
        mRlReportThree.setOnClickListener(this);
        mRlReportFour.setOnClickListener(this);
        tvRight.setOnClickListener(this);

    }
    private void goBack(){
        GameApplication.showToast(getResources().getString(R.string.failed_to_get_information));
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // The default reason matches the marker shown on the first row.
        reportContent=getString(R.string.report_reason_pornography);
        mIvReportFirst.setVisibility(View.VISIBLE);
        mIvReportSecond.setVisibility(View.GONE);
        mIvReportThree.setVisibility(View.GONE);
        mIvReportFour.setVisibility(View.GONE);
        // Only a person report shows the block row; any type matched by none of these branches
        // keeps the layout's own title and row visibility.
        if(REPORT_PERSON.equals(reportType)){
            mRlShieldSomeone.setVisibility(View.VISIBLE);
            mTvTitle.setText(getResources().getString(R.string.report));
        }else if (REPORT_ROOM.equals(reportType)){
            mRlShieldSomeone.setVisibility(View.GONE);
            mTvTitle.setText(getResources().getString(R.string.voice_chat_room_room_report));
        }else if (REPORT_PERSON_ROOM.equals(reportType)){
            mRlShieldSomeone.setVisibility(View.GONE);
            mTvTitle.setText(getResources().getString(R.string.report));
        }
        // The initial state is set before the listener is attached, so it neither fills newBlackId
        // nor opens the confirmation dialog.
        if(!TextUtils.isEmpty(blackId)){
            if(blackId.equals("1")){
                swtBloackSomeone.setChecked(true);
            }else
                swtBloackSomeone.setChecked(false);
        }
        // Turning the switch on records "1" and asks for confirmation; cancelling that dialog
        // turns it off again, which reenters this listener and records "2".
        swtBloackSomeone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b) {
                    newBlackId = "1";
                    againSureReport();
                }else{
                    newBlackId = "2";
                }
            }
        });

        // Tip texts shrink to 12sp when the language reported by EndingAnimUtil is "ru".
        if("ru".equals(EndingAnimUtil.getInstance().getLanguage())){
            mTvTips1.setTextSize(12);
            mTvTips2.setTextSize(12);
            mTvTips3.setTextSize(12);
            mTvTips4.setTextSize(12);
            mTvTips5.setTextSize(12);
        }


    }


    @Override
    public void onClick(View view) {
        // Each reason row sets reportContent and leaves exactly one of the four markers visible,
        // so the marker always shows which text commit will send.
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.rl_report_first:
                reportContent=getString(R.string.report_reason_pornography);
                mIvReportFirst.setVisibility(View.VISIBLE);
                mIvReportSecond.setVisibility(View.GONE);
                mIvReportThree.setVisibility(View.GONE);
                mIvReportFour.setVisibility(View.GONE);


                break;
            case R.id.rl_report_second:
                reportContent=getString(R.string.report_reason_spam_advertising);
                mIvReportFirst.setVisibility(View.GONE);
                mIvReportSecond.setVisibility(View.VISIBLE);
                mIvReportThree.setVisibility(View.GONE);
                mIvReportFour.setVisibility(View.GONE);

                break;
            case R.id.rl_report_three:
                reportContent=getString(R.string.report_reason_violence);
                mIvReportFirst.setVisibility(View.GONE);
                mIvReportSecond.setVisibility(View.GONE);
                mIvReportThree.setVisibility(View.VISIBLE);
                mIvReportFour.setVisibility(View.GONE);

                break;
            case R.id.rl_report_four:
                reportContent=getString(R.string.illegal);
                mIvReportFirst.setVisibility(View.GONE);
                mIvReportSecond.setVisibility(View.GONE);
                mIvReportThree.setVisibility(View.GONE);
                mIvReportFour.setVisibility(View.VISIBLE);

                break;
            case R.id.tvRight:
                showProgressDialog();
                // Feedback type is "3" for person reports and "5" for every other type; for a
                // person report room_id may be null.
                AccountManager.newInstance().requestFeedback(reportContent, reportType.equals(REPORT_PERSON) ? "3" : "5", uid, room_id, new IAuthCodeCallback() {
                    @Override
                    public void onRequestAuthCodeSuccess(String s) {
                        dismissProgressDialog();
                        // No block request when the switch was never touched or ends where it
                        // started; e.g. opened with "1", turned off ("2") then on again ("1")
                        // equals blackId, so only the feedback is sent.
                        if (TextUtils.isEmpty(newBlackId)||newBlackId.equals(blackId)){

                            GameApplication.showToast(getString(R.string.str_mine_advise_ruturn_report));
                            // Delays finish by 2000 ms so the toast is seen before the screen
                            // closes.
                            new Handler(new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    finish();
                                    return false;
                                }
                            }).sendEmptyMessageDelayed(0, 2000);

                        }else {

                            sendReport(newBlackId);
                        }
                    }

                    @Override
                    public void onRequestAuthCodeFailed(String s) {
                        // On failure the server message is shown and the screen stays open, so the
                        // user can commit again.
                        dismissProgressDialog();
                        GameApplication.showToast(s);
                    }
                });


                break;
        }
    }

    /**
     * Sends the switch state for uid only after feedback succeeded; success shows the returned
     * message and closes after 2000 ms, failure only shows the message, with no progress dialog in
     * either case.
     */
    private void sendReport(String newBlackId){
        AccountManager.newInstance().requestReport(uid,newBlackId, new IAuthCodeCallback() {
            @Override
            public void onRequestAuthCodeSuccess(final String s) {
                GameApplication.showToast(s);
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        finish();
                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onRequestAuthCodeFailed(String s) {
                GameApplication.showToast(s);
            }
        });


    }

    /**
     * Confirmation shown when the switch is turned on: Cancel turns the switch off so newBlackId
     * becomes "2", OK only dismisses and leaves "1" to be sent on commit.
     */
    private void againSureReport(){

        DialogCommon.Builder builder = new DialogCommon.Builder(this);
        builder.setMessage(getResources().getString(R.string.remove_the_focus_from_the_relationship));
        builder.setNegativeButton(getResources().getString(R.string.cancle),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        swtBloackSomeone.setChecked(false);
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

}
