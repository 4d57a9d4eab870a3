package com.ss.union.game.sdk.core.realName.mvp;

import com.ss.union.game.sdk.common.mvp.BaseView;
import com.ss.union.game.sdk.common.mvp.IPresenter;

/**
 * <p>
 * Note:实名mvp设计 契约
 */
public interface RealNameContract {

    interface View extends BaseView {

        /**
         * 设备实名校验成功
         *
         * @param hasIdentifyValidated 是否已实名认证
         * @param isAdult              是否是成年人
         */
        void onDeviceRealNameSuccess(boolean hasIdentifyValidated, boolean isAdult);

        /**
         * 设备实名校验失败
         *
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        void onDeviceRealNameFailure(int errorCode, String errorMsg);

        /**
         * 账号实名校验成功
         *
         * @param hasIdentifyValidated 是否已实名认证
         * @param isAdult              是否是成年人
         */
        void onAccountRealNameSuccess(boolean hasIdentifyValidated, boolean isAdult);

        /**
         * 账号实名校验失败
         *
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        void onAccountRealNameFailure(int errorCode, String errorMsg);
    }

    interface Presenter extends IPresenter<View> {

        /**
         * 设备实名校验
         *
         * @param identifyCode 实名证件号码
         * @param identifyName 实名姓名
         */
        void verifyDeviceRealName(String identifyCode, String identifyName);

        /**
         * 账号实名校验
         *
         * @param identifyCode 实名证件号码
         * @param identifyName 实名姓名
         */
        void verifyAccountRealName(String identifyCode, String identifyName);
    }

}
