/*
 * Hosts a paged guide with a row of dot indicators. Once the host activity exists, it finds the
 * pager and the dot row in the activity's views and gives the pager a GuidePagerAdapter and a
 * GuidePageListener. The current page is held in a static field, shared by all instances. It is
 * reset to 0 on creation, and on each resume it is used to paint that dot blue and the rest grey.
 */
package com.welridor.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welridor.action.paid.R;

public class GuideFragment extends Fragment {
	ViewPager viewPager;
	ViewGroup indicatorLayout;
	Context context;
	/**
	 * Static, so it outlives any one fragment; onResume reads it to pick the blue dot.
	 */
	static int pageIndex;
	public GuideFragment() {
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.guide_fragment, container, false);
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		viewPager = (ViewPager) getActivity().findViewById(R.id.view_pager);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		// This setter replaces any earlier page listener instead of adding a second one.
		viewPager.setOnPageChangeListener(new GuidePageListener(this));
		indicatorLayout = (ViewGroup) getActivity().findViewById(R.id.linearLayout1);
		pageIndex = 0;
	}

	@Override public void onResume() {
		super.onResume();
		// Every child of the row must be an ImageView, or the cast throws.
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
			imageView.setImageResource(R.drawable.icon_circle_grey);
		}
		// pageIndex must be below the number of dots; otherwise getChildAt returns null and this
		// line throws.
		ImageView activePoint = (ImageView) indicatorLayout.getChildAt(pageIndex);
		activePoint.setImageResource(R.drawable.icon_circle_blue);
	}
}
