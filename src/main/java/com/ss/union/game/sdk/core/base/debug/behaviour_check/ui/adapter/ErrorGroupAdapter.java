/*
 * Shows behaviour-check error logs as an expandable list. Each log is a group row with its module
 * name, time and module icon, and a log carrying an error gets one child row with its trace,
 * level-coloured label and reason. The list starts as a copy of the error logs held by
 * LogManagerProvider and is then kept in step by clear, addLog and removeLog, each of which calls
 * notifyDataSetChanged so the view redraws. Tapping a child opens BCLogDetailFragment for that
 * log.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.LogManagerProvider;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BCModuleEnum;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.bean.BehaviourLog;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BCLogDetailFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorGroupAdapter extends BaseExpandableHolderAdapter<ErrorGroupAdapter.ModuleHolder, ErrorGroupAdapter.ErrorHolder > {
    /**
     * This is the adapter's own copy, and groupPosition indexes straight into it, so change it
     * only through the methods below, which also notify.
     */
    List<BehaviourLog> logs;

    public ErrorGroupAdapter( ) {
        // Copying takes a snapshot, so later changes to the manager's list do not reach this
        // adapter unless addLog or removeLog is called.
        logs = new ArrayList<>();
    logs.addAll(LogManagerProvider.get().getErrorLogs());
}

    public void clear(){
    logs.clear();
    notifyDataSetChanged();
}

    public void addLog(BehaviourLog log){
        logs.add(log);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first log whose id matches and ignores an empty or null id. The list is
     * redrawn whenever it was non-empty, even when nothing matched.
     */
    public void removeLog(String id ) {
        if (TextUtils.isEmpty(id) ) {
            return;
        }
        if(logs!=null && logs.size()>0){
            Iterator<BehaviourLog> it = logs.iterator ();
            while (it.hasNext ()) {
                BehaviourLog log = it.next ();
                if (id.equals (log.id)) {
                    it.remove ();
                    break;
                }
            }
            notifyDataSetChanged ();
        }
    }

    @Override
    public int getGroupCount() {
        return logs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group gets a single child only when its log has an error, which also keeps
        // bindChildView from reading a null error.
        return (logs.get(groupPosition).error!=null)?1:0;
    }

    @Override
    protected ModuleHolder createGroupHolder(View convertView) {
        return new ModuleHolder (convertView);
    }

    @Override
    protected void bindGroupView(ModuleHolder holder, View convertView, int groupPosition) {
        final BehaviourLog log = logs.get(groupPosition);
        // The module label is rebuilt on every bind, so a recycled row never keeps a previous
        // log's text.
        holder.moduleView.setText("业务模块："+log.module.moduleName);
        holder.timeView.setText (DateUtils.formatDateTime(log.timestamp));
        // Every path sets an icon, with lg_bc_init as the fallback, so a recycled row never keeps
        // another module's icon.
        if(BCModuleEnum.INIT.equals (log.module)){
            holder.iconView.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_init"));
        } else if(BCModuleEnum.NO_ACCOUNT_PAY.equals (log.module)){
            holder.iconView.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_pay"));
        }else if(BCModuleEnum.AD.equals (log.module)){
            holder.iconView.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_ad"));
        }else{
            holder.iconView.setImageResource(ResourceUtils.getDrawableIdByName("lg_bc_init"));
        }
    }

    @Override
    protected ErrorHolder createChildHolder(View convertView) {
        return new ErrorHolder(convertView);
    }

    @Override
    protected void bindChildView(ErrorHolder holder, View convertView, final int groupPosition, int childPosition) {
        final BehaviourLog log = logs.get(groupPosition);
        // The listener is replaced on each bind. At click time it re-reads logs by position and
        // checks the size first, because entries may have been removed since the row was bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(logs!=null && logs.size()>groupPosition){
                    BCLogDetailFragment.show( logs.get(groupPosition).error,logs.get(groupPosition).id,log.level);
                }
            }
        });
        // Visibility is set in both branches because the row may be recycled from a log that had a
        // trace.
        SpannableStringBuilder trace   =   log.error.getTrace ();
        if(trace ==null){
            holder.traceView.setVisibility(View.GONE);
        }else{
            holder.traceView.setVisibility(View.VISIBLE);
            holder.traceView.setText(trace);
        }
        // Anything other than WARNING is shown as an error. Yellow and red are
        // applied to both the icon tint and the label text so recycled
        // rows never keep the other level's colour.
        if(log .level == BehaviourLog.LogLevel.WARNING){
            holder.iconView.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_warning"));
            holder.iconView.setColorFilter(Color.YELLOW);
            holder.labelView.setText("警告："+log.error.type.description+" - 警告"+log.error.code);
            holder.labelView.setTextColor(Color.YELLOW);
        }else{
            holder.iconView.setImageResource(ResourceUtils.getDrawableIdByName("lg_automatic_detection_fail"));
            holder.iconView.setColorFilter(Color.RED);
            holder.labelView.setText("报错："+log.error.type.description+" - 错误"+log.error.code);
            holder.labelView.setTextColor(Color.RED);
        }
        // The reason line is set on every bind, whatever the level.
        holder.detailView.setText("原因："+log.error.detail);
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_log_list_item";
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_log_list_sub_item";
    }

    /**
     * Holds the group row's views, which are looked up once per inflated row and reused on
     * recycling.
     */
    class ModuleHolder {
        TextView timeView;
        ImageView iconView;
        TextView moduleView;
        public ModuleHolder(View convertView) {
            iconView = findViewByName(convertView,"lg_bc_module_type_iv");
            moduleView = findViewByName(convertView,"lg_bg_log_item_module");
            timeView = findViewByName(convertView,"lg_bc_error_time");
        }
    }

    /**
     * Holds the child row's views, which are found by name once when the row is inflated.
     */
    class ErrorHolder{
        TextView traceView;
        TextView detailView;
        TextView labelView;
        TextView warningNumberView;
        ImageView iconView;
        public ErrorHolder(View convertView) {
            traceView = findViewByName(convertView,"lg_bg_log_item_trace");
            detailView = findViewByName(convertView,"lg_bg_log_item_error_detail");
            labelView = findViewByName(convertView,"lg_bc_error_label");
            iconView = findViewByName(convertView,"lg_bc_error_iv");
            warningNumberView = findViewByName(convertView,"lg_bc_warning_number");
        }
    }
}
