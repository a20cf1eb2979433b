/*
 * Hosts the main tabbed screen. A bottom RadioGroup picks which fragment fills fragment_container,
 * and the swap goes through FragmentUtils. Three fragment objects are created once in initView and
 * reused on every tab switch. A second Back press within two seconds closes the activity.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.FragmentUtils;
import com.welbebex.doctor.fragment.HomePageFragment;
import com.welbebex.doctor.fragment.MineFragment;
import com.welbebex.doctor.fragment.PatientFragment;

public class MainAcitivity extends FragmentActivity{
	
	@InjectView(R.id.main_bottom_group)
	RadioGroup bottom_bar_group;
	
	@InjectView(R.id.home_page_rbt)
	RadioButton home_page_rbt;
	
	@InjectView(R.id.patient_rbt)
	RadioButton patient_rbt;
	
	@InjectView(R.id.contacts_rbt)
	RadioButton contacts_rbt;
	
	@InjectView(R.id.mine_rbt)
	RadioButton mine_rbt;
	
	/**
	 * Created over the support FragmentManager in initView; the first fragment and each later swap
	 * go through it.
	 */
	FragmentUtils fUtils;
	
	HomePageFragment home_frag;
	PatientFragment patient_frag;
	MineFragment mine_frag;
	FragmentManager manager;
	
	/**
	 * Time of the last Back press that showed the exit toast; starting at 0 puts the first press
	 * far outside the two-second window.
	 */
	private long mExitTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_old);
		ButterKnife.inject(this);
		initView();
		addLinsener();
	}
	
	private void initView() {
		mine_frag = new MineFragment();
		home_frag = new HomePageFragment();
		patient_frag = new PatientFragment();
		
		manager = getSupportFragmentManager();
		fUtils = new FragmentUtils(manager);
		fUtils.setCurrentFragment(R.id.fragment_container, home_frag);
		
		// setSelected sets the view's selected state, which is separate from the RadioGroup's
		// checked state; the listener below keeps exactly one button selected.
		home_page_rbt.setSelected(true);
	}
	
	private void addLinsener() {
		bottom_bar_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {
						switch (checkedID) {
						case R.id.home_page_rbt:
							home_page_rbt.setSelected(true);
							patient_rbt.setSelected(false);
							contacts_rbt.setSelected(false);
							mine_rbt.setSelected(false);
							fUtils.replaceFragment(R.id.fragment_container, home_frag);
							break;
						case R.id.patient_rbt:
							home_page_rbt.setSelected(false);
							patient_rbt.setSelected(true);
							contacts_rbt.setSelected(false);
							mine_rbt.setSelected(false);
							fUtils.replaceFragment(R.id.fragment_container, patient_frag);
							break;
						// Shows mine_frag, the same fragment the mine button uses.
						case R.id.contacts_rbt:
							home_page_rbt.setSelected(false);
							patient_rbt.setSelected(false);
							contacts_rbt.setSelected(true);
							mine_rbt.setSelected(false);
							fUtils.replaceFragment(R.id.fragment_container, mine_frag);
							break;
						case R.id.mine_rbt:
							home_page_rbt.setSelected(false);
							patient_rbt.setSelected(false);
							contacts_rbt.setSelected(false);
							mine_rbt.setSelected(true);
							fUtils.replaceFragment(R.id.fragment_container, mine_frag);
							break;

						default:
							break;
						}
					}
				});
	}
	
	/**
	 * 连续点击两次返回键才退出应用
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Only Back's ACTION_DOWN is consumed; its ACTION_UP and all other keys use the default
		// dispatch. Example: presses at 0 ms and 1500 ms close the screen since 1500 < 2000, while
		// a second press at 2500 ms shows the toast again and restarts the window.
		boolean ret;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (System.currentTimeMillis() - mExitTime < 2000) {
					finish();
				} else {
					
					Toast.makeText(MainAcitivity.this,
							"再点一次将退出程序！",
							Toast.LENGTH_SHORT).show();
					mExitTime = System.currentTimeMillis();
				}
				ret = true;
			} else {
				ret = super.dispatchKeyEvent(event);
			}
			break;
		default:
			ret = super.dispatchKeyEvent(event);
			break;
		}
		return ret;
	}
}
