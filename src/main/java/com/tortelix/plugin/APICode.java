/*
 * Holds the integer event codes that the plugin sends as the first argument of
 * MentorContext.OnEvent, together with a string payload. Payment, for example, sends
 * kGetProductLocalInfoSuccess with the product list as JSON and kGetProductLocalInfoFail with the
 * numeric error code as text. The codes fall into ranges. Small two-digit values cover SDK
 * environment, log status, version, language initialisation, login view and activity queries. The
 * 10xx codes cover agreement, login, view and language events, 11xx account, binding, social and
 * role results, 12xx image uploads, and 13xx ads, device ID and notification permission. Every
 * value is distinct, so a receiver can dispatch on the code alone. A new code must not reuse an
 * existing number. All fields are compile-time constants, so other classes inline them, and
 * changing a value means rebuilding those callers too.
 */
package com.tortelix.plugin;

/**
 * Unity API 相关
 */
public final class APICode {
    /**
     * 检查协议状态成功
     */
    public static final int kCheckAgreementStateSuccess = 1001;

    /**
     * 检查协议状态失败
     */
    public static final int kCheckAgreementStateFail = 1002;

    /**
     * 协议版本
     */
    public static final int kGetAgreementVersion = 1003;

    /**
     * 通知权限申请结果
     */
    public static final int kApplyNotityResult = 1304;

    /**
     * 跳转页面成功
     */
    public static final int kGoViewSuccess = 1071;

    /**
     * H5调用游戏
     */
    public static final int kH5CallGame = 1073;

    /**
     * 账号token过期
     */
    public static final int kYGTokenOverdue = 1101;

    /**
     * 账号被冻结
     */
    public static final int kYGAccountBlock = 1102;
    /**
     * Account-state code 1103, part of the consecutive 1101 to 1105 group that runs from
     * kYGTokenOverdue to kYGAccountCancel.
     */
    public static final int kYGAccountRemote = 1103;
    /**
     * 账号过期
     */
    public static final int kYGAccountExpired = 1104;
    /**
     * 账号已注销
     */
    public static final int kYGAccountCancel = 1105;

    /**
     * 显示登录界面
     */
    public static final int kShowLoginView = 41;
    /**
     * Login and logout results come in pairs, with success on the odd code and failure on the next
     * even one: login is 1051/1052 and logout is 1053/1054. The fail code is declared before the
     * success code, so match receivers by value, not by declaration order.
     */
    public static final int kLoginFail = 1052;
    public static final int kLoginSuccess = 1051;
    /**
     * Same pairing as login: 1053 for success, 1054 for failure.
     */
    public static final int kLogoutFail = 1054;
    public static final int kLogoutSuccess = 1053;

    /**
     * 绑定成功
     */
    public static final int kBindAccountSuccess = 1113;

    /**
     * 设置昵称成功
     */
    public static final int kSetNickSuccess = 1111;
    /**
     * 设置昵称失败
     */
    public static final int kSetNickFail = 1112;

    /**
     * 获取账号绑定状态成功
     */
    public static final int kGetAccountBindStateSuccess = 1117;

    /**
     * 获取手机号绑定状态成功
     */
    public static final int kGetPhoneBindStateSuccess = 1119;
    /**
     * 获取手机号绑定状态失败
     */
    public static final int kGetPhoneBindStateFail = 1120;
    /**
     * 获取Facebook好友失败
     */
    public static final int kGetFacebookFriendFail= 1122;
    /**
     * 获取账号绑定状态失败
     */
    public static final int kGetAccountBindStateFail = 1118;
    /**
     * 获取Facebook好友成功
     */
    public static final int kGetFacebookFriendSuccess= 1121;
    /**
     * Facebook分享成功
     */
    public static final int kFacebookShareSuccess= 1123;
    /**
     * 取消Facebook分享
     */
    public static final int kFacebookShareCancel= 1124;
    /**
     * Facebook分享错误
     */
    public static final int kFacebookShareError= 1126;
    /**
     * 获取新消息红点成功
     */
    public static final int kNewMessageDotSuccess= 1127;
    /**
     * 获取新消息红点失败
     */
    public static final int kNewMessageDotFail= 1128;
    /**
     * 阿里云上传图片成功
     */
    public static final int kUploadImageByAliSuccess= 1201;
    /**
     * 阿里云上传房间图标成功
     */
    public static final int kUploadRoomIconByAliSuccess= 1209;

    /**
     * 创建角色
     */
    public static final int kYGCreateRole = 1130;
    /**
     * 创建角色成功
     */
    public static final int kYGCreateRoleSuccess = 1131;
    /**
     * 创建角色失败
     */
    public static final int kYGCreateRoleFail = 1132;

    /**
     * 删除角色成功
     */
    public static final int kYGDeleteRoleSuccess = 1133;
    /**
     * 删除角色失败
     */
    public static final int kYGDeleteRoleFail = 1134;

    /**
     * 同步角色信息
     */
    public static final int kYGSyncRole = 1135;
    /**
     * 同步角色信息成功
     */
    public static final int kYGSyncRoleSuccess = 1136;
    /**
     * 同步角色信息失败
     */
    public static final int kYGSyncRoleFail = 1137;

    /**
     * 修改登录角色信息
     */
    public static final int kYGChangeRoleInfo = 1138;
    /**
     * 修改登录角色信息成功
     */
    public static final int kYGChangeRoleInfoSuccess= 1139;
    /**
     * 修改登录角色信息失败
     */
    public static final int kYGChangeRoleInfoFail = 1140;

    /**
     * 游戏网络连接状态发生改变的回调
     */
    public static final int kYGChangeNetWorkState = 1141;

    /**
     * 获取设备ID信息
     */
    public static final int kGetDeviceId = 1303;

    /**
     * 加载广告结果回调
     */
    public static final int kLoadAdFinish = 1301;

    /**
     * 广告展示结果回调
     */
    public static final int kShowAdFinish = 1302;

    /**
     * 初始化语言成功
     */
    public static final int kYGInitLanguageSuccess = 31;

    /**
     * 获取用户上次使用的语言成功
     */
    public static final int kYGGetUserLastLanguageSuccess = 1055;

    /**
     * 获取商品信息成功
     */
    public static final int kGetProductLocalInfoSuccess = 1091;

    /**
     * 获取商品信息失败
     */
    public static final int kGetProductLocalInfoFail = 1092;

    /**
     * 获取SDK环境成功
     */
    public static final int kGetSdkEnvironmentSuccess = 11;

    /**
     * 获取SDK环境失败
     */
    public static final int kGetSdkEnvironmentFail = 12;

    /**
     * 获取日志状态信息成功
     */
    public static final int kGetLogStatusSuccess = 13;

    /**
     * 获取日志状态信息失败
     */
    public static final int kGetLogStatusFail = 14;

    /**
     * 获取SDK版本成功
     */
    public static final int kGetSDKVersionNameSuccess = 15;

    /**
     * 获取SDK版本失败
     */
    public static final int kGetSDKVersionNameFail = 16;

    /**
     * 获取活动失败
     */
    public static final int kGetActivityInfoFail = 44;

    /**
     * 获取活动成功
     */
    public static final int kGetActivityInfoSuccess = 43;


}
