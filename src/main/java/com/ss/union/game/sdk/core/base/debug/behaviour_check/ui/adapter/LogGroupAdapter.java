/*
 * Lists plain strings as expandable-list group rows that never expand. Each string is written into
 * a single text view, and children are never requested because every group reports zero. The
 * adapter keeps its own copy of the list, which grows only through addItem, and addItem redraws
 * the view.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LogGroupAdapter extends BaseExpandableHolderAdapter<LogGroupAdapter.ModuleTextHolder, LogGroupAdapter.EmptyHolder > {
    List<String> items;

    /**
     * The given list is copied and must not be null, since ArrayList.addAll throws on null.
     */
    public LogGroupAdapter( List<String> list) {
        items = new ArrayList<>();
        items.addAll(list);
    }

    public void addItem(String item){
        this.items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return items==null?0:items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With zero children per group, createChildHolder and bindChildView are never reached, so
        // the child layout name and EmptyHolder go unused.
        return 0;
    }

    @Override
    protected ModuleTextHolder createGroupHolder(View convertView) {
        return new ModuleTextHolder(convertView);
    }

    @Override
    protected void bindGroupView(ModuleTextHolder holder, View convertView, int groupPosition) {
        String item = items.get(groupPosition);
        // Only the text is set, so a recycled row simply takes the new string.
        holder.moduleView.setText(item);
    }

    @Override
    protected EmptyHolder createChildHolder(View convertView) {
        return new EmptyHolder(convertView);
    }

    @Override
    protected void bindChildView(EmptyHolder holder, View convertView, int groupPosition, int childPosition) {
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_logs_list_item";
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_logs_list_item";
    }

    class ModuleTextHolder {
        TextView moduleView;
        View rootView;
        public ModuleTextHolder(View convertView) {
            moduleView = findViewByName(convertView,"lg_bg_logs_item_module");
        }
    }

    class EmptyHolder{
        View rootView;

        public EmptyHolder(View convertView) {
        }
    }
}
