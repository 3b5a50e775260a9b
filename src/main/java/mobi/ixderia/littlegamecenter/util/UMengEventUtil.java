package mobi.ixderia.littlegamecenter.util;

import android.content.Context;

/**
 * 友盟tongji
 */

public class UMengEventUtil {

    public static void onPageStart(String pageId) {

    }

    public static void onPageEnd(String pageId) {

    }

    public static void onEvent(Context context, UMengEvent event) {
    }

    /**
     * Each constant has no fields, so name() is its only identifier. Position fixes ordinal() and
     * the order of values(); append new constants to keep existing ordinals stable.
     */
    public enum UMengEvent {
        /**
         * 热门
         */
        game_click_0,
        /**
         * The numeric suffixes in this group are not contiguous, and each group has its own set,
         * so a suffix present here may be absent from another group.
         */
        game_click_10,
        game_click_20,
        game_click_30,
        game_click_40,
        game_click_50,
        game_click_60,
        game_click_70,
        game_click_80,
        game_click_90,
        game_click_100,
        game_click_110,
        game_click_120,
        game_click_130,
        game_click_140,
        game_click_150,
        game_click_160,
        game_click_170,
        game_click_180,
        game_click_190,
        game_click_200,
        game_click_210,
        game_click_220,
        game_click_230,
        game_click_240,
        game_click_250,
        game_click_260,
        game_click_280,
        game_click_290,
        game_click_300,
        game_click_310,
        game_click_320,
        game_click_330,
        game_click_340,
        game_click_350,
        game_click_360,
        game_click_370,
        game_click_380,
        game_click_400,
        game_click_410,
        game_click_420,
        game_click_430,

        /**
         * 热门房主
         */
        game_click_hut_10,
        /**
         * This series skips several numbers that appear in the game_click_ group above.
         */
        game_click_hut_20,
        game_click_hut_30,
        game_click_hut_40,
        game_click_hut_50,
        game_click_hut_60,
        game_click_hut_70,
        game_click_hut_90,
        game_click_hut_100,
        game_click_hut_110,
        game_click_hut_130,
        game_click_hut_140,
        game_click_hut_150,
        game_click_hut_160,
        game_click_hut_170,
        game_click_hut_180,
        game_click_hut_190,
        game_click_hut_200,
        game_click_hut_210,
        game_click_hut_230,
        game_click_hut_240,
        game_click_hut_260,
        game_click_hut_280,
        game_click_hut_290,
        game_click_hut_300,
        game_click_hut_360,
        game_click_hut_430,

        /**
         * mai 分类
         */
        mai_game_click_10,
        /**
         * Declared before mai_game_click_0, so the series' ordinals do not follow its numbers.
         */
        mai_game_click_20,
        mai_game_click_30,
        mai_game_click_40,
        mai_game_click_50,
        mai_game_click_60,
        mai_game_click_70,
        mai_game_click_80,
        mai_game_click_90,
        mai_game_click_100,
        mai_game_click_110,
        mai_game_click_120,
        mai_game_click_130,
        mai_game_click_140,
        mai_game_click_150,
        mai_game_click_160,
        mai_game_click_170,
        mai_game_click_180,
        mai_game_click_190,
        /**
         * Declared last in its series; moving it changes every later ordinal.
         */
        mai_game_click_0,
        //- 直播音乐
        mai_game_click_320,
        //- 轻松一刻
        mai_game_click_240,
        //- 搞笑
        mai_game_click_230,
        //- 情感
        mai_game_click_210,
        //- 虚拟
        mai_game_click_330,
        //- 定制
        mai_game_click_340,
        //- 明星模仿
        mai_game_click_260,
        //- 日常
        mai_game_click_220,
        //- 额外经验
        mai_game_click_310,
        //- 多人才艺
        mai_game_click_300,

        //游戏中，退出
        game_click_home_num,
        //首页-查看个人信息
        home_click_head,
        //首页-关注
        home_add_friend,

        //匹配中 匹配界面 点击取消
        game_maching_double_exit,
        //匹配中 匹配界面 点击取消（主播+观众）
        game_maching_more_exit,
        //消息中心 首页 点击添加（上）
        message_add_friend,
        //消息中心 首页 点击（推荐列表）
        message_friend_list,
        //消息中心 首页 点击会话
        message_click_list,
        //我的页面 我 跳转至个人资料编辑页面
        mine_click_edit,
        //我的页面 我的好友 跳转至 好友列表页
        mine_click_friends,
        //我的页面 关注 跳转至 关注列表页
        mine_click_follows,
        //我的页面 粉丝 跳转至 粉丝列表页
        mine_click_fans,
        //我的页面 点击头像
        mine_click_head,
        //点击 我的宝盒 跳转至 我的对对碰
        mine_click_home,
        //点击 邀请对对碰好友
        mine_click_invite,
        //点击对战历史
        mine_click_battle,
        //点击意见反馈
        mine_click_advise,

        //分享至QQ空间
        umeng_shareQQF,
        //分享到qq
        umeng_shareQQP,
        //忘分享到微信好友
        umeng_shareWXF,
        //分享到微信
        umeng_shareWXP,

        //邀请好友 SOUL推荐
        invite_friend_recommand,
        //邀请好友 通讯录
        invite_friend_addressLis,

        //点击聊天页面 聊天布局
        chat_click_lianmai,
        //点击聊天页面 聊天布局 关注
        chat_click_follow,
        //点击聊天页面 聊天布局 邀请对对碰
        chat_invite_game,
        //点击聊天页面 快捷回复
        chat_click_reply,
        //点击聊天页面 发送按钮
        chat_click_send,
        //点击输入框 发送文字
        chat_click_send_txt,
        //点击输入框 发送音频
        chat_click_send_voice,
        //点击输入框 发送相册
        chat_click_send_gallery,
        //点击输入框 发送游戏分享
        chat_click_send_game,
        //点击输入框 点击相机
        chat_click_send_camera,

        //退出当前对对碰
        game_click_exit,
        //点击男友头像
        game_click_head,
        //点击连麦按钮
        game_click_lianmai,
        //邀请对对碰
        game_dialog_invite_game,
        //拉黑对方
        game_dialog_exit,
        //再选一局对对碰
        game_another_battle,
        //邀请对方下一局对对碰
        game_dialog_invite_accept,
        //返回聊天页面
        game_dialog_find_chat,
        //返回首页
        game_dialog_return_home,
        //关注对方
        game_dialog_follow,
        //查看对方头像
        game_dialog_head,
        //添加好友
        friends_list_add_friend,
        //搜索用户  昵称
        umeng_app_search,
        //我的好友-邀请对对碰？
        friends_follow_invite,
        //我的粉丝-关注粉丝？
        fans_list_follow,
        //五局战绩-关注TA？
        battle_list_follow,
        //个人页面 关注 事件
        user_click_follow,
        //个人页面 招呼 事件
        user_click_hi,
        //个人页面 聊天 事件
        user_click_chat,
        //个人页面 点击备注 事件
        user_click_remark,
        //个人页面 点击举报 事件
        user_click_report,
        //编辑资料 修改头像
        edit_click_head,
        //编辑资料 修改名字
        edit_click_name,
        //编辑资料 修改性别
        edit_click_sex,
        //编辑资料 修改年龄
        edit_click_age,
        //编辑资料 修改位置
        edit_click_location,
        //编辑资料 修改个性签名
        edit_click_write,
        //编辑资料 修改手机号
        edit_click_phone,
        //点击登录区域
        visit_login_layout,
        //点击首页头像
        visit_home_layout,
        //点击关注按钮
        visit_not_follow_layout,
        //巧克力不足的游戏弹窗出现
        visit_game_ending_dialog,
        //点击QQ登录
        clicl_qq_login,
        //点击微信登录
        clicl_wechat_login,
        //点击下一步
        clicl_phone_next,
        //点击发送验证码
        clicl_send_code,
        //点击提交验证码
        submit_code,
        //点击完善资料
        click_complete_data,
        //点击手机号登录
        clicl_phone_login,
        //对对碰匹配页面
        visit_doubleMatch_layout,
        //即兴开黑匹配页面
        visit_multiMatch_layout,
        //最后一局对对碰页面
        visit_doubleGame_layout,
        //最后一局即兴开黑页面
        visit_multiGame_layout,
        //对对碰结果页
        visit_doubleGameResult_layout,
        //即兴开黑结果页
        visit_multiGameResult_layout,
        //点击结果页返回首页
        multigame_dialog_return_home,
        //点击结果页邀请一起玩
        multigame_dialog_invite_game,
        //喜欢按钮
        user_click_like,
        //首页-点击排行榜
        home_click_ranking,
        //首页-点击好友的图标
        home_friends_list,
        //排行-点击用户
        rank_click_user,
        //排行-点击关注
        rank_click_follow,
        //直播和小屋点进去，不跳转启动页首页
        click_play_game,
        //首页-点击修改标签
        home_band_longing,
        //TAG修改页 页面统计
        edittext_band_longing,

        //欢迎页-游客模式进入首页
        visitor_login,
        //登陆页-点击游客模式
        loging_new_visitor,
        //登陆页-点击手机登录
        loging_new_phone,
        //登陆页-点击微信登录
        loging_new_wechat,
        //登陆页-点击QQ登录
        loging_new_qq,
        //点击游客模式入场的视频
        go_in_login_video,
        //点击微信登陆的视频
        wx_login_video,
        //点击QQ登陆的视频
        qq_login_video,
        //点击手机登陆的视频
        phone_login_video,
        //弹出QQ登陆的弹窗
        qq_login_dialog,
        //弹出微信登陆的弹窗
        wx_login_dialog,
        //弹出开始体验的诱导登陆弹窗
        random_login_dialog,
        //通过点击mai跳详情页是谁
        go_home_by_mai,

        //广告请求统计
        game_ads_request_ywzq001,
        //广告展示统计
        game_ads_total_ywzq001,
        //跳转 我的钱包
        wallet_mine,
        //跳转 我的权益
        wallet_my_benefits,
        //跳转 充值
        wallet_add_money,
        //展开选择 金币数量
        wallet_select_money_edit,
        //点击充值成功支付
        wallet_recharge,
        //充值成功
        wallet_recharge_success,
        //点击权益详情
        wallet_benefits_list,
        //点击礼物记录
        wallet_gift_records,
        //用户账单列表
        wallet_bill_list,
        //用户帮助中心
        wallet_help_canter,
        //从主页进入 左上发起
        room_double_from_home,
        //从房间页面 房主点击第一层
        room_double_layer_firsr,
        //	从房间页面 房主点击第二层
        room_double_layer_second,
        //	从房间页面 房主点击第三层
        room_double_layer_third,
        //	怎么玩 -- 点击多次统计
        room_double_how_to_play,
        //	点击粉丝榜 -- 点击多次统计
        room_double_contribution_list,
        //	点击我的贡献值 -- 点击多次统计
        room_double_make,
        //	点击房间贡献值
        room_double_contribution_valu,
        //	点击房间人气值
        room_double_population_valu,
        //	点击房间爱心 -- 点击多次统计
        room_double_main_love,
        //	送我在乎的礼物 --- 点击多次统计
        room_double_main_gift,
        //	送小屋主播的礼物 --- 点击多次统计
        room_double_hut_gift,
        //	送公屏主播的礼物 --- 点击多次统计
        room_double_chat_gift,
        //	点击用户座驾 -- 点击多次统计
        room_double_user_car,
        //		点击直播间大表情 -- 点击多次统计
        room_double_big_emoji,
        //	点击申请上麦 ---点击多次统计
        room_double_apply_for_mail,
        //	点击申请上女神 ---点击多次统计
        room_double_apply_for_goddess,
        //	退出房间 -- 点击多次统计
        room_double_exit,
        //	增加充值的女神币 --- 点击多次统计
        room_double_add_money,
        //	自己下麦后，重新弹出游戏准备弹窗 --- 点击多次统计
        room_double_edit_money_dialog,
        //	点击从准备弹窗中开始游戏
        room_hut_ready,
        //	在游戏结束弹窗中点击再来一局
        room_double_play_another_game,
        //	在游戏结束弹窗中点击找其他人
        room_double_find_abother_people,
        //荣耀奖励RANK
        honor_award_from_rank,
        //荣耀奖励GAME
        honor_award_from_game,
        //荣耀奖励star
        honor_award_from_star,
        //荣耀个人RANK
        honor_game_from_rank,
        //荣耀主页个人
        honor_game_from_user_home,
        //荣耀制作GAME
        honor_produce_from_game,
        //荣耀制作star
        honor_produce_from_star,
        //荣耀分享QQ
        honor_share_from_qq,
        //荣耀分享微信
        honor_share_from_weixin,
        //荣耀分享保存
        honor_share_save,
        //荣耀分享微信朋友圈
        honor_share_from_weixin_friend,
        //游戏换一局
        ending_channge_game,
        //游戏中发送emoji
        ending_send_emoji,

        //广告展现埋点
        ending_ads_show_430,
        /**
         * The ending_ads_show_ suffixes are not sorted, but they match the ending_ads_request_
         * suffixes one for one.
         */
        ending_ads_show_280,
        ending_ads_show_260,
        ending_ads_show_60,
        ending_ads_show_300,
        ending_ads_show_240,
        ending_ads_show_230,
        ending_ads_show_210,
        ending_ads_show_170,
        ending_ads_show_140,
        ending_ads_show_160,
        ending_ads_show_180,
        ending_ads_show_110,
        ending_ads_show_150,
        ending_ads_show_100,
        ending_ads_show_130,
        ending_ads_show_70,
        ending_ads_show_50,
        ending_ads_show_20,
        ending_ads_show_10,
        ending_ads_show_40,
        //广告请求埋点
        ending_ads_request_430,
        /**
         * Same suffixes, in the same order, as the show series above.
         */
        ending_ads_request_280,
        ending_ads_request_260,
        ending_ads_request_60,
        ending_ads_request_300,
        ending_ads_request_240,
        ending_ads_request_230,
        ending_ads_request_210,
        ending_ads_request_170,
        ending_ads_request_140,
        ending_ads_request_160,
        ending_ads_request_180,
        ending_ads_request_110,
        ending_ads_request_150,
        ending_ads_request_100,
        ending_ads_request_130,
        ending_ads_request_70,
        ending_ads_request_50,
        ending_ads_request_20,
        ending_ads_request_10,
        ending_ads_request_40,
        //广告展现/请求埋点
        ending_ads_notAdd_shouw,
        /**
         * The spelling "shouw" is part of the constant names; correcting it renames the constant
         * and changes name().
         */
        ending_ads_notAdd_request,
        ending_ads_add_shouw,
        ending_ads_add_request,

        // -- ticket ad	--点击多次
        ticket_ad_upmai_ad,
        //			-- 上atm or god $拉起。
        ticket_ad_upmai_pay,
        //			-- 房主在room带ad put-upp or put-down触发$
        ticket_ad_play_ad,
        //			-- 房主在roomy带ad put-upp or put-down触发$
        ticket_ad_play_pay,
        //			-- 房主在room放礼物弹窗，点击ad放礼物#触发$
        ticket_ad_ticket_ad,
        //			-- 房主在room里点击room gift礼物弹窗，点击$paybuttonlaqi支付。#触发$
        ticket_ad_ticket_pay,
        //			-- QPLUS 创建房间的时候房主点击create触发$
        ticket_ad_create_pay,
        //			-- 上麦游戏时的check弹窗 点击pay $ 拉起支付。
        ticket_ad_dialog_pay,


    }
}
