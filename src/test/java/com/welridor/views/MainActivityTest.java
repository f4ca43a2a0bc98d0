package com.welridor.views;

import android.widget.GridView;
import android.widget.ListView;

import com.welridor.action.paid.R;
import com.welridor.drawer.model.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheHomeScreenWithItsDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.findViewById(R.id.fab));
        GridView grid = activity.findViewById(R.id.gridview);
        assertNotNull(grid.getAdapter());
        ListView drawer = activity.findViewById(R.id.list_slidermenu);
        String[] titles = {"Home", "General settings", "Guide", "More apps"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((DrawerItem) drawer.getItemAtPosition(i + 1)).title);
        }
        assertEquals("Home", activity.currentTitle);
    }
}
