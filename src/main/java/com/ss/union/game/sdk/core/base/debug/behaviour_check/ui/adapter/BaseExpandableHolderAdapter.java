/*
 * Supplies the shared machinery for expandable lists whose group and child rows are inflated from
 * layouts found by resource name. getGroupView and getChildView inflate a row only when the list
 * has no recycled view, build a holder through the subclass factory, store it in the view tag, and
 * pass holder, view and positions to the subclass bind method. Subclasses provide counts, layout
 * names, holder factories and binding, while ids and group or child objects are just the
 * positions.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ss.union.game.sdk.common.util.ResourceUtils;

/**
 * Expandable list adapter that inflates its item layouts by resource name
 * and keeps the created view holders in the views' tags.
 */
abstract class BaseExpandableHolderAdapter <G,C> extends BaseExpandableListAdapter {

    /**
     * Ids are the plain positions, and since hasStableIds returns false the list does not rely on
     * them across data changes.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        G holder;
        // A null convertView means there is no recycled row. Otherwise the view was created here
        // earlier, so its tag already holds a holder of type G, and the unchecked cast relies on
        // that.
        if (convertView == null) {
            int id = ResourceUtils.getLayoutIdByName(getGroupLayoutName());
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it, because the list adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
            holder = createGroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (G) convertView.getTag();
        }
        // Binding runs on every call, for new and recycled rows alike, so bind methods must reset
        // every field they may have changed before.
        bindGroupView(holder, convertView , groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        C holder;
        if (convertView == null) {
            int id = ResourceUtils.getLayoutIdByName(getChildLayoutName());
            convertView = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
            holder = createChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (C) convertView.getTag();
        }
        bindChildView(holder, convertView , groupPosition,childPosition);
        return convertView;
    }

    /**
     * The return type is inferred from the caller, so a wrong target type fails only at runtime
     * with a ClassCastException.
     */
    protected <T extends View>T findViewByName(View view ,String name) {
        return view.findViewById(ResourceUtils.getIdByName(name));
    }

    protected abstract G createGroupHolder(View convertView);

    protected abstract C createChildHolder(View convertView);

    protected abstract void bindChildView(C holder, View convertView, int groupPosition, int childPosition);

    protected abstract void bindGroupView(G holder, View convertView,int groupPosition);

    protected abstract String getGroupLayoutName();

    protected abstract String getChildLayoutName();
}
