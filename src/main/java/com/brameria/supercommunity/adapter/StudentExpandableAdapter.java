/*
 * Binds a two-level list of product groups to an expandable list: each group row shows a name with
 * an arrow, and each child row shows a name with a check state. The check state lives in each
 * child bean through isCheckTwo and setCheckTwo. Tapping a child row or its CheckBox flips the
 * bean, updates the row, and reports the group, child and new state to CheckBoxListener.
 * reFreshData swaps in a new list and redraws. setCheckBoxListener must be called before any child
 * is tapped, because both click handlers call the listener without a null check.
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

public class StudentExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ShopGroupBean.ListBean> dataEntity;

    public StudentExpandableAdapter(Context context, List<ShopGroupBean.ListBean> dataEntity) {
        this.context = context;
        this.dataEntity = dataEntity;
    }

    @Override
    public int getGroupCount() {
        return dataEntity == null ? 0 : dataEntity.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list must be non-null; an empty list gives a group with no children.
        return dataEntity.get(groupPosition).getChildGroupList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's name string, not the group bean.
        return dataEntity.get(groupPosition).getProductGroupName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataEntity.get(groupPosition).getChildGroupList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and child ids do not include the group, so group 2 has id 2 and
        // the third child of any group also has id 2.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder parentHolder = null;
        // Views are inflated and cached in a ParentHolder tag only for a new row; a recycled
        // convertView reuses its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.parent_item, null);
            parentHolder = new ParentHolder();
            parentHolder.tvParent = convertView.findViewById(R.id.tv_parent);
            parentHolder.img_right = convertView.findViewById(R.id.img_right);

            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentHolder) convertView.getTag();
        }
        parentHolder.tvParent.setText(dataEntity.get(groupPosition).getProductGroupName());
        // Rotation is set on every call, 90 degrees when expanded and 0 when collapsed, because a
        // recycled view keeps whatever rotation it had before.
        if (isExpanded) {
            parentHolder.img_right.setRotation(90f);
        } else {
            parentHolder.img_right.setRotation(0f);
        }

        return convertView;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildrenHolder childrenHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.childrens_item, null);
            childrenHolder = new ChildrenHolder();
            childrenHolder.tvChild = convertView.findViewById(R.id.tv_child);
            childrenHolder.checkBox = convertView.findViewById(R.id.checkbox);
            childrenHolder.iv_checkbox = convertView.findViewById(R.id.iv_checkbox);
            childrenHolder.lin_child = convertView.findViewById(R.id.lin_child);
            convertView.setTag(childrenHolder);
        } else {
            childrenHolder = (ChildrenHolder) convertView.getTag();
        }
        // The CheckBox and the tick image are both set from the bean on every bind, so a reused
        // view does not show another child's state.
        childrenHolder.checkBox.setChecked(dataEntity.get(groupPosition).getChildGroupList().get(childPosition).isCheckTwo());
        if (dataEntity.get(groupPosition).getChildGroupList().get(childPosition).isCheckTwo()){
            childrenHolder.iv_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
        }else {
            childrenHolder.iv_checkbox.setImageDrawable(null);
        }
        childrenHolder.tvChild.setText(dataEntity.get(groupPosition).getChildGroupList().get(childPosition).getProductGroupName());
        //子项点击事件
        childrenHolder.lin_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is the opposite of the bean's value: a checked child becomes
                // unchecked. The view and the bean are updated before the listener hears about it.
                boolean isChecked = !dataEntity.get(groupPosition).getChildGroupList().get(childPosition).isCheckTwo();
                childrenHolder.checkBox.setChecked(isChecked);
                if (isChecked){
                    childrenHolder.iv_checkbox.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
                }else {
                    childrenHolder.iv_checkbox.setImageDrawable(null);
                }
                dataEntity.get(groupPosition).getChildGroupList().get(childPosition).setCheckTwo(isChecked);
                Log.e("groupPosition:" + groupPosition, "childPosition:" + childPosition + " isChecked:" + isChecked);
                checkBoxListener.checkStateListener(groupPosition, childPosition, isChecked);
            }
        });

        //  复选框checkbox点击事件
        childrenHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as a row tap, but the tick image is left as it is until the row is
                // bound again.
                boolean isChecked = !dataEntity.get(groupPosition).getChildGroupList().get(childPosition).isCheckTwo();
                childrenHolder.checkBox.setChecked(isChecked);
                dataEntity.get(groupPosition).getChildGroupList().get(childPosition).setCheckTwo(isChecked);
                Log.e("groupPosition:" + groupPosition, "childPosition:" + childPosition + " isChecked:" + isChecked);
                checkBoxListener.checkStateListener(groupPosition, childPosition, isChecked);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class ParentHolder {
        TextView tvParent;
        ImageView img_right;
    }

    class ChildrenHolder {
        TextView tvChild;
        CheckBox checkBox;
        ImageView iv_checkbox;
        LinearLayout lin_child;
    }

    /**
     * Receives each check change; it is set through setCheckBoxListener.
     */
    private CheckBoxListener checkBoxListener;

    public void setCheckBoxListener(CheckBoxListener checkBoxListener) {
        this.checkBoxListener = checkBoxListener;
    }

    public interface CheckBoxListener {
        void checkStateListener(int groupPosition, int childPosition, boolean b);
    }


    public void reFreshData(List<ShopGroupBean.ListBean> dataEntity) {
        // Keeps the given list reference rather than a copy and redraws all groups; passing null
        // gives zero groups.
        this.dataEntity = dataEntity;
        notifyDataSetChanged();
    }
}
