/*
 * Feeds an ExpandableListView from two parallel lists: groupList holds the group labels, and
 * childList, at the same index, holds the labels shown under that group. Views are inflated once
 * and refilled when the list passes back a recycled view.
 */
package com.garveria.czi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garveria.czi.R;

import java.util.List;

/**
 * The voice library of LibraryActivity: each voice name is a group, its songs are the children.
 * childList is indexed in parallel with groupList.
 */
public class LibraryAdapter extends BaseExpandableListAdapter {
    private final List<String> groupList;
    /**
     * Must hold an entry for every group index; an entry may be null, which getChildrenCount
     * treats as no children.
     */
    private final List<List<String>> childList;

    public LibraryAdapter(List<String> groupList, List<List<String>> childList) {
        this.groupList = groupList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = childList.get(groupPosition);
        // A null child list yields 0, so such a group expands to nothing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled one is offered; either way, the label is set
        // afresh.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_name)).setText(groupList.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_library_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.child_name)).setText(childList.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }
}
