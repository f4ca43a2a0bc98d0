/*
 * Keeps GuideFragment's dot indicator in step with the pager. The selected page's dot turns blue,
 * its two neighbours turn grey, and the index is stored in the static pageIndex.
 */
package com.welridor.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.welridor.action.paid.R;

final class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideFragment fragment;
    
    GuidePageListener(GuideFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void onPageScrollStateChanged(int state) {
        
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    public final void onPageSelected(int position) {
        GuideFragment.pageIndex = position;
        View dotView = this.fragment.indicatorLayout.getChildAt(position);
        ((ImageView) dotView).setImageResource(R.drawable.icon_circle_blue);
        // Only the two neighbours are reset, which covers moves of one page at a time. getChildAt
        // returns null at index -1 or past the last dot, so page 0 and the last page skip that
        // side.
        View dotToLeft = this.fragment.indicatorLayout.getChildAt(position - 1);
        if (dotToLeft != null) {
            ((ImageView) dotToLeft).setImageResource(R.drawable.icon_circle_grey);
        }
        View dotToRight = this.fragment.indicatorLayout.getChildAt(position + 1);
        if (dotToRight != null) {
            ((ImageView) dotToRight).setImageResource(R.drawable.icon_circle_grey);
        }
    }
}
