/*
 * Shows a list of family members, one row per Family with name, relation, birth date, gender,
 * mobile number and a count label, and gives each row edit and delete actions. Rows keep a view
 * holder in the view's tag, so recycled views skip the findViewById lookups. Edit starts the
 * FamilyDetails screen with the member's fields as intent extras. Delete asks for confirmation,
 * calls MyProfile to delete the member, then removes the entry from this adapter's list and
 * refreshes. The context is cast to Activity for inflation, navigation and transitions, so it must
 * be one.
 */
package com.velratec.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velratec.R;
import com.velratec.app.profile.FamilyDetails;
import com.velratec.app.profile.MyProfile;
import com.velratec.helper.GeneralHelper;
import com.velratec.model.Family;

import java.util.ArrayList;

/**
 * This Adapter is for add family member details
 */


public class Familyadapter extends ArrayAdapter<Family> {

    /**
     * Replaced in the constructor by the list handed to super, so this adapter and ArrayAdapter
     * start on the same list object; setItemList later swaps only this reference.
     */
    private ArrayList<Family> itemList = new ArrayList<Family>();
    int resourceId;
    Context adapterContext;
    /**
     * Overwritten with the position of each row as it is bound.
     */
    int lastPosition;

    /**
     * Reads and writes key-value preferences: the add_family entry is cleared on edit, and UserId
     * is read on delete.
     */
    private GeneralHelper genralHelper;

    public Familyadapter(Context context, int resource, ArrayList<Family> item) {
        super(context, resource, item);
        this.resourceId = resource;
        this.itemList = item;
        adapterContext = context;

        genralHelper = new GeneralHelper(adapterContext);

    }

    // If itemList!=null return its count.
    @Override
    public int getCount() {
        if (itemList != null)
            return itemList.size();
        return 0;
    }

    // return an Object at specified position
    @Override
    public Family getItem(int position) {
        if (itemList != null)
            return itemList.get(position);
        return null;
    }

    // Return the item's hash code as the id.
    @Override
    public long getItemId(int position) {
        if (itemList != null)
            return itemList.get(position).hashCode();
        return 0;
    }

    public ArrayList<Family> getItemList() {
        return itemList;
    }

    // Builds the row view for the specified position
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        lastPosition = position;
        UserHolder holder = null;

        // If convertView==null then inflate it with its layout, and set layout xml value ID as itag
        if (convertView == null) {
            Family item = itemList.get(position);
            LayoutInflater inflater = ((Activity) adapterContext)
                    .getLayoutInflater();

            holder = new UserHolder();

            convertView = inflater.inflate(R.layout.family_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.txt_family_Name);
            holder.relationView = (TextView) convertView.findViewById(R.id.txt_family_relation);
            holder.dobView = (TextView) convertView.findViewById(R.id.txt_dob);
            holder.genderView = (TextView) convertView.findViewById(R.id.txt_gender);
            holder.mobileView = (TextView) convertView.findViewById(R.id.txt_mobile_no);
            holder.editLayout = (RelativeLayout) convertView.findViewById(R.id.plan_btn_inner11);
            holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.plan_btn_inner111);
            holder.countView = (com.rey.material.widget.TextView) convertView.findViewById(R.id.group_name);

            // The holder travels with the view; the else branch reads it back when the list hands
            // this row in again for reuse.
            convertView.setTag(holder);
        } else
            holder = (UserHolder) convertView.getTag();

        // Map the values in the arraylist at the specified position to its value.
        Family status = itemList.get(position);
        final UserHolder mholder = (UserHolder) convertView.getTag();
        final String id = status.getFaminfo_ID();
        final String relation = status.getRelation_id();

        holder.nameView.setText(status.getf_name());
        holder.relationView.setText(status.getf_Relation());
        holder.dobView.setText(status.getf_DOB());
        holder.genderView.setText(status.getf_Gender());
        holder.mobileView.setText(status.getf_MobileNo());
        holder.countView.setText(status.getfcount());


        // for edit layout
         /* If u click on the edit button on the family view,
         Goes to FamilyDetails Activity with its value and then the add family preference is cleared
         */
        holder.editLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Looks the entry up at click time, using the position captured when this row was
                // last bound, so the extras match the list as it is at the moment of the click.
                Family entry = itemList.get(position);


                Context c = adapterContext;
                Activity a = (Activity) c;
                Intent intent = new Intent(c, FamilyDetails.class);

                intent.putExtra("edit_key", "edit");
                intent.putExtra("Family_id_key", entry.getFaminfo_ID());
                intent.putExtra("f_Relation_key", entry.getf_Relation());
                intent.putExtra("f_name_key", entry.getf_name());
                intent.putExtra("f_Gender_key", entry.getf_Gender());
                intent.putExtra("f_DOB_key", entry.getf_DOB());
                intent.putExtra("f_MobileNo_key", entry.getf_MobileNo());

                a.startActivity(intent);

                //Clear the add family preference
                genralHelper.savePreferences("add_family",
                        "");

                // Called right after startActivity so that the left_in and left_out animations
                // apply to this screen change.
                a.overridePendingTransition(R.anim.left_in, R.anim.left_out);

            }
        });

        // for delete you will get a alert message do you want to delete this command.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder customDialog = new AlertDialog.Builder(adapterContext);
                customDialog.setMessage("Do you want to remove family member detail?");
                customDialog.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                Family itemPos = itemList.get(position);


                               /*
                                Delete Family detail for position*/
                                int id = Integer.parseInt(itemPos.getFaminfo_ID());
                                // Integer.parseInt above and Long.valueOf here throw
                                // NumberFormatException when the member id or the stored UserId is
                                // not a decimal number. Neither is caught, so the delete call and
                                // the local removal below do not run in that case.
                                Long n = Long.valueOf(genralHelper.loadPreferences("UserId"));

                                MyProfile.delete_family_details(id, n);

                                // Removes by the position captured at bind time.
                                // notifyDataSetChanged then rebinds the visible rows, so later
                                // rows move up one place and get fresh listeners carrying their
                                // new positions.
                                itemList.remove(position);
                                notifyDataSetChanged();

                            }
                        });

                customDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without touching the list.
                        dialog.cancel();
                    }
                });

                customDialog.show();
            }
        });
        return convertView;
    }

    public void setItemList(ArrayList<Family> itemList) {
        this.itemList = itemList;

    }

    /**
     * Caches one row's child views; the two RelativeLayouts serve as the edit and delete click
     * targets.
     */
    public class UserHolder {
        TextView nameView;
        TextView relationView;
        TextView dobView;
        TextView genderView;
        TextView mobileView;
        RelativeLayout editLayout;
        RelativeLayout deleteLayout;
        com.rey.material.widget.TextView countView;

    }
}
