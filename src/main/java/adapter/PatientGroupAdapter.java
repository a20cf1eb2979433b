/*
 * Serves two lists from one class: as a ListAdapter it shows only group names, and as an
 * expandable adapter it shows groups with their patient counts and the patients under each. The
 * first constructor leaves children null and uses the given layout, so that instance supports only
 * the ListView methods. The second constructor uses item_city for group rows and item_patient_list
 * for patient rows. groups and children are the caller's lists held by reference and indexed in
 * parallel: children.get(i) holds the patients of groups.get(i).
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PatientGroup;
import com.welbebex.doctor.model.PatientListModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 患者分组：分组设置里是分组列表（ListView），我的患者里是分组及组内患者（ExpandableListView）
 */
public class PatientGroupAdapter extends BaseExpandableListAdapter implements ListAdapter {
    /**
     * Formats patient creation dates as year.month.day; format accepts either a Date or epoch
     * milliseconds.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private final Context context;
    private final List<PatientGroup> groups;
    private final List<List<PatientListModel.MyPatient>> children;
    private final int layoutId;

    public PatientGroupAdapter(Context context, List<PatientGroup> groups, int layoutId) {
        this.context = context;
        this.groups = groups;
        this.children = null;
        this.layoutId = layoutId;
    }

    public PatientGroupAdapter(Context context, List<PatientGroup> groups, List<List<PatientListModel.MyPatient>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        // Group rows in the expandable list reuse the simple text row layout.
        this.layoutId = R.layout.item_city;
    }

    /**
     * Removes the group from the caller's list itself and redraws; children is not changed.
     */
    public void removeItem(int position) {
        groups.remove(position);
        notifyDataSetChanged();
    }

    // 分组列表

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This method and the view type methods below come from ListAdapter, which
     * BaseExpandableListAdapter does not cover; every row is clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * A single view type lets the ListView hand any recycled row to any position.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when there is no view to recycle; a reused view just has its text reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_tv)).setText(groups.get(position).usrSubgroupname);
        return convertView;
    }

    // 分组及组内患者

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null entry in children counts as an empty group, but children itself must be set.
        List<PatientListModel.MyPatient> patients = children.get(groupPosition);
        return patients == null ? 0 : patients.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Expects a non-null patient list and an in-range childPosition. Because getChildrenCount
        // returns 0 for a null list, the view does not ask for children there.
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and are declared unstable, so the view does not rely on them across
        // data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // The label appends the count from getChildrenCount. For example, a group with 3 patients
        // shows its name followed by （3）.
        PatientGroup group = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.item_tv))
                .setText(group.usrSubgroupname + "（" + getChildrenCount(groupPosition) + "）");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_list, parent, false);
        }
        // Date formatting needs a non-null creation time; an empty nickname shows a fixed
        // placeholder instead.
        PatientListModel.MyPatient patient = children.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(patient.getUsrPersonalFileName());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(dateFormat.format(patient.getGmtCreateDate()));
        ((TextView) convertView.findViewById(R.id.tv_remark))
                .setText(TextUtils.isEmpty(patient.getNickname()) ? "未填写疾病" : patient.getNickname());
        // Glide replaces any earlier load on the recycled ImageView, so fast scrolling does not
        // leave a previous patient's avatar.
        Glide.with(context).load(patient.getHead()).into((ImageView) convertView.findViewById(R.id.civ_user_head));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Patient rows are selectable, so the ExpandableListView delivers child click events.
        return true;
    }
}
