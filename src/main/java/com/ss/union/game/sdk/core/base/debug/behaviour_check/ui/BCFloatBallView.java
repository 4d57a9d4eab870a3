/*
 * Floating ball for the checking tool: it inflates its layout into the base view's root and opens
 * the list fragment when tapped. Its position lives in static fields, so a recreated ball
 * reappears where the last one was saved within the same process, starting at 0,0.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.ss.union.game.sdk.common.ui.floatview.BaseFloatView;
import com.ss.union.game.sdk.common.ui.floatview.IFloatViewState;
import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * 检测工具悬浮球，由 FloatViewManager 反射创建，点击打开检测列表
 */
public class BCFloatBallView extends BaseFloatView {
    private static int savedX;
    private static int savedY;

    @Override
    protected IFloatViewState createFloatViewStateManager() {
        return new IFloatViewState() {
            @Override
            public int getX() {
                return savedX;
            }

            @Override
            public int getY() {
                return savedY;
            }

            @Override
            public void saveX(int x) {
                savedX = x;
            }

            @Override
            public void saveY(int y) {
                savedY = y;
            }
        };
    }

    @Override
    protected void setContent() {
        // With attachToRoot true, inflate returns mRoot, so the ball's id is searched across the
        // whole root.
        View ball = LayoutInflater.from(mAct).inflate(ResourceUtils.getLayoutIdByName("lg_bc_float_ball"), mRoot, true)
                .findViewById(ResourceUtils.getIdByName("lg_bc_float_ball"));
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BCListFragment.show();
            }
        });
    }
}
