/*
 * The privacy popup at start-up: the game's privacy text, links to the user and privacy
 * protocols, and an agree button. Agreeing is remembered in lg_init_config /
 * key_is_agree_privacy_policy, which PrivacyPolicyInitItem reads on the next start.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;

/**
 * Callers use it through show, which attaches the agree callback; saving the choice and closing
 * happen inside the agree click.
 */
public class PrivacyPolicyFragment extends BaseFragment<PrivacyPolicyFragment.PrivacyPolicyCallback, BasePresenter> {

    /**
     * Called only after the agreement has been saved and the popup closed.
     */
    public interface PrivacyPolicyCallback {
        void onAgree();
    }

    private TextView contentView;
    private View userProtocolView, privacyProtocolView, agreeView;

    public static void show(PrivacyPolicyCallback callback) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        // The callback is attached before the fragment is shown. With no callback, agreeing still
        // saves and closes.
        fragment.setCallback(callback);
        new OperationBuilder(fragment).show();
    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_privacy_policy";
    }

    @Override
    protected boolean initArgument(Bundle argument) {
        return true;
    }

    @Override
    protected void initView() {
        contentView = findViewById("lg_privacy_policy_content");
        userProtocolView = findViewById("lg_privacy_policy_user_protocol");
        privacyProtocolView = findViewById("lg_privacy_policy_privacy_protocol");
        agreeView = findViewById("lg_privacy_policy_agree");
    }

    @Override
    protected void initData() {
        // The string resource is formatted with three arguments in this order: app name, privacy
        // update time, valid time. Its placeholders must follow that order.
        contentView.setText(getContext().getString(ResourceUtils.getStringIdByName("lg_privacy_policy_content"),
                ConfigManager.AppConfig.appName(), ConfigManager.AppConfig.appPrivacyUpdateTime(),
                ConfigManager.AppConfig.appPrivacyValidTime()));
    }

    @Override
    protected void initListener() {
        // The protocol links neither close the popup nor record agreement.
        userProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LGPrivacyPolicyManager.openUserProtocol(PrivacyPolicyFragment.this);
            }
        });
        privacyProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LGPrivacyPolicyManager.openPrivacyProtocol(PrivacyPolicyFragment.this);
            }
        });
        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved first, so the agreement is remembered even if the callback below throws.
                SPUtils.getInstance("lg_init_config").put("key_is_agree_privacy_policy", true);
                // The popup closes before onAgree runs, and a null callback only skips the notice.
                back();
                if (getCallback() != null) {
                    getCallback().onAgree();
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * The popup closes only by agreeing.
     */
    @Override
    protected boolean onBackPressed() {
        return true;
    }
}
