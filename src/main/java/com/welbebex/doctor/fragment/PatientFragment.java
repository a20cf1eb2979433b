/*
 * Shows a doctor's patients grouped by tag in an ExpandableListView, with a floating copy of the
 * current group's header pinned at the top while its children scroll. onCreateView reads the user
 * and doctor ids from SPreferencesmyy and starts FindByDocIdGroupTask. That task rebuilds
 * groupData, groupDatanumber and childData as parallel lists indexed by group position, and each
 * group starts with no children. Expanding a group starts PatientReportQueryPageTask for that
 * group's tag id, which fills the children and count at the same index. ExpandableAdapter reads
 * these lists to draw rows, and onScroll moves the floating header. Returning from the grouping
 * screen reloads all groups.
 */
package com.welbebex.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.GroupingManagementActivity;
import com.welbebex.doctor.activity.PatientDataActivity;
import com.welbebex.doctor.activity.PatientsReportedActivity;
import com.welbebex.doctor.dataclass.FindByDocIdGroupDataClass;
import com.welbebex.doctor.dataclass.FriendFenzuDataClass;
import com.welbebex.doctor.dataclass.PatientReportQueryPageDataClass;
import com.welbebex.doctor.dataclass.TotelDocPatientDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment registers itself as the list's scroll listener so that onScroll can show, label and
 * shift the floating group header.
 */
public class PatientFragment extends Fragment implements AbsListView.OnScrollListener {
    @InjectView(R.id.btPatientsreported)
    Button btPatientsreported;

    @InjectView(R.id.btGroupingManagement)
    Button btGroupingManagement;
    @InjectView(R.id.tvaddFriends)
    TextView tvaddFriends;
    @InjectView(R.id.tvhuanzhebaodao)
    TextView tvhuanzhebaodao;
    /**
     * Request code used only when GroupingManagementActivity is launched from the grouping button;
     * onActivityResult reloads the groups when it comes back.
     */
    private static final int PATIENTSREPORTED = 1000;
    /**
     * The add-friends link and the grouping button open the same GroupingManagementActivity, but
     * only the grouping button waits for a result, so only that path reloads the groups. The
     * reported button opens PatientsReportedActivity.
     */
    @OnClick({R.id.tvaddFriends, R.id.btGroupingManagement, R.id.btPatientsreported})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tvaddFriends://添加好友
                Intent intentadd = new Intent(getActivity(),GroupingManagementActivity.class);
                startActivity(intentadd);
                break;
            case R.id.btGroupingManagement:

                startActivityForResult(new Intent(getActivity(), GroupingManagementActivity.class), PATIENTSREPORTED);
                break;
            case R.id.btPatientsreported:

                startActivity(new Intent(getActivity(), PatientsReportedActivity.class));
                break;
        }
    }

    /**
     * Root view kept across onCreateView calls, so the list, adapter and first group fetch are set
     * up only once per fragment instance.
     */
    private View view;
    /**
     * Put the groups data
     */
    List<Map<String, String>> groupData =new ArrayList<Map<String, String>>();
    /**
     * One map per group, holding the patient count as a string under "childnum". getGroupView
     * reads it by group position, so it must keep the same size and order as groupData and
     * childData.
     */
    List<Map<String, String>> groupDatanumber =new ArrayList<Map<String, String>>();
    /**
     * Put the childs data
     */
    List<List<Map<String, String>>> childData =new ArrayList<List<Map<String, String>>>();
    /**
     * position of the expanded group
     */

    private int the_group_expand_position=-1;
    /**
     * Number of expanded groups, mirrored from ids.size(); onScroll shows the floating header only
     * while this is above zero.
     */
    private int count_expand=0;
    /**
     * height of the group widget
     */
    private int indicatorGroupHeight;
    /**
     * Floating group header from the layout, laid over the top of the list and moved through its
     * top margin in onScroll.
     */
    private LinearLayout view_flotage=null;
    /**
     * Expanded group positions, used as keys; the value repeats the key. Expanding the same group
     * twice still leaves one entry.
     */
    private Map<Integer,Integer> ids=new HashMap<Integer, Integer>();
    /**
     * Last fetched patient list for each tag id, replaced on every expand of that tag.
     */
    private Map<String,List<FriendFenzuDataClass.ResultInfoGrouplist>> resultInfoGroupInfomap=new HashMap<>();
    private TextView group_content=null;
    private ImageView tubiao;
    /**
     * Image options for patient avatars; stub, empty-URI and failure cases all show error_icon.
     */
    DisplayImageOptions options;
    // 定义组件
    @InjectView(R.id.list)
    ExpandableListView expandableList;

    ExpandableAdapter expandAdapter;
    /**
     * User id from preferences, sent as the docid parameter of the group query.
     */
    private String usrUserId;

    /**
     * Doctor id from preferences, sent with the patient page query and the total query.
     */
    private String medDocInfoId;
    /**
     * Raw group records in display order; the id at a group position is the tag id sent when that
     * group expands.
     */
    private List<FindByDocIdGroupDataClass.ResultInfoGroup> mListresultInfoGroup;
    protected ImageLoader imageLoader;
    /**
     * Builds the view on first call only; later calls detach and return the cached view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
           view= inflater.inflate(R.layout.fragment_patient, container, false);
            ButterKnife.inject(this, view);
           imageLoader = ImageLoader.getInstance();
           imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
           options = new DisplayImageOptions.Builder()
                   .showStubImage(R.drawable.error_icon) // 设置图片下载期间显示的图片
                   .showImageForEmptyUri(R.drawable.error_icon) // 设置图片Uri为空或是错误的时候显示的图片
                   .showImageOnFail(R.drawable.error_icon) // 设置图片加载或解码过程中发生错误显示的图片
                   .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                   .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                   .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
                   .build();
           // Missing preferences give an empty string, and the requests are still sent with that
           // value.
           usrUserId = SPreferencesmyy.getData(getActivity(), "usrUserId", "").toString();

           medDocInfoId = SPreferencesmyy.getData(getActivity(), "medDocInfoId", "").toString();
           mListresultInfoGroup = new ArrayList<>();
           // Starting the task before the adapter is created is safe because onPostExecute runs on
           // the main thread, which cannot happen until this method has returned and expandAdapter
           // is set.
           FindByDocIdGroupTask findByTagsIdTask = new FindByDocIdGroupTask(
                    usrUserId);
           findByTagsIdTask.execute();
           // 为该变量赋Adapter对象
           expandAdapter = new ExpandableAdapter(getActivity());
           // An empty header view is added before setAdapter because older ListView versions
           // reject addHeaderView after an adapter is set.
           View v = new View(getActivity());
           expandableList.addHeaderView(v);
           expandableList.setAdapter(expandAdapter);
           // 去除默认的组指示符
           expandableList.setGroupIndicator(null);
           // initView runs after the adapter is set, because it finds the floating header views
           // and registers the scroll listener that uses them.
           initView();
       }else {
           // A View can have only one parent, so the cached view is removed from its old container
           // before the system adds it again.
           ViewGroup parent = (ViewGroup) view.getParent();
           if (null != parent) {
               parent.removeView(view);
           }
       }
        return view;
    }
    /**
     * A return from the grouping screen triggers a full group reload whatever the result code,
     * because that screen can change the tags.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only PATIENTSREPORTED is handled; results from other request codes are ignored.
        switch (requestCode) {
            case PATIENTSREPORTED:
                FindByDocIdGroupTask findByTagsIdTask = new FindByDocIdGroupTask(usrUserId);
                findByTagsIdTask.execute();
                break;
            default:
                break;
        }
    }

    /**
     * construct a data source
     */
    private void initData() {
        for(int i=1;i<=5;i++){
            //group item map here put the group text
            Map<String, String> curGroupMap=new HashMap<String, String>();
            groupData.add(curGroupMap);
            curGroupMap.put("group_text", "Group "+i);

            //put the childs of each group
            List<Map<String, String>> children=new ArrayList<Map<String, String>>();
            for(int j=1;j<1;j++){
                //children item map  here put the child text
                Map<String, String> curChildMap=new HashMap<String, String>();
                children.add(curChildMap);
                curChildMap.put("child_text1", "Child "+j);

            }
            childData.add(children);
        }
    }
    /**
     * Wires the expand and collapse listeners, the floating header tap and the scroll listener.
     */
    public void initView(){
        // 为expandableList添加展开事件
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // 组展开时激发该方法
            public void onGroupExpand(int groupPosition) {
                // Expanding records the group as the tracked one and adds it to ids. It then
                // fetches that group's patients in friend mode, passing groupPosition as the index
                // where the results are written. The fetch repeats on every expand.
                the_group_expand_position=groupPosition;
                ids.put(groupPosition,groupPosition);
                count_expand =ids.size();
                // mListresultInfoGroup and groupData are rebuilt together, so the same position
                // gives the same group's tag id.
                new PatientReportQueryPageTask(true,"",medDocInfoId,"T","T",mListresultInfoGroup.get(groupPosition).id,groupPosition).execute();


            }
        });

        //the groupPosition is the collapsed groupPosition
        //收缩时激活
        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            public void onGroupCollapse(int groupPosition) {
                // Removing the position from ids and then taking the size keeps count_expand equal
                // to the number of open groups.
                ids.remove(groupPosition);
                // Scrolls the collapsed group's header back to the top so the list does not jump
                // past it.
                expandableList.setSelectedGroup(groupPosition);
                count_expand =ids.size();
            }
        });
        view_flotage=(LinearLayout) view.findViewById(R.id.topGroup);
        //this the group indicator widget
        view_flotage.setOnClickListener(new View.OnClickListener() {
            // Tapping the floating header hides it and collapses the tracked group, which also
            // runs the collapse listener and updates ids. It then scrolls that group back into
            // view.
            public void onClick(View v) {
                view_flotage.setVisibility(View.GONE);
                // Collapse the group and scroll back to it
                expandableList.collapseGroup(the_group_expand_position);
                expandableList.setSelectedGroup(the_group_expand_position);

            }
        });
        group_content=(TextView) view.findViewById(R.id.content_001);
        tubiao=(ImageView) view.findViewById(R.id.tubiao);
        // The floating header always shows the right-pointing arrow; only the list rows switch
        // arrows by expansion state.
        tubiao.setBackgroundResource(R.drawable.group_right);
        // Registered last because AbsListView calls onScroll when a listener is set, and onScroll
        // needs view_flotage and group_content to be non-null.
        expandableList.setOnScrollListener(this);

    }

    /**
     * listview滚动逻辑
     * 定义ListView控件的滑动事件监听器
     * view:代表scrollListener正在监听的ListView对象
     * firstVisibleItem: 表示当前可见界面的第一条记录,类似于索引位置
     * visibleItemCount: 表示当前可见的item的数目
     * totalItemCount: 代表所有的item数目
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // At the very top of the list there is no hidden group header to stand in for, so the
        // floating header is hidden.
        if (firstVisibleItem == 0) {
            view_flotage.setVisibility(View.GONE);
        }
        // 有的分组是收缩的,所以就要判断一下获得正在显示界面的第一个位置在当前组里的偏移量这个位置
        // 在调用getExpandableListPosition(int)
        // 获得下一个界面左上角那个view的点击位置,这个位置只能是可见的
        int npos = view.pointToPosition(0, 0);
        // pointToPosition(0, 0) gives the flat position of the row at the list's top-left corner.
        // It is converted to a packed group/child position to find which group that row belongs
        // to.
        if(npos!=AdapterView.INVALID_POSITION){
            long pos = expandableList.getExpandableListPosition(npos);

            // 解析pos
            // 第一个item在当前组里的子item的位置
            int childPos = ExpandableListView.getPackedPositionChild(pos);
            // 当前界面的第一个子item在所有组里的位置,child的值为-1
            int groupPos = ExpandableListView.getPackedPositionGroup(pos);


            // 获得悬浮条的高度,第一次自己算的,有误差..没找到悬浮框控件的高度,就自己算的.
            if (childPos == AdapterView.INVALID_POSITION) {
                // 获得markView在Y轴上的偏移量
                // 一般来说这偏移量都是0.
                View groupView = expandableList.getChildAt(npos-
                        expandableList.getFirstVisiblePosition());
                // 获得组的高度..这是个估计值,实际显示中可能有点偏差.导致视觉上候出现一点点跳跃..影响美观
                indicatorGroupHeight = groupView.getHeight();
            }
            // Until a group header has been measured at the top, the header height is unknown, so
            // the rest of the layout work is skipped.
            if (indicatorGroupHeight == 0) { // 防止前面没得到高度
                return;
            }
            // 判断第一个item在所有组里的位置和最开始展开的组的位置...
            if(count_expand >0){
                // The tracked group becomes the group of the top row, and the floating label shows
                // its name. For example, if group 2 is expanded and its third child is at the top,
                // groupPos is 2, so the label shows group 2's text and the header is visible. If a
                // collapsed group 3 header is at the top, the header is hidden.
                the_group_expand_position=groupPos;
                group_content.setText(groupData.get(the_group_expand_position).get("group_text"));
                if ((the_group_expand_position==groupPos)&&expandableList.isGroupExpanded(groupPos)) {
                    view_flotage.setVisibility(View.VISIBLE);

                } else {
                    // 如果展开的不是当前界面的组,就隐藏上方view
                    view_flotage.setVisibility(View.GONE);
                }
            }
            // With no group open there is nothing to pin, so the header stays hidden whichever row
            // is on top.
            if(count_expand ==0){
                view_flotage.setVisibility(View.GONE);
            }
        }

        // 获得可以展开的组的position
        if (the_group_expand_position != -1) {
            // 获得组的底部在Y轴方向上的坐标值,这个值应该是大于0,小于等于 * groupHeight.
            int showHeight = getHeight();
            // Pushes the floating header up as the next group's header reaches it: topMargin =
            // showHeight - indicatorGroupHeight. With a height of 60 and the next header's top at
            // 45, the margin is -15, so the floating header slides up 15 pixels. With no next
            // group in range, showHeight is 60 and the margin is 0.
            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) view_flotage
                    .getLayoutParams();
            layoutParams2.topMargin = -(indicatorGroupHeight - showHeight);
            view_flotage.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Returns how much of the floating header may show: the full header height, or the top of the
     * first row of another group if that row lies within the header's height.
     */
    private int getHeight() {
        int showHeight = indicatorGroupHeight;
        // Probes the row just under the floating header's bottom edge; an invalid position means
        // nothing is there and the full height is kept.
        int nEndPos = expandableList.pointToPosition(0, indicatorGroupHeight);
        if (nEndPos != AdapterView.INVALID_POSITION) {
            long pos = expandableList.getExpandableListPosition(nEndPos);
            int groupPos = ExpandableListView.getPackedPositionGroup(pos);
            // A row from another group inside the header's band means the next group is arriving,
            // so its top y becomes the visible height.
            if (groupPos != the_group_expand_position) {
                View viewNext = expandableList.getChildAt(nEndPos
                        - expandableList.getFirstVisiblePosition());
                showHeight = viewNext.getTop();
            }
        }
        return showHeight;
    }

    /**
     * Required by OnScrollListener; the scroll state is not used, and all positioning happens in
     * onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {


    }



    /*自定义适配器*/
    class ExpandableAdapter extends BaseExpandableListAdapter {
        // 定义该变量用于记录需要隐藏的组的位置
        private int mHideGroupPos = -1;
        Context exlistview;

        public ExpandableAdapter(Context elv){
            exlistview=elv;

        }


        /*获取子项元素*/
        public Object getChild(int groupPosition, int childPosition) {

            // Returns the patient's display name stored under "child_text1".
            return childData.get(groupPosition).get(childPosition).get("child_text1").toString();

        }


        /*获取子项id*/
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are just positions within the group.
            return childPosition;
        }

        /*获取子项元素数量*/
        public int getChildrenCount(int groupPosition) {

            // A group has no children until its expand fetch succeeds, so a newly opened group
            // shows no rows until then.
            return childData.get(groupPosition).size();
        }

        /*获取子项试图*/
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // convertView is reused when given, so a row layout may come from another position and
            // is re-filled here.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.childitem, null);
            }
            TextView title = (TextView) view.findViewById(R.id.child_text);
            TextView child_sex = (TextView) view.findViewById(R.id.child_sex);
            TextView child_remark = (TextView) view.findViewById(R.id.child_remark);
            CircleImageView my_head_icon_child = (CircleImageView) view.findViewById(R.id.my_head_icon_child);
            if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("child_text1"))) {
                title.setText(childData.get(groupPosition).get(childPosition).get("child_text1").toString());
            }

            // Sex code "1" shows 男; any other value, including empty or missing, shows 女.
            if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("child_sex"))&&childData.get(groupPosition).get(childPosition).get("child_sex").equals("1")) {
                child_sex.setText("男");
            }else{
                child_sex.setText("女");
            }
            if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("child_remark"))) {
                child_remark.setText(childData.get(groupPosition).get(childPosition).get("child_remark").toString());
            }


            // Avatars load asynchronously through the shared ImageLoader with the fragment's
            // options; an empty URL skips the load.
            if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("my_head_icon_child"))) {
                imageLoader.displayImage(childData.get(groupPosition).get(childPosition)
                                .get("my_head_icon_child").toString(), my_head_icon_child,
                        options);
            }
            // The click listener captures the final group and child positions and reads childData
            // when tapped, not when bound. It passes only non-empty fields to PatientDataActivity.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intentPatientData = new Intent(getActivity(),PatientDataActivity.class);
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("child_text1"))) {
                        intentPatientData.putExtra("userName", childData.get(groupPosition).get(childPosition).get("child_text1").toString());
                    }
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("nickName"))) {
                        intentPatientData.putExtra("nickName", childData.get(groupPosition).get(childPosition).get("nickName").toString());
                    }
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("id"))) {
                        intentPatientData.putExtra("id", childData.get(groupPosition).get(childPosition).get("id").toString());
                    }
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("userPhote"))) {
                        intentPatientData.putExtra("userPhote", childData.get(groupPosition).get(childPosition).get("userPhote").toString());
                    }
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("child_sex"))) {
                        intentPatientData.putExtra("userSex", childData.get(groupPosition).get(childPosition).get("child_sex").toString());
                    }
                    // The age extra is always the fixed text 无; no age is read from the row data.
                    intentPatientData.putExtra("uesrAge", "无");
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("child_remark"))) {
                        intentPatientData.putExtra("child_remark", childData.get(groupPosition).get(childPosition).get("child_remark").toString());
                    }
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("my_head_icon_child"))) {
                        intentPatientData.putExtra("my_head_icon_child", childData.get(groupPosition).get(childPosition).get("my_head_icon_child").toString());
                    }
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("usrUserId"))) {
                        intentPatientData.putExtra("usrUserId", childData.get(groupPosition).get(childPosition).get("usrUserId").toString());
                    }
                    // "userid" is written after "usrUserId" under the same extra key, so when both
                    // are present the "userid" value wins. The patient fetch fills both from the
                    // same field.
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("userid"))) {
                        intentPatientData.putExtra("usrUserId", childData.get(groupPosition).get(childPosition).get("userid").toString());
                    }
                    if (!TextUtils.isEmpty(childData.get(groupPosition).get(childPosition).get("state"))) {
                        intentPatientData.putExtra("state", childData.get(groupPosition).get(childPosition).get("state").toString());
                    }
                    startActivity(intentPatientData);
                }

            });
            return view;
        }

        /*获取组的布局*/
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            // Group rows show the group name, the "childnum" count from groupDatanumber, and an
            // arrow pointing down when expanded or right when collapsed.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.groupitem, null);
            }
            TextView title = (TextView) view.findViewById(R.id.content_001);
            TextView content_childnum = (TextView) view.findViewById(R.id.content_childnum);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.childlayout);
            title.setText(getGroup(groupPosition).toString());
            content_childnum.setText(groupDatanumber.get(groupPosition).get("childnum"));
            ImageView image = (ImageView) view.findViewById(R.id.tubiao);
            System.out.println("isExpanded----->" + isExpanded);
            if (isExpanded)
            {
                image.setBackgroundResource(R.drawable.iconfont_xia);
            } else {
                image.setBackgroundResource(R.drawable.iconfont_you);
            }
            return view;
        }

        /*获取组的id*/
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /*返回组item对象*/
        public Object getGroup(int groupPosition) {
            // Group label is the "group_text" value, which comes from the tag's name in
            // FindByDocIdGroupTask.
            return groupData.get(groupPosition).get("group_text").toString();
        }

        /*获取分组数量*/
        public int getGroupCount() {
            // groupData's size sets the group count, so the other parallel lists must have at
            // least this many entries or the getters fail.
            return groupData.size();
        }

        public boolean hasStableIds() {

            return true;
        }

        /*返回boolean值，判断子项是否可选*/
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Returning false here does not block taps on children, because each child row handles
            // its own clicks in getChildView.
            return false;
        }

        public void hideGroup(int groupPos) {
            mHideGroupPos = groupPos;
        }
    }

    /**
     * 分组好友查询
     */
    private class FindByDocIdGroupTask extends
            AsyncTask<Void, Void, String> {
        /**
         * Filled by requestDataAndGetErrorMsg during doInBackground and read in onPostExecute.
         */
        FindByDocIdGroupDataClass dc = new FindByDocIdGroupDataClass();
        private String docid;
        RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();

        private FindByDocIdGroupTask(String docid) {

            this.docid = docid;
        }

        @Override
        protected String doInBackground(Void... params2) {

            // Posts the stored id under "docid" to docTags/findByDocId. An empty returned string
            // means success with dc populated; otherwise the string is the error message.
            mObject.method = "docTags/findByDocId";
            mObject.map.put("docid",docid);

            return AppUtil.requestDataAndGetErrorMsg(getActivity(), mObject, dc);
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The fragment may be detached by the time the request returns; without an activity
            // the lists are left alone and no toast is shown.
            if (getActivity() == null) {
                return;
            }
            if (TextUtils.isEmpty(result)) {
                // All four lists are cleared together so that every group position again points to
                // the same group in each of them.
                mListresultInfoGroup.clear();
                childData.clear();
                groupData.clear();
                groupDatanumber.clear();

                mListresultInfoGroup.addAll(dc.result);

                if (mListresultInfoGroup.size() > 0) {
                    for (int i = 0; i < mListresultInfoGroup.size(); i++) {

                    }
                }

                // Each group gets its name, a count of "0" and an empty child list; its patients
                // are fetched later when it is expanded.
                if (mListresultInfoGroup.size() > 0) {
                    for (int i = 0; i < mListresultInfoGroup.size(); i++) {
                        //group item map here put the group text
                        Map<String, String> curGroupMap = new HashMap<String, String>();
                        groupData.add(curGroupMap);
                        Map<String, String> curGroupMapchild = new HashMap<String, String>();
                        curGroupMapchild.put("childnum", "0");
                        groupDatanumber.add(curGroupMapchild);
                        List<FindByDocIdGroupDataClass.ResultInfoGroup> listInfoChild=new ArrayList<>();
                        curGroupMap.put("group_text", mListresultInfoGroup.get(i).name);
                        // put the childs of each group
                        List<Map<String, String>> children = new ArrayList<Map<String, String>>();
                        if(listInfoChild.size()>0) {
                            for (int j = 0; j < 1; j++) {
                                Map<String, String> curChildMap = new HashMap<String, String>();
                                children.add(curChildMap);
                                curChildMap.put("child_text1", "");
                                curChildMap.put("userid", "");
                                curChildMap.put("my_head_icon_child", "");
                                curChildMap.put("child_sex", "");
                                curChildMap.put("child_remark", "");
                                curChildMap.put("usrUserId", "");
                                curChildMap.put("state", "");
                                curChildMap.put("nickName", "");
                                curChildMap.put("id", "");
                                curChildMap.put("userPhote", "");
                            }
                        }
                        childData.add(children);
                    }
                }
                // Redraws the list from the rebuilt data, then asks for the doctor's total patient
                // count.
                expandAdapter.notifyDataSetChanged();

                TotelDocPatientTask mTotelDocPatientTask = new TotelDocPatientTask();
                mTotelDocPatientTask.execute();
            }else{
                // On failure the lists from the previous load stay on screen and only the error
                // toast is shown.
                Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * 患者报到分页查询
     *
     */
    private class PatientReportQueryPageTask extends AsyncTask<Void, Void, String> {
        /**
         * dc receives report-mode results and dcF receives friend-mode results; which one is
         * filled depends on isQueryPageFriend.
         */
        PatientReportQueryPageDataClass dc = new PatientReportQueryPageDataClass();
        FriendFenzuDataClass dcF = new FriendFenzuDataClass();
        private String medPatientReportId,medDocInfoId,isDocAccept,isValid,usrTagsId;
        private boolean isQueryPageFriend;//true为分组下好友列表
        /**
         * Group position where friend-mode results are written in childData and groupDatanumber.
         */
        private int index;

        public PatientReportQueryPageTask(boolean isQueryPageFriend,String medPatientReportId,String medDocInfoId,String isDocAccept,String isValid,String usrTagsId,int index) {
            this.medPatientReportId = medPatientReportId;
            this.medDocInfoId = medDocInfoId;
            this.isDocAccept = isDocAccept;
            this.isValid = isValid;
            this.usrTagsId = usrTagsId;
            this.isQueryPageFriend = isQueryPageFriend;
            this.index = index;
        }

        @Override
        protected String doInBackground(Void... params) {
            String s;
            // Friend mode asks patientReport/queryPage for the first page of up to 10 patients
            // under the tag. isDocAccept and isValid are sent as "T" whatever the constructor
            // received.
            if(isQueryPageFriend){
                RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
                mObject.method = "patientReport/queryPage";
                mObject.map.put("medDocInfoId", medDocInfoId);
                mObject.map.put("isDocAccept", "T");
                mObject.map.put("isValid", "T");
                mObject.map.put("usrTagsId", usrTagsId);
                mObject.map.put("limit", "10");
                mObject.map.put("current", "1");
                s = AppUtil.requestDataAndGetErrorMsg(getActivity(),
                        mObject, dcF);
            }else{
                // Report mode also filters by report id and sends no page size or page number.
                RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
                mObject.method = "patientReport/queryPage";
                mObject.map.put("medPatientReportId", medPatientReportId);
                mObject.map.put("medDocInfoId", medDocInfoId);
                mObject.map.put("isDocAccept", "T");
                mObject.map.put("isValid", "T");
                mObject.map.put("usrTagsId", usrTagsId);
                s = AppUtil.requestDataAndGetErrorMsg(getActivity(),
                        mObject, dc);
            }



            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() == null) {
                return;
            }
            // A non-empty result is an error message; the group's children are emptied and the
            // message is shown, while its count is left unchanged.
            if (!TextUtils.isEmpty(result)) {
                List<Map<String, String>> children = new ArrayList<Map<String, String>>();
                childData.set(index, children);

                expandAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                return;
            }
            if(isQueryPageFriend){//true为分组下好友列表
                List<FriendFenzuDataClass.ResultInfoGrouplist> listInfoChild=new ArrayList<>();


                // A null list from the server is handled like an empty one, so the group ends with
                // no children and a count of "0".
                if (dcF.result.list != null) {
                    if(dcF.result.list.size()>0){
                        listInfoChild.addAll(dcF.result.list);
                    }

                }
                //put the childs of each group
                resultInfoGroupInfomap.put(usrTagsId,listInfoChild);
                // Each patient record becomes a row map with the keys that getChildView and the
                // row click read.
                List<Map<String, String>> children = new ArrayList<Map<String, String>>();
                if(listInfoChild.size()>0) {
                    for (int j = 0; j < listInfoChild.size(); j++) {
                        //children item map  here put the child text
                        Map<String, String> curChildMap = new HashMap<String, String>();
                        children.add(curChildMap);
                        curChildMap.put("child_text1",listInfoChild.get(j).userName);
                        curChildMap.put("nickName",listInfoChild.get(j).userName);
                        curChildMap.put("id", listInfoChild.get(j).id);
                        curChildMap.put("userPhote", listInfoChild.get(j).userPhote);
                        curChildMap.put("userid", listInfoChild.get(j).usrUserId);
                        curChildMap.put("my_head_icon_child", listInfoChild.get(j).userPhote);
                        curChildMap.put("child_sex", listInfoChild.get(j).userSex);
                        curChildMap.put("child_remark", listInfoChild.get(j).remark);
                        curChildMap.put("state", listInfoChild.get(j).state);
                        curChildMap.put("usrUserId", listInfoChild.get(j).usrUserId);
                    }
                }
                // The count is the number of rows fetched, so three patients give "3"; at most one
                // page of 10 is fetched.
                Map<String, String> curGroupMapchild = new HashMap<String, String>();
                if (listInfoChild != null) {
                    if(listInfoChild.size()>=0){
                        curGroupMapchild.put("childnum", listInfoChild.size()+"");
                    }else{
                        curGroupMapchild.put("childnum", "0");
                    }


                }
                // Count and children are replaced at the same index so the group row's number
                // matches its child rows.
                groupDatanumber.set(index, curGroupMapchild);
                childData.set(index, children);
                expandAdapter.notifyDataSetChanged();

            }else{
                // Report mode shows the server's total in tvhuanzhebaodao when the list has rows,
                // and "0" when it is empty or null.
                if (dc.result.list != null) {
                    if(dc.result.list.size()>0){
                        tvhuanzhebaodao.setText(dc.result.total);
                    }else{
                        tvhuanzhebaodao.setText("0");
                    }
                }else{
                    tvhuanzhebaodao.setText("0");
                }
            }

        }
    }
    //获取本人患者总数
    private class TotelDocPatientTask extends
            AsyncTask<Void, Void, String> {
        /**
         * Result holder for the doctor's total patient count.
         */
        TotelDocPatientDataClass dc = new TotelDocPatientDataClass();
        RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();

        @Override
        protected String doInBackground(Void... params2) {

            // Posts the doctor id to user/totelDocPatient with type and fstate both set to "1".
            mObject.method = "user/totelDocPatient";
            mObject.map.put("docId",medDocInfoId);
            mObject.map.put("type","1");
            mObject.map.put("fstate","1");

            return AppUtil.requestDataAndGetErrorMsg(getActivity(),
                    mObject, dc);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (TextUtils.isEmpty(result)) {

            } else {


            }

        }
    }


}
