/*
 * Wraps a FragmentManager to add or swap a fragment in a container view, and each call opens and
 * commits its own transaction.
 */
package com.welbebex.doctor.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment工具类
 * 
 */
public class FragmentUtils {
	FragmentManager manager;
	/**
	 * Holds only the most recent transaction; each method overwrites it, because a committed
	 * transaction cannot be reused.
	 */
	FragmentTransaction tran;

	public FragmentUtils(FragmentManager manager) {
		this.manager = manager;
	}

	/**
	 * 设置当前所使用的Fragment
	 * 
	 * @param id
	 * @param fragment
	 */
	public void setCurrentFragment(int id, Fragment fragment) {
		tran = manager.beginTransaction();
		tran.add(id, fragment);
		tran.commit();

	}
	
	/**
	 * 替换Fragment
	 * @param id
	 * @param fragment
	 */
	public void replaceFragment(int id, Fragment fragment) {
		tran = manager.beginTransaction();
		tran.replace(id, fragment);
		tran.commit();
	}
}
