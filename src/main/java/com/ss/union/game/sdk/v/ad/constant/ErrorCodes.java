/*
 * Error codes and user-facing Chinese messages for the ad module, in two ranges: 1627011xx for
 * general request and environment checks, 1627013xx for SDK setup and callback problems; every
 * code except ERROR_CODE_UNKNOWN pairs with a message constant.
 */
package com.ss.union.game.sdk.v.ad.constant;

public class ErrorCodes {

    //通用
    public static final int ERROR_CODE_SDK_NOT_INIT = 162701100;
    public static final String ERROR_MESSAGE_SDK_NOT_INIT = "SDK还未初始化完成";

    /**
     * Has no paired message constant, unlike the other codes here.
     */
    public static final int ERROR_CODE_UNKNOWN = 162701101;

    public static final int ERROR_CODE_REQUEST_TOO_OFTEN = 162701102;
    /**
     * Message states that two requests must be at least 1000 ms apart.
     */
    public static final String ERROR_MESSAGE_REQUEST_TOO_OFTEN = "两次请求间隔不能少于1000ms";

    public static final int ERROR_CODE_V_APP_NOT_INSTALLED = 162701103;
    public static final String ERROR_MESSAGE_V_APP_NOT_INSTALLED = "未检测到设备安装摸摸鱼，请检查设备是否已安装最新版摸摸鱼";

    public static final int ERROR_CODE_V_APP_TOO_OLD = 162701104;
    public static final String ERROR_MESSAGE_V_APP_TOO_OLD = "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端";

    public static final int ERROR_CODE_V_APP_NOT_STARTED = 162701105;
    public static final String ERROR_MESSAGE_V_APP_NOT_STARTED = "游戏无法启动摸摸鱼客户端，请检查设备是否已安装最新版摸摸鱼，摸摸鱼客户端是否为运行状态";

    public static final int ERROR_CODE_NOT_IN_V_APP = 162701106;
    /**
     * Message says ads cannot play outside the instant-play environment.
     */
    public static final String ERROR_MESSAGE_NOT_IN_V_APP = "不支持在非即玩环境播放";

    public static final int ERROR_CODE_SPLASH_PROTECTED = 162701107;
    /**
     * Contains a %d placeholder for the number of first launches after install that skip the
     * splash ad, so it must go through String.format before display.
     */
    public static final String ERROR_MESSAGE_SPLASH_PROTECTED = "触发新手保护功能，首次安装前%d次打开不触发开屏广告";

    public static final int ERROR_CODE_SPLASH_ALREADY_SHOWN = 162701108;
    public static final String ERROR_MESSAGE_SPLASH_ALREADY_SHOWN = "已播放过开屏广告，请勿重复请求";

    public static final int ERROR_CODE_BANNER_POSITION = 162701109;
    /**
     * Message states the only valid banner positions: 0 for the bottom of the screen and 1 for the
     * top.
     */
    public static final String ERROR_MESSAGE_BANNER_POSITION = "位置参数错误，banner广告只支持两种位置，0：屏幕下方；1：屏幕上方";


    //SDK
    public static final int ERROR_CODE_CONFIG_NULL = 162701300;
    public static final String ERROR_MESSAGE_CONFIG_NULL = "配置信息为null，请先初始化SDK";

    public static final int ERROR_CODE_CALLBACK_NULL = 162701301;
    public static final String ERROR_MESSAGE_CALLBACK_NULL = "请求广告时，广告监听不能为空";

    public static final int ERROR_CODE_NO_TOP_ACTIVITY = 162701302;
    public static final String ERROR_MESSAGE_NO_TOP_ACTIVITY = "无法获取顶部Activity，请检查是否正常初始化SDK";

    public static final int ERROR_CODE_NO_PACKAGE_NAME = 162701303;
    public static final String ERROR_MESSAGE_NO_PACKAGE_NAME = "无法获取游戏包名，请检查是否正常初始化SDK";

    public static final int ERROR_CODE_AD_CONFIG_EMPTY = 162701304;
    public static final String ERROR_MESSAGE_AD_CONFIG_EMPTY = "广告配置为空，请检查是否正常初始化SDK";

    public static final int ERROR_CODE_TIMEOUT = 162701306;
    public static final String ERROR_MESSAGE_TIMEOUT = "广告请求超时";
}
