/*
 * Shows a list of time-slot labels whose items can each be toggled on or off, and keeps that
 * choice in step with static int arrays on ConsultTimeSettingActivity. Together, the activity's
 * static week field and the period string passed at construction pick one of 21 arrays: seven
 * days, each with a one, two and three array. setSelector() copies the picked array into the local
 * state before display. An item click flips both state and the matching static entry, then updates
 * an outside select-all CheckBox. setAllSelecedOrNo pushes that box's state back onto every item.
 * setCheckBox has to run before any click or select-all call, since both read the box.
 */
package com.welbebex.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.ConsultTimeSettingActivity;

import java.util.List;

/**
 * Relies on the inherited mInflater and getItem from MyArrayAdapter. All selection bookkeeping
 * lives here as 0/1 ints rather than in the views, so recycled rows always redraw from state.
 */
public class TimeTextAdapter extends MyArrayAdapter<String>{
	
	/**
	 * One flag per list position, 1 for selected and 0 for not. It is sized once from the list
	 * passed to the constructor, so items added to the adapter later have no slot here.
	 */
	private int[] state= null;
	/**
	 * Compared only against "morring", "afernoon" and "night", which pick the one, two or three
	 * array of the current day. Any other value makes setSelector(), the click mirroring and
	 * setChoiceAllOrClean leave the static arrays untouched.
	 */
	private String monOrafterOrnight;
	/**
	 * Set true by updateCheckStates when a partial selection unchecks the box. While true, the
	 * clear branch of setAllSelecedOrNo is skipped, so that uncheck does not wipe the partial
	 * picks.
	 */
	private boolean alltonoall=false;
	/**
	 * Counter read by the partial-selection branch of updateCheckStates. The loop there zeroes it
	 * on every pass, so on a non-empty list it is 0 whenever that branch is checked.
	 */
	private int countAlltoNOall=0;
	/**
	 * Stays null until setCheckBox is called. setAllSelecedOrNo and updateCheckStates both
	 * dereference it without a check.
	 */
	private CheckBox mCheckBox=null;
	/**
	 * The new state array starts all 0, since Java zero-fills int arrays, so nothing shows as
	 * selected until setSelector() or a select-all runs. A null objects list throws here on
	 * size().
	 */
	public TimeTextAdapter(Context context, int resource,List<String> objects,String monOrafterOrnight) {
		super(context, resource, objects);
		state = new int[objects.size()];
		this.monOrafterOrnight=monOrafterOrnight;
	}
	
	/**
	 * Call this before the list is shown or any item is clicked, because clicks reach
	 * updateCheckStates, which reads this box.
	 */
	public void setCheckBox(CheckBox cb) {
		//给adapter设置全选用的checkbox
		mCheckBox = cb;
	}
	
	/**
	 * 根据全选框状态全选或全不选
	 */
	public void setAllSelecedOrNo(){
		// The loop bound is the local state length. The static arrays are only written through
		// setChoiceAllOrClean, which loops over their own lengths.
		final int len = state.length;
		// A checked box starts a clean full selection, so both partial-selection markers are
		// cleared before every item is set.
		if(mCheckBox.isChecked()){
			alltonoall=false;
			countAlltoNOall=0;
			for(int i=0; i<len; i++){
				//所有的项都选中
				state[i] = 1;
				// The static arrays are written only while the activity's checkButtonFlag is set.
				// Otherwise only the local state changes, and the stored schedule keeps its old
				// values.
				if(ConsultTimeSettingActivity.checkButtonFlag){
					setChoiceAllOrClean(1);	
				}
			}
		}else if(!alltonoall){
			alltonoall=false;
			for(int i=0; i<len; i++){
				//都不选中
				state[i] = 0;
				// The same flag gates the clear. With it unset, the rows show as cleared while the
				// static array still holds 1s.
				if(ConsultTimeSettingActivity.checkButtonFlag){
					setChoiceAllOrClean(0);	
				}
			}
		}
		// Redraws the rows so getView reads the new state values and updates each label's selected
		// look.
		notifyDataSetChanged();
	}
	
	/**
	 * Marks one position selected without touching the static arrays or the check box. It does not
	 * call notifyDataSetChanged, so the caller must refresh. An id at or beyond the length is
	 * ignored: with 6 items, id 6 does nothing. A negative id passes the check and throws.
	 */
	public void setSelector(int id){
		int len = state.length;
		if(id < len){
			state[id] = 1;
		}
	}
	/*
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a row and its holder only when the list has no recycled view to reuse.
		if(convertView==null){
			ViewHolder holder = new ViewHolder();
			convertView=mInflater.inflate(R.layout.layout_time_text, parent, false);
			holder.time_tv=(TextView)convertView.findViewById(R.id.textView);
			convertView.setTag(holder);
		}
		// Read from the tag for both new and recycled rows, so the binding below runs the same way
		// in either case.
		ViewHolder holder = (ViewHolder)convertView.getTag();
		// Rebinds on every call because a recycled row may now stand for a different position.
		setViewData(holder,position);
		return convertView;
	}
	/**
	 * Loads the saved choices for the current day and period into state. An entry of 1 becomes
	 * selected and any other value becomes 0. If week matches none of the seven day strings, or
	 * the period string matches none of the three, state is left as it was. A null week throws on
	 * equals. This method does not redraw, so call it before the adapter is shown or follow it
	 * with a refresh.
	 */
	public void setSelector(){
		if(ConsultTimeSettingActivity.week.equals("monday")){
			if(monOrafterOrnight.equals("morring")){
				// The loop runs to the static array's length and indexes state with the same i, so
				// the static array must be no longer than the list.
				for (int i = 0; i < ConsultTimeSettingActivity.mArraymondayone.length; i++) {
					// Only an exact 1 counts as selected. Values such as 2 or -1 load as
					// unselected.
					if(ConsultTimeSettingActivity.mArraymondayone[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("afernoon")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraymondaytwo.length; i++) {
					if(ConsultTimeSettingActivity.mArraymondaytwo[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("night")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraymondaythree.length; i++) {
					if(ConsultTimeSettingActivity.mArraymondaythree[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}
		}else if(ConsultTimeSettingActivity.week.equals("tuesday")){
			if(monOrafterOrnight.equals("morring")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraytuesdayone.length; i++) {
					if(ConsultTimeSettingActivity.mArraytuesdayone[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("afernoon")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraytuesdaytwo.length; i++) {
					if(ConsultTimeSettingActivity.mArraytuesdaytwo[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("night")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraytuesdaythree.length; i++) {
					if(ConsultTimeSettingActivity.mArraytuesdaythree[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}
		}else if(ConsultTimeSettingActivity.week.equals("wednesday")){
			if(monOrafterOrnight.equals("morring")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraywednesdayone.length; i++) {
					if(ConsultTimeSettingActivity.mArraywednesdayone[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("afernoon")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraywednesdaytwo.length; i++) {
					if(ConsultTimeSettingActivity.mArraywednesdaytwo[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("night")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraywednesdaythree.length; i++) {
					if(ConsultTimeSettingActivity.mArraywednesdaythree[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}
		}else if(ConsultTimeSettingActivity.week.equals("thursday")){
			if(monOrafterOrnight.equals("morring")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraythursdayone.length; i++) {
					if(ConsultTimeSettingActivity.mArraythursdayone[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("afernoon")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraythursdaytwo.length; i++) {
					if(ConsultTimeSettingActivity.mArraythursdaytwo[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("night")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraythursdaythree.length; i++) {
					if(ConsultTimeSettingActivity.mArraythursdaythree[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}
		}else if(ConsultTimeSettingActivity.week.equals("friday")){
			if(monOrafterOrnight.equals("morring")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArrayfridayone.length; i++) {
					if(ConsultTimeSettingActivity.mArrayfridayone[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("afernoon")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArrayfridaytwo.length; i++) {
					if(ConsultTimeSettingActivity.mArrayfridaytwo[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("night")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArrayfridaythree.length; i++) {
					if(ConsultTimeSettingActivity.mArrayfridaythree[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}
		}else if(ConsultTimeSettingActivity.week.equals("saturday")){
			if(monOrafterOrnight.equals("morring")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraysaturdayone.length; i++) {
					if(ConsultTimeSettingActivity.mArraysaturdayone[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("afernoon")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraysaturdaytwo.length; i++) {
					if(ConsultTimeSettingActivity.mArraysaturdaytwo[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("night")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraysaturdaythree.length; i++) {
					if(ConsultTimeSettingActivity.mArraysaturdaythree[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}
		}else if(ConsultTimeSettingActivity.week.equals("sunday")){
			// Sunday is the last day checked. Any other week value falls through, leaving state
			// unchanged.
			if(monOrafterOrnight.equals("morring")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraysundayone.length; i++) {
					if(ConsultTimeSettingActivity.mArraysundayone[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("afernoon")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraysundaytwo.length; i++) {
					if(ConsultTimeSettingActivity.mArraysundaytwo[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}else if(monOrafterOrnight.equals("night")){
				for (int i = 0; i < ConsultTimeSettingActivity.mArraysundaythree.length; i++) {
					if(ConsultTimeSettingActivity.mArraysundaythree[i]==1){
						state[i] = 1;
					}else{
						state[i] = 0;
					}
				}
			}
		}
	}
	/**
	 * Caches the row's TextView in the view tag so recycled rows skip findViewById.
	 */
	static class  ViewHolder{
		public TextView time_tv;
	}

	/**
	 * Shows the label and its selected look from state, then installs a click handler that toggles
	 * this position.
	 */
	private void setViewData(final ViewHolder holder, final int position){
		String value = getItem(position);
		holder.time_tv.setText(value);
		// The row's look is carried only by the TextView's selected flag, which is derived from
		// state on every bind.
		holder.time_tv.setSelected(state[position]==1);
		// A new listener is attached on each bind. It captures this call's position and holder, so
		// a recycled row never toggles the position it showed before.
		holder.time_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Flips the local flag: 1 becomes 0 and 0 becomes 1.
				state[position] = state[position] == 1? 0 : 1;
				holder.time_tv.setSelected(state[position] == 1);
				
				// Mirrors the click into the static array for the current day and period, using
				// the same string matching as setSelector().
				if(ConsultTimeSettingActivity.week.equals("monday")){
					if(monOrafterOrnight.equals("morring")){
						// The static entry is flipped on its own value, not copied from state. The
						// two stay equal only if they agreed before the click, which setSelector()
						// and setChoiceAllOrClean ensure.
						if (position<=ConsultTimeSettingActivity.mArraymondayone.length) {
							// A 0 becomes 1, and any other value, including 1, becomes 0.
							if(ConsultTimeSettingActivity.mArraymondayone[position]==0){
								ConsultTimeSettingActivity.mArraymondayone[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraymondayone[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("afernoon")){
						if(position<=ConsultTimeSettingActivity.mArraymondaytwo.length){
							if(ConsultTimeSettingActivity.mArraymondaytwo[position]==0){
								ConsultTimeSettingActivity.mArraymondaytwo[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraymondaytwo[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("night")){
						if(position<=ConsultTimeSettingActivity.mArraymondaythree.length){
							if(ConsultTimeSettingActivity.mArraymondaythree[position]==0){
								ConsultTimeSettingActivity.mArraymondaythree[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraymondaythree[position]=0;
							}
						}
					}
				}else if(ConsultTimeSettingActivity.week.equals("tuesday")){
					if(monOrafterOrnight.equals("morring")){
						if (position<=ConsultTimeSettingActivity.mArraytuesdayone.length) {
							if(ConsultTimeSettingActivity.mArraytuesdayone[position]==0){
								ConsultTimeSettingActivity.mArraytuesdayone[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraytuesdayone[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("afernoon")){
						if(position<=ConsultTimeSettingActivity.mArraytuesdaytwo.length){
							if(ConsultTimeSettingActivity.mArraytuesdaytwo[position]==0){
								ConsultTimeSettingActivity.mArraytuesdaytwo[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraytuesdaytwo[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("night")){
						if(position<=ConsultTimeSettingActivity.mArraytuesdaythree.length){
							if(ConsultTimeSettingActivity.mArraytuesdaythree[position]==0){
								ConsultTimeSettingActivity.mArraytuesdaythree[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraytuesdaythree[position]=0;
							}
						}
					}
				}else if(ConsultTimeSettingActivity.week.equals("wednesday")){
					if(monOrafterOrnight.equals("morring")){
						if (position<=ConsultTimeSettingActivity.mArraywednesdayone.length) {
							if(ConsultTimeSettingActivity.mArraywednesdayone[position]==0){
								ConsultTimeSettingActivity.mArraywednesdayone[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraywednesdayone[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("afernoon")){
						if(position<=ConsultTimeSettingActivity.mArraywednesdaytwo.length){
							if(ConsultTimeSettingActivity.mArraywednesdaytwo[position]==0){
								ConsultTimeSettingActivity.mArraywednesdaytwo[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraywednesdaytwo[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("night")){
						if(position<=ConsultTimeSettingActivity.mArraywednesdaythree.length){
							if(ConsultTimeSettingActivity.mArraywednesdaythree[position]==0){
								ConsultTimeSettingActivity.mArraywednesdaythree[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraywednesdaythree[position]=0;
							}
						}
					}
				}else if(ConsultTimeSettingActivity.week.equals("thursday")){
					if(monOrafterOrnight.equals("morring")){
						if (position<=ConsultTimeSettingActivity.mArraythursdayone.length) {
							if(ConsultTimeSettingActivity.mArraythursdayone[position]==0){
								ConsultTimeSettingActivity.mArraythursdayone[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraythursdayone[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("afernoon")){
						if(position<=ConsultTimeSettingActivity.mArraythursdaytwo.length){
							if(ConsultTimeSettingActivity.mArraythursdaytwo[position]==0){
								ConsultTimeSettingActivity.mArraythursdaytwo[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraythursdaytwo[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("night")){
						if(position<=ConsultTimeSettingActivity.mArraythursdaythree.length){
							if(ConsultTimeSettingActivity.mArraythursdaythree[position]==0){
								ConsultTimeSettingActivity.mArraythursdaythree[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraythursdaythree[position]=0;
							}
						}
					}
				}else if(ConsultTimeSettingActivity.week.equals("friday")){
					if(monOrafterOrnight.equals("morring")){
						if (position<=ConsultTimeSettingActivity.mArrayfridayone.length) {
							if(ConsultTimeSettingActivity.mArrayfridayone[position]==0){
								ConsultTimeSettingActivity.mArrayfridayone[position]=1;
							}else{
								ConsultTimeSettingActivity.mArrayfridayone[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("afernoon")){
						if(position<=ConsultTimeSettingActivity.mArrayfridaytwo.length){
							if(ConsultTimeSettingActivity.mArrayfridaytwo[position]==0){
								ConsultTimeSettingActivity.mArrayfridaytwo[position]=1;
							}else{
								ConsultTimeSettingActivity.mArrayfridaytwo[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("night")){
						if(position<=ConsultTimeSettingActivity.mArrayfridaythree.length){
							if(ConsultTimeSettingActivity.mArrayfridaythree[position]==0){
								ConsultTimeSettingActivity.mArrayfridaythree[position]=1;
							}else{
								ConsultTimeSettingActivity.mArrayfridaythree[position]=0;
							}
						}
					}
				}else if(ConsultTimeSettingActivity.week.equals("saturday")){
					if(monOrafterOrnight.equals("morring")){
						if (position<=ConsultTimeSettingActivity.mArraysaturdayone.length) {
							if(ConsultTimeSettingActivity.mArraysaturdayone[position]==0){
								ConsultTimeSettingActivity.mArraysaturdayone[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraysaturdayone[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("afernoon")){
						if(position<=ConsultTimeSettingActivity.mArraysaturdaytwo.length){
							if(ConsultTimeSettingActivity.mArraysaturdaytwo[position]==0){
								ConsultTimeSettingActivity.mArraysaturdaytwo[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraysaturdaytwo[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("night")){
						if(position<=ConsultTimeSettingActivity.mArraysaturdaythree.length){
							if(ConsultTimeSettingActivity.mArraysaturdaythree[position]==0){
								ConsultTimeSettingActivity.mArraysaturdaythree[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraysaturdaythree[position]=0;
							}
						}
					}
				}else if(ConsultTimeSettingActivity.week.equals("sunday")){
					// Sunday's three arrays are the last checked. An unmatched week still toggles
					// state above but writes nothing static.
					if(monOrafterOrnight.equals("morring")){
						if (position<=ConsultTimeSettingActivity.mArraysundayone.length) {
							if(ConsultTimeSettingActivity.mArraysundayone[position]==0){
								ConsultTimeSettingActivity.mArraysundayone[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraysundayone[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("afernoon")){
						if(position<=ConsultTimeSettingActivity.mArraysundaytwo.length){
							if(ConsultTimeSettingActivity.mArraysundaytwo[position]==0){
								ConsultTimeSettingActivity.mArraysundaytwo[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraysundaytwo[position]=0;
							}
						}
					}else if(monOrafterOrnight.equals("night")){
						if(position<=ConsultTimeSettingActivity.mArraysundaythree.length){
							if(ConsultTimeSettingActivity.mArraysundaythree[position]==0){
								ConsultTimeSettingActivity.mArraysundaythree[position]=1;
							}else{
								ConsultTimeSettingActivity.mArraysundaythree[position]=0;
							}
						}
					}
				}
				// After every click, the select-all box is brought into line with how many items
				// are now selected.
				updateCheckStates();
			}
		});
	}
	
	/**
	 * 根据选中的数量同步全选框的状态
	 */
	private void updateCheckStates(){
        // Counts selected items by summing the 0/1 flags, so count equals the number of 1s.
        int len = state.length;
        int count = 0;
        for(int i=0; i<len; i++){
            count += state[i];
            // Zeroing here on each pass means a non-empty list always reaches the branches below
            // with countAlltoNOall at 0.
            countAlltoNOall=0;
        }
        // Every item is selected. For example, with 4 items and state {1,1,1,1}, count is 4 and
        // the box is checked. An empty list also lands here, since 0 equals 0.
        if(count == len){
            mCheckBox.setChecked(true);
            countAlltoNOall=0;
        }else if(count==0){
			alltonoall=false;
            mCheckBox.setChecked(false);
        }else if(countAlltoNOall==0){
        	countAlltoNOall++;
			alltonoall=true;
            mCheckBox.setChecked(false);
        }
        // Refreshes the rows after the box state may have changed.
        notifyDataSetChanged();	
	}
	
	/**
	 * 标记已经检查的项目
	 * @param type
	 */
	
	private void setChoiceAllOrClean(int type){
		// Writes the same value to every slot of the static array for the current day and period,
		// and to state. A type of 1 sets every slot and any other type clears every slot. The loop
		// bound is the static array's length, which must not exceed the list size. An unmatched
		// week or period changes nothing.
		if(type==1){
			// Day and period are matched the same way as in setSelector(), so this writes to the
			// array that setSelector() reads back.
			if(ConsultTimeSettingActivity.week.equals("monday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraymondayone.length;i++){
						ConsultTimeSettingActivity.mArraymondayone[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraymondaytwo.length;i++){
						ConsultTimeSettingActivity.mArraymondaytwo[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraymondaythree.length;i++){
						ConsultTimeSettingActivity.mArraymondaythree[i]=1;
						state[i] = 1;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("tuesday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraytuesdayone.length;i++){
						ConsultTimeSettingActivity.mArraytuesdayone[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraytuesdaytwo.length;i++){
						ConsultTimeSettingActivity.mArraytuesdaytwo[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraytuesdaythree.length;i++){
						ConsultTimeSettingActivity.mArraytuesdaythree[i]=1;
						state[i] = 1;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("wednesday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraywednesdayone.length;i++){
						ConsultTimeSettingActivity.mArraywednesdayone[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraywednesdaytwo.length;i++){
						ConsultTimeSettingActivity.mArraywednesdaytwo[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraywednesdaythree.length;i++){
						ConsultTimeSettingActivity.mArraywednesdaythree[i]=1;
						state[i] = 1;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("thursday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraythursdayone.length;i++){
						ConsultTimeSettingActivity.mArraythursdayone[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraythursdaytwo.length;i++){
						ConsultTimeSettingActivity.mArraythursdaytwo[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraythursdaythree.length;i++){
						ConsultTimeSettingActivity.mArraythursdaythree[i]=1;
						state[i] = 1;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("friday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArrayfridayone.length;i++){
						ConsultTimeSettingActivity.mArrayfridayone[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArrayfridaytwo.length;i++){
						ConsultTimeSettingActivity.mArrayfridaytwo[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArrayfridaythree.length;i++){
						ConsultTimeSettingActivity.mArrayfridaythree[i]=1;
						state[i] = 1;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("saturday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysaturdayone.length;i++){
						ConsultTimeSettingActivity.mArraysaturdayone[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysaturdaytwo.length;i++){
						ConsultTimeSettingActivity.mArraysaturdaytwo[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysaturdaythree.length;i++){
						ConsultTimeSettingActivity.mArraysaturdaythree[i]=1;
						state[i] = 1;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("sunday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysundayone.length;i++){
						ConsultTimeSettingActivity.mArraysundayone[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysundaytwo.length;i++){
						ConsultTimeSettingActivity.mArraysundaytwo[i]=1;
						state[i] = 1;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysundaythree.length;i++){
						ConsultTimeSettingActivity.mArraysundaythree[i]=1;
						state[i] = 1;
					}
				}
			}
		}else{
			// The Monday clear also resets the local state, so the rows show unselected after the
			// notifyDataSetChanged in setAllSelecedOrNo.
			if(ConsultTimeSettingActivity.week.equals("monday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraymondayone.length;i++){
						ConsultTimeSettingActivity.mArraymondayone[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraymondaytwo.length;i++){
						ConsultTimeSettingActivity.mArraymondaytwo[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraymondaythree.length;i++){
						ConsultTimeSettingActivity.mArraymondaythree[i]=0;
						state[i] = 0;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("tuesday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraytuesdayone.length;i++){
						ConsultTimeSettingActivity.mArraytuesdayone[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraytuesdaytwo.length;i++){
						ConsultTimeSettingActivity.mArraytuesdaytwo[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraytuesdaythree.length;i++){
						ConsultTimeSettingActivity.mArraytuesdaythree[i]=0;
						state[i] = 0;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("wednesday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraywednesdayone.length;i++){
						ConsultTimeSettingActivity.mArraywednesdayone[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraywednesdaytwo.length;i++){
						ConsultTimeSettingActivity.mArraywednesdaytwo[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraywednesdaythree.length;i++){
						ConsultTimeSettingActivity.mArraywednesdaythree[i]=0;
						state[i] = 0;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("thursday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraythursdayone.length;i++){
						ConsultTimeSettingActivity.mArraythursdayone[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraythursdaytwo.length;i++){
						ConsultTimeSettingActivity.mArraythursdaytwo[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraythursdaythree.length;i++){
						ConsultTimeSettingActivity.mArraythursdaythree[i]=0;
						state[i] = 0;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("friday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArrayfridayone.length;i++){
						ConsultTimeSettingActivity.mArrayfridayone[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArrayfridaytwo.length;i++){
						ConsultTimeSettingActivity.mArrayfridaytwo[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArrayfridaythree.length;i++){
						ConsultTimeSettingActivity.mArrayfridaythree[i]=0;
						state[i] = 0;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("saturday")){
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysaturdayone.length;i++){
						ConsultTimeSettingActivity.mArraysaturdayone[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysaturdaytwo.length;i++){
						ConsultTimeSettingActivity.mArraysaturdaytwo[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysaturdaythree.length;i++){
						ConsultTimeSettingActivity.mArraysaturdaythree[i]=0;
						state[i] = 0;
					}
				}
			}else if(ConsultTimeSettingActivity.week.equals("sunday")){
				// Sunday is the last case. If week is none of the seven days, neither the static
				// arrays nor state are changed.
				if(monOrafterOrnight.equals("morring")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysundayone.length;i++){
						ConsultTimeSettingActivity.mArraysundayone[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("afernoon")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysundaytwo.length;i++){
						ConsultTimeSettingActivity.mArraysundaytwo[i]=0;
						state[i] = 0;
					}
				}else if(monOrafterOrnight.equals("night")){
					for(int i=0;i<ConsultTimeSettingActivity.mArraysundaythree.length;i++){
						ConsultTimeSettingActivity.mArraysundaythree[i]=0;
						state[i] = 0;
					}
				}
			}
		}
	
	}
}
