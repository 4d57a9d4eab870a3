/*
 * Square dialog that shows one error or warning entry with its detail, solution and reference
 * document. show() flattens the BCError fields, the log id and the level into the fragment
 * arguments, and initArgument rebuilds a BCError from them through BCError.getInstance. initData
 * then fills and hides sections by content, styles the texts by level and reports the view. For
 * warnings, the delete action closes the dialog and asks the log manager to ignore the entry by
 * its id.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.reporting.ActivityTracker;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.LogManagerProvider;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCErrorType;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCModuleEnum;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BehaviourLog;

public class BCLogDetailFragment extends BaseFragment {
    
    private TextView detailText;
    private TextView solutionText;
    private View containerLayout;
    private TextView docTitleText;
    private TextView docText;
    
    /**
     * Argument keys written by show() and read back in initArgument. show() never writes
     * KEY_SHOW_CLOSE.
     */
    private static final String KEY_ERR_TYPE = "KEY_ERR_TYPE";
    private static final String KEY_ERR_MODULE = "KEY_ERR_MODULE";
    private static final String KEY_ERR_CODE = "KEY_ERR_CODE";
    private static final String KEY_ERR_MESSAGE = "KEY_ERR_MESSAGE";
    private static final String KEY_ERR_SOLUTION = "KEY_ERR_SOLUTION";
    private static final String KEY_ERR_WARNING_DOC = "KEY_ERR_WARNING_DOC";
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_LEVEL = "KEY_LEVEL";
    private static final String KEY_SHOW_CLOSE = "KEY_SHOW_CLOSE";
    
    private BCError error;
    private ImageView closeButton;
    private TextView titleText;
    private TextView reasonText;
    private TextView wayText;
    private TextView deleteWarningText;
    
    private boolean showClose;
    
    private String logId;
    
    /**
     * Chooses the styling in initData: WARNING gets the warning labels, and any other value, null
     * included, gets the error labels.
     */
    BehaviourLog.LogLevel level;
    
    /**
     * Reads the fields of error directly, so error must not be null.
     */
    public static void show(BCError error, String id, BehaviourLog.LogLevel level) {
        BCLogDetailFragment fragment = new BCLogDetailFragment();
        Bundle args = new Bundle();
        // The enum fields travel as Serializable and are cast back to their types in initArgument.
        args.putSerializable(KEY_ERR_TYPE, error.type);
        args.putSerializable(KEY_ERR_MODULE, error.module);
        args.putString(KEY_ERR_CODE, error.code);
        args.putString(KEY_ERR_MESSAGE, error.detail);
        args.putString(KEY_ERR_SOLUTION, error.solution);
        args.putString(KEY_ERR_WARNING_DOC, error.doc);
        args.putString(KEY_ID, id);
        args.putSerializable(KEY_LEVEL, level);
        fragment.setArguments(args);
        new OperationBuilder(fragment)
                .show();
    }
    
    @Override
    protected boolean initArgument(Bundle argument) {
        BCErrorType errorType = (BCErrorType) argument.getSerializable(KEY_ERR_TYPE);
        BCModuleEnum module = (BCModuleEnum) argument.getSerializable(KEY_ERR_MODULE);
        String code = argument.getString(KEY_ERR_CODE);
        String message = argument.getString(KEY_ERR_MESSAGE);
        String solution = argument.getString(KEY_ERR_SOLUTION);
        String doc = argument.getString(KEY_ERR_WARNING_DOC);
        logId = argument.getString(KEY_ID);
        level = (BehaviourLog.LogLevel) argument.getSerializable(KEY_LEVEL);
        // initData later dereferences error.type and error.module when reporting, so those must be
        // present in the arguments.
        error = BCError.getInstance(errorType, module, code, message, solution, doc);
        // Falls back to true when the key is absent, as it is in a bundle built by show(), so the
        // close icon and close() are used.
        showClose = argument.getBoolean(KEY_SHOW_CLOSE, true);
        return true;
    }
    
    @Override
    protected void initView() {
        closeButton = (ImageView) findViewById("lg_bc_fragment_close");
        // The icon matches the click behaviour in initListener: a close icon when it closes, a
        // back icon when it goes back.
        closeButton.setImageResource(ResourceUtils.getDrawableIdByName(showClose ? "lg_close_gray_32_32" : "lg_bc_back"));
        detailText = (TextView) findViewById("lg_bc_err_detail");
        solutionText = (TextView) findViewById("lg_bc_err_solution");
        containerLayout = findViewById("lg_bc_fragment_container_layout");
        docTitleText = (TextView) findViewById("lg_bc_doc_title");
        docText = (TextView) findViewById("lg_bc_doc");
        titleText = (TextView) findViewById("lg_bc_title");
        reasonText = (TextView) findViewById("lg_bc_reason");
        wayText = (TextView) findViewById("lg_bc_way");
        deleteWarningText = (TextView) findViewById("lg_bc_delete_warning");
        // Sizes the container to a square with the shorter screen edge as its side, the same way
        // as the list dialog.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                int screenSize = Math.min(UIUtils.getScreenWidth(), UIUtils.getScreenHeight());
                ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
                layoutParams.height = screenSize;
                layoutParams.width = screenSize;
                containerLayout.setLayoutParams(layoutParams);
            }
        });
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    protected void initData() {
        if (error == null) {
            return;
        }
        // An empty detail leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(error.detail)) {
            detailText.setText(error.detail);
        }
        // The solution text and its label are shown or hidden together.
        if (!TextUtils.isEmpty(error.solution)) {
            solutionText.setText(error.solution);
            solutionText.setVisibility(View.VISIBLE);
            wayText.setVisibility(View.VISIBLE);
        } else {
            solutionText.setVisibility(View.GONE);
            wayText.setVisibility(View.GONE);
        }
        // With no doc, the title and link are both hidden. Otherwise the link opens the doc in the
        // system browser.
        if (TextUtils.isEmpty(error.doc)) {
            docTitleText.setVisibility(View.GONE);
            docText.setVisibility(View.GONE);
        } else {
            docText.setText(error.doc);
            docText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openSystemBrowser(error.doc);
                    if (BCLogDetailFragment.this.error != null) {
                        // Sends the same type key, module name and code triple that
                        // reportDetailShow sends below.
                        ActivityTracker.reportDocClick(
                                BCLogDetailFragment.this.error.type.key,
                                BCLogDetailFragment.this.error.module.moduleName,
                                BCLogDetailFragment.this.error.code
                        );
                    }
                }
            });
        }
        
        // 按日志级别设置文案与颜色
        if (level == BehaviourLog.LogLevel.WARNING) {
            // warning
            titleText.setText("警告详情");
            reasonText.setText("警告原因");
            reasonText.setTextColor(Color.YELLOW);
            wayText.setText("修正方案");
            wayText.setTextColor(Color.YELLOW);
            solutionText.setTextColor(Color.WHITE);
            docTitleText.setText("参考文档");
            docTitleText.setTextColor(Color.WHITE);
            docText.setTextColor(Color.parseColor("#FF8A00"));
            docText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Only warnings show the delete action, so ignoreLog can be reached only from a
            // WARNING entry.
            deleteWarningText.setVisibility(View.VISIBLE);
        } else {
            // error
            titleText.setText("错误详情");
            reasonText.setText("错误原因");
            reasonText.setTextColor(Color.parseColor("#EA3333"));
            wayText.setText("修正方案");
            wayText.setTextColor(Color.parseColor("#EA3333"));
            solutionText.setTextColor(Color.parseColor("#eeeeee"));
            docTitleText.setText("参考文档");
            docTitleText.setTextColor(Color.WHITE);
            docText.setTextColor(Color.parseColor("#FF8A00"));
            docText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            deleteWarningText.setVisibility(View.GONE);
        }
        
        // Runs once per initData with a non-null error, since the early return above skips it when
        // error is null.
        ActivityTracker.reportDetailShow(
                error.type.key,
                error.module.moduleName,
                error.code
        );
    }
    
    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With showClose false the button steps back to the previous screen instead of
                // closing the dialog.
                if (showClose) {
                    close();
                } else {
                    back();
                }
            }
        });
        
        deleteWarningText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then asks the manager to ignore the entry. The list dialog's
                // onLogIgnored handler removes the row by this id when it is notified.
                close();
                LogManagerProvider.get().ignoreLog(logId);
            }
        });
        
    }
    
    @Override
    protected void loadData() {
    
    }
    
    @Override
    protected String getLayoutName() {
        return "lg_bc_log_detail_fragment";
    }
}
