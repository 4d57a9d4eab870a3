/*
 * Shows an upgrade dialog from Bundle arguments, then on a button press either downloads an APK
 * through GameDownloadManager or opens the url in a browser. initArgument copies the Bundle into
 * fields, initView looks up the views, and initData and the click listeners depend on both being
 * done. An optional update closes the dialog as soon as the update is started and reports
 * onUpdateStarted. A forced update keeps the dialog open and switches between a progress panel and
 * a failure panel with a retry button, driven by download callbacks.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.download.GameDownloadManager;
import com.ss.union.game.sdk.common.download.GameDownloadShortInfo;
import com.ss.union.game.sdk.common.download.GameDownloadStatusChangeListener;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.upgrade.listener.UpgradeDialogCallback;
import com.ss.union.game.sdk.core.upgrade.stat.UpgradeStatsReporter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 升级弹窗
 */
public class AppUpgradeFragment extends BaseFragment<UpgradeDialogCallback, BasePresenter>{
    public static final String TAG = "AppUpgradeFragment";

    /**
     * createFragment writes and initArgument reads these keys, so both must keep using the same
     * constants.
     */
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_IS_FORCE = "key_is_force";
    public static final String KEY_NEW_VERSION = "key_new_version";
    public static final String KEY_URL = "key_url";

    private View containerView;
    private TextView contentView;
    /**
     * cancelView and updateView are shown only for an optional update, and forceUpdateView only
     * for a forced one.
     */
    private View cancelView, updateView, forceUpdateView;

    /**
     * Together with containerView these are three panels; showProgressPanel and showFailurePanel each
     * leave exactly one of them visible.
     */
    private View progressContainer , failureContainer;
    private ProgressBar progressBar;
    private TextView downloadSizeView;
    private View retryView;

    private boolean isForce;
    private String content, type, url, newVersion;

    /**
     * Derived from the url, so the same url always yields the same id for both bind and download.
     */
    private long downloadId;

    public static void show(String type, String content, String url, String newVersion, boolean isForce, UpgradeDialogCallback callback) {
        AppUpgradeFragment fragment = createFragment(type, content, url, newVersion, isForce, callback);
        new OperationBuilder(fragment)
                .animation(OperationBuilder.Animation.NONE)
                .show();
    }

    private static AppUpgradeFragment createFragment(String type, String content, String url, String newVersion, boolean isForce, UpgradeDialogCallback callback){
        AppUpgradeFragment fragment = new AppUpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_IS_FORCE, isForce);
        bundle.putString(KEY_NEW_VERSION, newVersion);
        fragment.setArguments(bundle);
        // The callback is set on the instance rather than in the Bundle, so it is not part of the
        // saved arguments.
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getLayoutName() {
        return "lg_fragment_app_upgrade";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        // With no Bundle every field keeps its default, url stays null and the method returns
        // false.
        if (arguments != null){
            isForce = arguments.getBoolean(KEY_IS_FORCE, false);
            // Only content gets an empty default; type, url and newVersion can stay null.
            content = arguments.getString(KEY_CONTENT, "");
            type    = arguments.getString(KEY_TYPE);
            url     = arguments.getString(KEY_URL);
            newVersion = arguments.getString(KEY_NEW_VERSION);
        }
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        containerView = findViewById("id_lg_app_upgrade_container");
        contentView = findViewById("id_lg_app_upgrade_content");
        // Makes links inside the upgrade text respond to taps.
        contentView.setMovementMethod(new LinkMovementMethod());
        cancelView = findViewById("id_lg_app_upgrade_cancel");
        updateView = findViewById("id_lg_app_upgrade_update");
        forceUpdateView = findViewById("id_lg_app_upgrade_update_force");

        progressContainer = findViewById("id_lg_app_upgrade_progress_container");
        progressBar = findViewById("id_lg_app_upgrade_progress_bar");
        downloadSizeView = findViewById("id_lg_app_upgrade_progress_download_size");
        failureContainer = findViewById("id_lg_app_upgrade_failure_container");
        retryView = findViewById("id_lg_app_upgrade_retry");


    }

    @Override
    protected void initData() {
        // Sent every time the dialog is filled, with the forced flag telling which layout the user
        // saw.
        UpgradeStatsReporter.reportUpdateShow(isForce);
        // Relies on url being non-empty, which initArgument checked.
        downloadId = Math.abs(url.hashCode());
        if (isForce) {
            forceUpdateView.setVisibility(View.VISIBLE);
            updateView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            //非强制更新, 可取消
            forceUpdateView.setVisibility(View.GONE);
            updateView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
        contentView.setText(content);
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeStatsReporter.reportNonForcedCancel();
                // The dialog is dismissed before the caller hears of the cancel.
                back();
                if (getCallback() != null) {
                    getCallback().onCancel();
                }
            }
        });

        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeStatsReporter.reportNonForcedConfirm();
                startUpdate(false);
            }
        });

        forceUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpgradeStatsReporter.reportForcedClick();
                // The forced path passes true, so the dialog stays open and a progress listener is
                // attached.
                startUpdate(true);
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the forced path so the failure panel can switch back to progress on
                // the next download callback.
                startUpdate(true);
            }
        });

    }

    private void startUpdate(boolean forceUpdate){
        if (GameDownloadManager.hasDownloadComponent()){
            // Only an url of type ApkUrl goes through the in-app downloader; any other type, or a
            // missing download component, opens the browser instead.
            if ("ApkUrl".equals(type)){
                final String packageName = getContext().getPackageName();
                // Passed to download together with packageName; like downloadId it is a
                // non-negative hash.
                final long packageHash = Math.abs(packageName.hashCode());
                // 仅强制更新时在弹窗内展示下载进度
                GameDownloadStatusChangeListener listener = forceUpdate? new GameDownloadStatusChangeListener() {
                    // Cached from the first progress report that carries info, so the total in the
                    // label stays fixed for the rest of this download.
                    private float totalSize = 0F;

                    @Override
                    public void onIdle() {
                        LogUtils.log(TAG, "onIdle");
                    }

                    @Override
                    public void onDownloadStart() {
                        LogUtils.log(TAG, "DownloadListenerForBtn onDownloadStart ");
                        progressBar.setProgress(0);
                        downloadSizeView.setText("");

                    }

                    @Override
                    public void onDownloadActive(GameDownloadShortInfo info, int percent) {
                        LogUtils.log(TAG, "DownloadListenerForBtn onDownloadActive percent:"+percent);
                        // On the first progress report the main panel and failure panel are hidden
                        // and the progress panel is shown.
                        showProgressPanel();
                        float progressSize = 0;
                        if (info != null) {
                            if (totalSize == 0F) {
                                // Bytes become megabytes with one decimal: 52428800 total bytes
                                // gives 50.0, and 13107200 current bytes gives 12.5, so the label
                                // reads 12.5MB/50.0MB.
                                totalSize = roundToOneDecimal(info.totalBytes / 1024F / 1024F);
                            }
                            progressSize = roundToOneDecimal(info.currentBytes / 1024F / 1024F);
                        }

                        // The size label is left empty until a total is known, while the bar still
                        // follows percent.
                        if (totalSize > 0F) {
                            downloadSizeView.setText(progressSize + "MB" + "/" + totalSize + "MB");
                        }
                        progressBar.setProgress(percent);
                    }


                    private float roundToOneDecimal(float number){
                        BigDecimal b = new BigDecimal(number);
                        // HALF_UP at scale 1 turns 2.25 into 2.3 and 3.14159 into 3.1.
                        return b.setScale(1, RoundingMode.HALF_UP).floatValue(); // 四舍五入到小数点后1位
                    }

                    @Override
                    public void onDownloadPaused(GameDownloadShortInfo info, int percent) {
                        LogUtils.log(TAG, "DownloadListenerForBtn onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(GameDownloadShortInfo info) {
                        LogUtils.log(TAG, "DownloadListenerForBtn onDownloadFailed");
                        // Shows the failure panel, where retryView starts the forced download
                        // again.
                        showFailurePanel();
                    }

                    @Override
                    public void onInstalled(GameDownloadShortInfo info) {
                        LogUtils.log(TAG, "DownloadListenerForBtn onInstalled");
                    }

                    @Override
                    public void onDownloadFinished(GameDownloadShortInfo info) {
                        LogUtils.log(TAG, "DownloadListenerForBtn onDownloadFinished");
                    }
                }:null;
                // The task and its listener are bound before the permission request so that
                // download later refers to an id already known to the manager.
                GameDownloadManager.bind(getActivity(), downloadId, url, "", ConfigManager.AppConfig.appName(), newVersion, listener);
                GameDownloadManager.setAutoInstall(getActivity(), true);
                final Activity activity = getActivity();
                PermissionFragment.request(true, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new LGRequestPermissionCallback() {
                    @Override
                    public void onRequestPermissionResult(List<String> grantedList, List<String> deniedList) {
                        // The download starts only when no permission was denied; if any was
                        // denied nothing starts and no message is shown.
                        if (deniedList == null || deniedList.size() <= 0) {
                            GameDownloadManager.download(activity, downloadId, packageHash, 0L, -1L, "", packageName);
                        }
                    }
                });
            } else {
                //使用 浏览器下载
                openInBrowser(getContext(), url);
            }
        } else {
            openInBrowser(getContext(), url);
        }
        // For an optional update the dialog closes and onUpdateStarted fires right away, even
        // though the download may still be waiting on the permission result.
        if (!forceUpdate) {
            back();
            if (getCallback() != null) {
                getCallback().onUpdateStarted();
            }
        }
    }

    private void showProgressPanel() {
        containerView.setVisibility(View.GONE);
        failureContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    private void showFailurePanel(){
        containerView.setVisibility(View.GONE);
        failureContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    private void openInBrowser(Context context, String link) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        // A chooser is shown only when some activity can open the link; otherwise the user sees a
        // failure toast.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.getInstance().toast("启动浏览器失败");
        }
    }

}
