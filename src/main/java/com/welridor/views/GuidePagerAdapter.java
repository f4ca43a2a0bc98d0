/*
 * Supplies the five pages of a walkthrough ViewPager, each inflated from one layout with an image
 * picked by page index. The page view itself is the key the pager gets back, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.welridor.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welridor.action.paid.R;

final class GuidePagerAdapter extends PagerAdapter {
    final GuideFragment fragment;

    GuidePagerAdapter(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        // Must match cases 0 to 4 in instantiateItem; a larger count would add pages that keep the
        // layout's default image.
        return 5;
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        Log.e("walkthrough", "instantiateItem(" + position + ");");
        LayoutInflater inflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the root's layout params are not applied; the view is attached to
        // the pager afterwards.
        View itemView = inflater.inflate(R.layout.guide_item_view, null);
        ImageView imageview = (ImageView) itemView.findViewById(R.id.image_view);
        // Position 0 gets g1, up through position 4 for g5; the order of the cases does not
        // matter.
        switch (position) {
            default:
                break;

            case 1:
                imageview.setImageResource(R.drawable.g2);
                break;

            case 0:
                imageview.setImageResource(R.drawable.g1);
                break;

            case 2:
                imageview.setImageResource(R.drawable.g3);
                break;

            case 3:
                imageview.setImageResource(R.drawable.g4);
                break;

            case 4:
                imageview.setImageResource(R.drawable.g5);
                break;
        }
        ((ViewPager) view).addView(itemView, 0);
        return itemView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
