/*
 * Shows a stack of pages inside one dialog, built on the child FragmentManager. The caller sets
 * the root page with setBaseFragment and the options in the arguments Bundle before the dialog is
 * shown; initData then puts that root into the content container. Later pages are pushed by
 * navigation and removed by back() or the back key, and both use findAllFragments to count the
 * stack. Window animation, soft-input mode, background transparency and cancelability are each
 * read from the arguments under the BUNDLE_* keys, and each falls back to the base dialog's value
 * when the key is absent.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog hosting fragments, it covers three cases:
 * 1. fragment switch
 * 2. dialog pop
 * 3. dialog with fragment nested
 */
public class MainDialog extends BaseDialogFragment {

    public static final String BUNDLE_TRANSPARENT_BACKGROUND = "bundle_transparent_background";
    public static final String BUNDLE_WINDOW_SOFT_INPUT_MODE = "bundle_window_soft_input_mode";
    public static final String BUNDLE_STATUS_BAR_STATUS = "bundle_status_bar_status";
    public static final String BUNDLE_CANCELABLE = "bundle_cancelable";
    public static final String BUNDLE_FLOW_ANIMATION = "flow_animation";

    /**
     * Scratch Bundle reused by findAllFragments on older platforms. The same instance is
     * overwritten with each probed index, so it carries no state between calls.
     */
    private final Bundle keyArgs = new Bundle();
    /**
     * Root page set from outside before show(). It is handed to navigation in initData, which also
     * injects this dialog into it.
     */
    private BaseFragment baseFragment;

    @Override
    protected String getLayoutName() {
        return "lg_dialog_main";
    }


    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    protected boolean initExtraData() {
        // Both the arguments and the root page must be present before setup continues.
        return getArguments() != null && baseFragment != null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if(baseFragment == null){
            dismiss();
        }
        // A null curFragment makes navigation replace the content container rather than hide and
        // stack, so the root never enters the back stack.
        navigation(null, baseFragment);
    }

    @Override
    protected void loadData() {
    }


    /**
     * 监听页面返回键，并将焦点让出给 fragment
     *
     * @return 返回 true 表示由 BaseFragment 消费了点击事件，否则就是 Dialog 消费
     */
    @Override
    protected boolean onBackPressed() {
        // The list follows the child manager's order, so the last entry is treated as the page on
        // top.
        List<Fragment> fragments = findAllFragments();
        //优先让子 Fragment 处理返回事件
        if (fragments.size() > 0) {
            // Example: with root A and pushed page B, B gets the first chance; if it declines, the
            // pop below shows A again; with only A left, the dialog's own back handling runs.
            Fragment fragment = fragments.get(fragments.size() - 1);
            //当前 fragment 处理返回事件时，返回 true, 否则继续由 MainDialog 处理返回事件
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
                return true;
            }
            //当 fragment 数量大于 1 时，才交给 fragment stack 去处理返回事件
            if (fragments.size() > 1) {
                // This reverses the last navigation transaction: it removes the pushed page and
                // unhides the one beneath it.
                getChildFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onBackPressed();
    }


    @Override
    protected int windowEnterAnimations() {
        Bundle args = getArguments();
        // Missing arguments or a missing key leave DEFAULT, which uses the base dialog's
        // animation.
        int animationValue = OperationBuilder.Animation.DEFAULT.type;
        if (args != null) {
            animationValue = args.getInt(BUNDLE_FLOW_ANIMATION, animationValue);
        }
        // NONE and any unknown value also fall back to the base. Example: BOTTOM has type 4, so it
        // maps to the enter_bottom style looked up by resource name.
        if (OperationBuilder.Animation.DEFAULT.type == animationValue || OperationBuilder.Animation.NONE.type == animationValue) {
            return super.windowEnterAnimations();
        } else if (OperationBuilder.Animation.LEFT.type == animationValue) {
            return ResourceUtils.getStyleIdByName("lg_style_dialog_animation_enter_left");
        } else if (OperationBuilder.Animation.RIGHT.type == animationValue) {
            return ResourceUtils.getStyleIdByName("lg_style_dialog_animation_enter_right");
        } else if (OperationBuilder.Animation.BOTTOM.type == animationValue) {
            return ResourceUtils.getStyleIdByName("lg_style_dialog_animation_enter_bottom");
        } else if (OperationBuilder.Animation.TOP.type == animationValue) {
            return ResourceUtils.getStyleIdByName("lg_style_dialog_animation_enter_top");
        } else {
            return super.windowEnterAnimations();
        }
    }

    @Override
    protected int windowExitAnimations() {
        Bundle args = getArguments();
        // Reads the same key as the enter animation, so a dialog always leaves by the side it came
        // in from.
        int animationValue = OperationBuilder.Animation.DEFAULT.type;
        if (args != null) {
            animationValue = args.getInt(BUNDLE_FLOW_ANIMATION, animationValue);
        }
        if (OperationBuilder.Animation.DEFAULT.type == animationValue || OperationBuilder.Animation.NONE.type == animationValue) {
            return super.windowExitAnimations();
        } else if (OperationBuilder.Animation.LEFT.type == animationValue) {
            return ResourceUtils.getStyleIdByName("lg_style_dialog_animation_exit_left");
        } else if (OperationBuilder.Animation.RIGHT.type == animationValue) {
            return ResourceUtils.getStyleIdByName("lg_style_dialog_animation_exit_right");
        } else if (OperationBuilder.Animation.BOTTOM.type == animationValue) {
            return ResourceUtils.getStyleIdByName("lg_style_dialog_animation_exit_bottom");
        } else if (OperationBuilder.Animation.TOP.type == animationValue) {
            return ResourceUtils.getStyleIdByName("lg_style_dialog_animation_exit_top");
        } else {
            return super.windowExitAnimations();
        }
    }

    @Override
    protected int softInputMode() {
        final Bundle args = getArguments();
        // The containsKey check keeps the base mode unless the builder set one explicitly, for
        // example through adjustPan or adjustResize.
        if (args == null || !args.containsKey(BUNDLE_WINDOW_SOFT_INPUT_MODE)) {
            return super.softInputMode();
        }
        return args.getInt(BUNDLE_WINDOW_SOFT_INPUT_MODE, super.softInputMode());
    }

    @Override
    protected boolean isBackgroundTransparent() {
        final Bundle args = getArguments();
        // A key missing from the arguments also yields the base value.
        return args != null ? args.getBoolean(BUNDLE_TRANSPARENT_BACKGROUND, super.isBackgroundTransparent())
                : super.isBackgroundTransparent();
    }

    @Override
    protected boolean cancelable() {
        final Bundle args = getArguments();
        return args != null ? args.getBoolean(BUNDLE_CANCELABLE, super.cancelable())
                : super.cancelable();
    }

    @Override
    public boolean hideStatusBar() {
        return true;
    }

    /*---------------------------Inner stack switching start---------------------------*/
    //using FragmentManager#add to build a stack of child fragments
    public void navigation(BaseFragment curFragment, BaseFragment targetFragment) {
        if (targetFragment != null) {
            //inject dialog
            targetFragment.setMainDialog(this);
            // Root case: replace clears the container with no back-stack entry, so popping can
            // never remove the root.
            if (curFragment == null) {
                getChildFragmentManager().beginTransaction()
                        .replace(ResourceUtils.getIdByName("lg_main_dialog_content"), targetFragment, targetFragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            } else {

                // The class simple name is the fragment tag, so two pages of the same class carry
                // the same tag.
                final String tag = targetFragment.getClass().getSimpleName();
                // The current page is hidden, not removed, so it keeps its state. addToBackStack
                // lets popBackStack undo both the hide and the add, using the pop animations.
                createSlideTransaction()
                        .hide(curFragment)
                        .add(ResourceUtils.getIdByName("lg_main_dialog_content"), targetFragment, tag)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        }
    }

    public void back() {
        // One fragment means only the root is left, so going back closes the whole dialog instead
        // of popping.
        final int count = findAllFragments().size();
        if (count > 1) {
            getChildFragmentManager().popBackStack();
        } else {
            dismiss();
        }
    }

    private FragmentTransaction createSlideTransaction() {
        // Arguments follow the platform order enter, exit, popEnter, popExit: a pushed page slides
        // in from the right, and on pop the previous page slides back in from the left.
        return getChildFragmentManager().beginTransaction().setCustomAnimations(ResourceUtils.getAnimatorIdByName("lg_animator_slide_in_right"), ResourceUtils.getAnimatorIdByName("lg_animator_slide_out_left"), ResourceUtils.getAnimatorIdByName("lg_animator_slide_in_left"), ResourceUtils.getAnimatorIdByName("lg_animator_slide_out_right"));
    }

    public List<Fragment> findAllFragments() {
        final List<Fragment> fragments = new ArrayList<>();
        try {
            final FragmentManager fragmentManager = getChildFragmentManager();
            // Below API 26, indices 0, 1, 2 and so on are probed until one yields no fragment or
            // throws. The list therefore stops at the first gap.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //getFragments is not available before API 26, so probe the fragments by index
                for (int index = 0; ; index++) {
                    keyArgs.putInt("key", index);
                    Fragment fragment = null;
                    try {
                        // A failed lookup is treated the same as null and ends the probing.
                        fragment = fragmentManager.getFragment(keyArgs, "key");
                    } catch (Exception e) {
                    }
                    if (fragment == null) {
                        break;
                    }
                    fragments.add(fragment);
                }

            } else {
                fragments.addAll(fragmentManager.getFragments());
            }
        } catch (Throwable throwable) {
        }
        // Any failure returns the fragments gathered so far, possibly an empty list, so callers
        // then take the single-page path.
        return fragments;
    }
    /*---------------------------Inner stack switching end---------------------------*/

}
