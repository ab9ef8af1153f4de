/*
 * Feeds an expandable list from a list of header strings and a map from each header to its child
 * strings. Group positions index the header list, and the header found there is the key for that
 * group's children. Row views are inflated once and then recycled. Each bind sets the row's text
 * and, while Datas.is_guj is set, the typeface loaded in the constructor, bold for headers.
 */
package com.jalnelix.kirtanamrut;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import comman.Datas;

import java.util.HashMap;
import java.util.List;

/**
 * Drawer list: one group per header, whose children are the names listed under that header.
 * Text is drawn in guj.ttf while Datas.is_guj is set.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Gives the order of the groups; each entry must also be a key of _listDataChild, or getChild
     * and getChildrenCount throw a NullPointerException for that group.
     */
    private List<String> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;
    private Typeface tf;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        // Both collections are kept by reference, not copied, so the caller's later changes show
        // once the list is told its data changed.
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        // The typeface is read from the assets once per adapter instead of on every row bind.
        this.tf = Typeface.createFromAsset(context.getAssets(), "guj.ttf");
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Takes two lookups, position to header and then header to its child list; for example,
        // with headers [A, B], group 1 and child 0 return the first name listed under B.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so they repeat across groups and shift when the lists
        // change, which hasStableIds() reports as false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this._context);
            convertView = inflater.inflate(R.layout.list_item, parent, false);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
        if (Datas.is_guj) {
            txtListChild.setTypeface(tf);
        }
        txtListChild.setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this._context);
            convertView = inflater.inflate(R.layout.list_group, parent, false);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        if (Datas.is_guj) {
            lblListHeader.setTypeface(tf, Typeface.BOLD);
        }
        lblListHeader.setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the drawer's child-click listener never fires.
        return true;
    }
}
