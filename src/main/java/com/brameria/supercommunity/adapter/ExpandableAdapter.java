/*
 * Shows product groups in an expandable list. Each group is one entry of dataEntity, labelled with
 * its group name plus "-" and its parent name, and its children are that entry's child group list,
 * each shown as a tickable row. A child's tick state lives in its isCheckThree flag. Tapping the
 * row or its CheckBox flips that flag and then reports the group position, child position and new
 * state to the CheckBoxListener. Views are reused through holders stored in each view's tag, and
 * reFreshData swaps in a new list and redraws.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.ShopGroupBean;

import java.util.List;

public class ExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ShopGroupBean.ListBean.ChildGroupListBeanX> dataEntity;
    private CheckBoxListener checkBoxListener;

    public ExpandableAdapter(Context context, List<ShopGroupBean.ListBean.ChildGroupListBeanX> dataEntity) {
        this.context = context;
        this.dataEntity = dataEntity;
    }


    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so nothing is drawn.
        return dataEntity == null ? 0 : dataEntity.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's own child list.
        return dataEntity.get(groupPosition).getChildGroupList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataEntity.get(groupPosition).getProductGroupName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataEntity.get(groupPosition).getChildGroupList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are their positions and child ids are positions within the group, so children
        // in different groups can share an id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder holder = null;
        // Inflates and caches the views only when no recycled view is offered; a recycled view's
        // holder comes back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_threeitem, null);
            holder = new ParentHolder();
            holder.tvParent = convertView.findViewById(R.id.tv_parent);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.img_right = convertView.findViewById(R.id.img_right);
            convertView.setTag(holder);
        } else {
            holder = (ParentHolder) convertView.getTag();
        }
        holder.tvParent.setText(dataEntity.get(groupPosition).getProductGroupName());
        holder.tv_type.setText("-" + dataEntity.get(groupPosition).getParentName());
        // Arrow points down (rotated 90 degrees) when the group is expanded, and right otherwise.
        if (isExpanded)//true is Expanded or false is not isExpanded
        {
            holder.img_right.setRotation(90);
        } else {
            holder.img_right.setRotation(0);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.childrens_item, null);
            holder = new ChildrenHolder();
            holder.tvChild = convertView.findViewById(R.id.tv_child);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.iv_checkbox = convertView.findViewById(R.id.iv_checkbox);
            holder.lin_child = convertView.findViewById(R.id.lin_child);
            convertView.setTag(holder);
        } else {
            holder = (ChildrenHolder) convertView.getTag();
        }
        // Both the CheckBox and the tick image are reset from the model flag on every bind,
        // because a recycled view still shows the previous child's state.
        holder.checkBox.setChecked(dataEntity.get(groupPosition).getChildGroupList().get(childPosition).isCheckThree());
        if (dataEntity.get(groupPosition).getChildGroupList().get(childPosition).isCheckThree()) {
            holder.iv_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
        } else {
            holder.iv_checkbox.setImageDrawable(null);
        }
        holder.tvChild.setText(dataEntity.get(groupPosition).getChildGroupList().get(childPosition).getProductGroupName());
        // Final copy so the click listeners can reach this row's views.
        final ChildrenHolder finalHolder = holder;
        holder.lin_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is derived from the model flag, not the CheckBox, so repeated taps
                // always alternate from the stored value.
                boolean isChecked = !dataEntity.get(groupPosition).getChildGroupList().get(childPosition).isCheckThree();
                finalHolder.checkBox.setChecked(isChecked);
                if (isChecked) {
                    finalHolder.iv_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
                } else {
                    finalHolder.iv_checkbox.setImageDrawable(null);
                }
                // The model is updated before the callback so the listener reads the new flag.
                dataEntity.get(groupPosition).getChildGroupList().get(childPosition).setCheckThree(isChecked);
                Log.e("groupPosition:" + groupPosition, "childPosition:" + childPosition + " isChecked:" + isChecked);
                // setCheckBoxListener must have been called before a child is tapped, since the
                // listener is invoked directly.
                checkBoxListener.checkStateListener(groupPosition, childPosition, isChecked);//回调
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path updates the CheckBox and the flag but not the tick image, which
                // follows the flag at the next getChildView.
                boolean isChecked = !dataEntity.get(groupPosition).getChildGroupList().get(childPosition).isCheckThree();
                finalHolder.checkBox.setChecked(isChecked);
                dataEntity.get(groupPosition).getChildGroupList().get(childPosition).setCheckThree(isChecked);
                Log.e("groupPosition:" + groupPosition, "childPosition:" + childPosition + " isChecked:" + isChecked);
                checkBoxListener.checkStateListener(groupPosition, childPosition, isChecked);//回调
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ParentHolder {
        TextView tvParent, tv_type;
        ImageView img_right;
    }

    class ChildrenHolder {
        TextView tvChild;
        CheckBox checkBox;
        ImageView iv_checkbox;
        LinearLayout lin_child;
    }

    public void setCheckBoxListener(CheckBoxListener checkBoxListener) {
        this.checkBoxListener = checkBoxListener;
    }

    //通知更新列表使用
    public void reFreshData(List<ShopGroupBean.ListBean.ChildGroupListBeanX> dataEntity) {
        // Stores the given list by reference, so later changes to it by the caller show up on the
        // next redraw.
        this.dataEntity = dataEntity;
        notifyDataSetChanged();
    }

    /**
     * Receives the group position, child position and new tick state after each toggle.
     */
    public interface CheckBoxListener {
        void checkStateListener(int groupPosition, int childPosition, boolean isChecked);
    }
}
