/*
 * Robolectric tests that drive MainActivity through its launch state, the slide-menu list, the
 * footer links, the options menu and the guide pager. Each test builds a fresh activity with
 * start(), which runs the lifecycle to resumed and then calls TestSupport.idle(). nextStarted()
 * pops the application's queue of started activity intents, so each call returns the next one and
 * consumes it. shown() flushes fragment transactions before reading main_content, so a click that
 * swaps the fragment can be checked at once.
 */
package com.welridor.views;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welridor.TestSupport;
import com.welridor.action.paid.R;
import com.welridor.drawer.model.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store listing for the app's own package, which share, feedback and rate-me are all
     * expected to produce exactly.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.welridor.action.paid";

    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    /**
     * Each call removes the intent it returns, so reading it twice gives the next one, or null
     * when the queue is empty.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Without executePendingTransactions a committed replace may not have run yet, and
     * findFragmentById would still return the previous fragment.
     */
    static Fragment shown(MainActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void startsOnTheHomeScreenWithItsDrawer() {
        MainActivity activity = start();

        assertNotNull(activity.findViewById(R.id.fab));
        GridView grid = activity.findViewById(R.id.gridview);
        assertNotNull(grid.getAdapter());
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        // Titles are compared from position 1, so position 0 is not one of these items; the click
        // positions 1 to 4 in the next test map to Home, General settings, Guide and More apps.
        String[] titles = {"Home", "General settings", "Guide", "More apps"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((DrawerItem) drawer.getItemAtPosition(i + 1)).title);
        }
        assertEquals("Home", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void drawerOpensEachScreenAndTheStorePage() {
        MainActivity activity = start();
        ListView drawer = activity.findViewById(R.id.list_slidermenu);

        drawer.performItemClick(null, 2, 2);
        assertTrue(shown(activity) instanceof SettingGeneralFragment);
        assertEquals("General settings", activity.currentTitle);

        drawer.performItemClick(null, 3, 3);
        assertTrue(shown(activity) instanceof GuideFragment);
        assertEquals("Guide", activity.currentTitle);

        drawer.performItemClick(null, 1, 1);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("Home", activity.currentTitle);

        // "More apps" starts an external store intent for the developer page instead of swapping
        // the fragment, so Home stays shown.
        drawer.performItemClick(null, 4, 4);
        assertTrue(nextStarted().getDataString().startsWith("https://play.google.com/store/apps/dev"));
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void footerAndMenuOpenShareFeedbackPrivacyAndRating() {
        MainActivity activity = start();
        // Discards whatever was started during launch so the share chooser is the next intent
        // read.
        nextStarted();

        activity.findViewById(R.id.footer_share).performClick();
        // Runs the main-looper tasks due within the next 150 ms, so work the share click posts
        // with a delay has run before the chooser is read.
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; its text must be the store URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.footer_feedback).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.footer_privacy).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("privacy"));

        // The menu handler is called directly with a fake item carrying mn_rate_me, so no menu has
        // to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_rate_me));
        assertEquals(STORE, nextStarted().getDataString());
    }

    @Test
    public void guideHasFivePagesAndMarksTheShownOne() {
        MainActivity activity = start();
        ((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, 3, 3);
        // The result is discarded; the call is made only to flush the Guide fragment transaction
        // before the pager and dots are looked up.
        shown(activity);
        TestSupport.idle();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ViewGroup dots = activity.findViewById(R.id.linearLayout1);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(R.drawable.icon_circle_blue, TestSupport.drawableRes(((ImageView) dots.getChildAt(0)).getDrawable()));

        // Moving to page 1 must turn dot 0 grey and dot 1 blue, so the blue dot follows the shown
        // page.
        pager.setCurrentItem(1);

        assertEquals(R.drawable.icon_circle_grey, TestSupport.drawableRes(((ImageView) dots.getChildAt(0)).getDrawable()));
        assertEquals(R.drawable.icon_circle_blue, TestSupport.drawableRes(((ImageView) dots.getChildAt(1)).getDrawable()));
    }
}
