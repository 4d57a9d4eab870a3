/*
 * Shows key/value parameters as an expandable list. Each group row gives a key with its first
 * value and expands into exactly one child row that repeats that value in selectable text. The
 * constructor copies the given parameters once, and nothing changes them afterwards, so the list
 * is fixed for the adapter's life.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.data.model.KeyValues;

import java.util.ArrayList;
import java.util.List;

public class ModuleGroupAdapter extends BaseExpandableHolderAdapter<ModuleGroupAdapter.KeyValueHolder, ModuleGroupAdapter.ValueHolder > {
    private List<KeyValues> params = new ArrayList<>();


    public ModuleGroupAdapter(List<KeyValues> params) {
        // Null or empty input leaves the list empty, giving zero groups rather than failing.
        if(params !=null && params.size()>0){
            this.params.addAll(params);
        }
    }

    @Override
    public int getGroupCount() {
        return params.size() ;
    }

    @Override
    protected KeyValueHolder createGroupHolder(View convertView) {
        return new KeyValueHolder(convertView);
    }

    @Override
    protected void bindGroupView(KeyValueHolder holder, View convertView, int groupPosition) {
        KeyValues param = params.get(groupPosition);
        holder.keyView.setText(param.key);
        // Values are trimmed before display. Both rows show getFirstValue, so only the first of a
        // key's values appears.
        holder.valueView.setText(param.getFirstValue().trim());
    }

    @Override
    protected ValueHolder createChildHolder(View convertView) {
        return new ValueHolder(convertView);
    }

    @Override
    protected void bindChildView(ValueHolder holder, View convertView, int groupPosition, int childPosition) {
        // The child looks up its parameter by groupPosition alone, because each group has exactly
        // one child and childPosition is always 0.
        KeyValues param = params.get(groupPosition);
        holder.valueView.setText(param.getFirstValue().trim());
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_sdk_params_list_item";
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_sdk_params_sub_item";
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group expands to one child, whatever the key.
        return 1;
    }

    class ValueHolder{
        TextView valueView;

        ValueHolder(View convertView) {
            valueView = findViewByName(convertView,"lg_bg_sdk_param_value");
            // Selectable text lets the user copy a value from the expanded row.
            valueView.setTextIsSelectable(true);
        }
    }

    class KeyValueHolder{
        TextView keyView;
        TextView valueView;
        KeyValueHolder(View convertView) {
            keyView = findViewByName(convertView,"lg_bg_sdk_param_key");
            valueView = findViewByName(convertView,"lg_bg_sdk_param_value");
        }
    }
}
