/*
 * Feeds the fragment list set through setData to a ViewPager through FragmentPagerAdapter; until a
 * list is set it reports zero pages.
 */
package com.sellavel.lingsan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class Home11ViewpagerAdapter extends FragmentPagerAdapter{

	private ArrayList<Fragment> lists;

	public Home11ViewpagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(ArrayList<Fragment> lists) {
		this.lists = lists;
	}

	@Override
	public Fragment getItem(int position) {
		// getCount equals the list size, so positions run from 0 to size-1 and the modulo leaves
		// them unchanged; with 3 fragments, position 2 gives 2 % 3 = 2.
		return lists == null ? null : lists.get(position%lists.size());
	}

	@Override
	public int getCount() {
		return lists == null ? 0 : lists.size();
	}

}
