package com.ss.union.game.sdk.v.ad.constant;

public class ErrorCodes {

    //通用
    public static final int ERROR_CODE_1 = 162701100;
    public static final String ERROR_MESSAGE_1 = "SDK还未初始化完成";

    public static final int ERROR_CODE_2 = 162701101;

    public static final int ERROR_CODE_3 = 162701102;
    public static final String ERROR_MESSAGE_2 = "两次请求间隔不能少于1000ms";

    public static final int ERROR_CODE_4 = 162701103;
    public static final String ERROR_MESSAGE_3 = "未检测到设备安装摸摸鱼，请检查设备是否已安装最新版摸摸鱼";

    public static final int ERROR_CODE_5 = 162701104;
    public static final String ERROR_MESSAGE_4 = "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端";

    public static final int ERROR_CODE_6 = 162701105;
    public static final String ERROR_MESSAGE_5 = "游戏无法启动摸摸鱼客户端，请检查设备是否已安装最新版摸摸鱼，摸摸鱼客户端是否为运行状态";

    public static final int ERROR_CODE_7 = 162701106;
    public static final String ERROR_MESSAGE_6 = "不支持在非即玩环境播放";

    public static final int ERROR_CODE_8 = 162701107;
    public static final String ERROR_MESSAGE_7 = "触发新手保护功能，首次安装前%d次打开不触发开屏广告";

    public static final int ERROR_CODE_9 = 162701108;
    public static final String ERROR_MESSAGE_8 = "已播放过开屏广告，请勿重复请求";

    public static final int ERROR_CODE_10 = 162701109;
    public static final String ERROR_MESSAGE_9 = "位置参数错误，banner广告只支持两种位置，0：屏幕下方；1：屏幕上方";


    //SDK
    public static final int ERROR_CODE_11 = 162701300;
    public static final String ERROR_MESSAGE_10 = "配置信息为null，请先初始化SDK";

    public static final int ERROR_CODE_12 = 162701301;
    public static final String ERROR_MESSAGE_11 = "请求广告时，广告监听不能为空";

    public static final int ERROR_CODE_13 = 162701302;
    public static final String ERROR_MESSAGE_12 = "无法获取顶部Activity，请检查是否正常初始化SDK";

    public static final int ERROR_CODE_14 = 162701303;
    public static final String ERROR_MESSAGE_13 = "无法获取游戏包名，请检查是否正常初始化SDK";

    public static final int ERROR_CODE_15 = 162701304;
    public static final String ERROR_MESSAGE_14 = "广告配置为空，请检查是否正常初始化SDK";

    public static final int ERROR_CODE_16 = 162701306;
    public static final String ERROR_MESSAGE_15 = "广告请求超时";
}
