/*
 * Feeds a two-level expandable list from an ArrayList of Group objects. Each Group supplies a name
 * and an image resource for its header row, plus an items list of Child entries for the rows
 * beneath it. Counts and lookups index straight into that list, so positions must stay within its
 * current contents. Group and child rows reuse a recycled view when one is passed in and inflate a
 * fresh layout otherwise. Binding a child row also changes its group's expanded state on the
 * parent list.
 */
package com.velratec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.model.Child;
import com.velratec.model.Group;
import com.velratec.utils.AnimatedExpandableListView;

import java.util.ArrayList;

// implementing custom ExpandableListView which have Custom Images
public class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show on the next
	 * count or lookup.
	 */
	private ArrayList<Group> groups;
	private Context context;

	public ExampleAdapter(Context context, ArrayList<Group> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ArrayList<Child> chList = groups.get(groupPosition).getItems();

		return chList.get(childPosition);
	}

	/**
	 * Ids are positions within their own group, so every group's first child has id 0, its second
	 * id 1, and so on.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	// to get Group View and set its value such as Image and Text
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
	                         View convertView, ViewGroup parent) {

		Group group = (Group) getGroup(groupPosition);

		// Inflates with a null parent, so layout parameters on the root of group_item are not
		// resolved against the list.
		if (convertView == null) {
			LayoutInflater inf = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inf.inflate(R.layout.group_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.group_name);
		tv.setText(group.getName());

		// Set group image
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView);

		imageView.setImageResource(group.getGImage());


		return convertView;
	}

	@Override
	// to get Child View and set its value
	public View getRealChildView(int groupPosition, int childPosition,
	                             boolean isLastChild, View convertView, ViewGroup parent) {
		Child child = (Child) getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater inf = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inf.inflate(R.layout.child_item, null);
		}
		final RelativeLayout outerlay = (RelativeLayout) convertView.findViewById(R.id.child_item_id);
		TextView countryName = (TextView) convertView
				.findViewById(R.id.country_name);
		countryName.setText(child.getName().toString());
		// hide the child row when its name is empty
		if (child.getName().toString().equals("")) {
			// If the parent does not report the group as expanded, the group is collapsed and then
			// expanded with the animate flag false; an already expanded group is left as it is.
			if (!((ExpandableListView) parent).isGroupExpanded(groupPosition)) {
				((ExpandableListView) parent).collapseGroup(groupPosition);
				((ExpandableListView) parent).expandGroup(groupPosition, false);
			}
			// GONE takes the outer layout out of layout entirely, so the content of an empty-named
			// child takes no space instead of leaving a blank gap.
			outerlay.setVisibility(View.GONE);
		} else {
			((ExpandableListView) parent).expandGroup(groupPosition, true);
			// Needed because row views are recycled: a view hidden for an empty-named child must
			// be shown again when it is reused for a named one.
			outerlay.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * The count includes empty-named children, even though getRealChildView hides their content.
	 */
	@Override
	public int getRealChildrenCount(int groupPosition) {
		ArrayList<Child> chList = groups.get(groupPosition).getItems();
		return chList.size();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
