/*
 * Feeds an ExpandableListView from a list of groups, where each group's topics become its child
 * rows. Group rows use the platform's expandable item layout and show the group's name. Child rows
 * use the plain item layout and show the topic's title. Both go through row, which reuses a
 * recycled view when the list passes one in. Ids are plain positions, so hasStableIds reports
 * false.
 */
package com.examsnet.commonlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Shows each group by its name and each of its topics by its title. */
public class CustomAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * The constructor stores the caller's list itself, so groups added to it later show on the
     * next count or view request.
     */
    private final ArrayList<KConstants.Group> groups;

    public CustomAdapter(Context context, ArrayList<KConstants.Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose topics list is empty gives 0 children; a position outside either list
        // throws from ArrayList.get.
        return groups.get(groupPosition).topics.size();
    }

    @Override
    public KConstants.Group getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public KConstants.Topic getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).topics.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the position inside the group, so the first child of every group has id 0; the list
        // can't tell rows apart by id, which is why hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).name, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition).title, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(int layout, String text, View convertView, ViewGroup parent) {
        // A recycled view is assumed to come from the same layout; both layouts used here carry
        // android.R.id.text1, which the next line fills.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(text);
        return view;
    }
}
