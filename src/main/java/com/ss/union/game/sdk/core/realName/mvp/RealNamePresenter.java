/*
 * Drives the real-name form: each verify call shows a loading state, sends the identity data
 * through RealNameRequest and hands the server answer to the attached view.
 */
package com.ss.union.game.sdk.core.realName.mvp;

import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.request.RealNameRequest;
import com.ss.union.game.sdk.core.realName.storage.RealNameStorage;

public class RealNamePresenter extends BasePresenter<RealNameContract.View> implements RealNameContract.Presenter {

    @Override
    public void verifyDeviceRealName(String identifyCode, String identifyName) {
        showLoading();
        RealNameRequest.verifyDeviceRealName(identifyCode, identifyName, new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean hasIdentifyValidated, boolean isAdult) {
                // Device flags are saved before the view check, so the result is stored even if
                // the view was detached while the request ran; the account path is saved inside
                // RealNameRequest instead.
                RealNameStorage.DeviceFlags.setDeviceAdult(isAdult);
                RealNameStorage.DeviceFlags.setDeviceRealNameDone(hasIdentifyValidated);
                // With no view attached, the loading state is not hidden and nothing is shown.
                if (mView != null) {
                    hideLoading();
                    mView.onDeviceRealNameSuccess(hasIdentifyValidated, isAdult);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    hideLoading();
                    mView.onDeviceRealNameFailure(code, msg);
                }
            }
        });
    }

    @Override
    public void verifyAccountRealName(String identifyCode, String identifyName) {
        showLoading();
        RealNameRequest.verifyAccountRealName(identifyCode, identifyName
                , new LGRealNameCallback() {
                    @Override
                    public void onSuccess(boolean hasIdentifyValidated, boolean isAdult) {
                        if (mView != null) {
                            hideLoading();
                            mView.onAccountRealNameSuccess(hasIdentifyValidated, isAdult);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mView != null) {
                            hideLoading();
                            mView.onAccountRealNameFailure(code, msg);
                        }
                    }
                });
    }

}
