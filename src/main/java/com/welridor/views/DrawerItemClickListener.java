package com.welridor.views;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DrawerItemClickListener(MainActivity param1)
    {
        this.activity = param1;
    }

    @Override
    public final void onItemClick(AdapterView param1, View param2, int param3, long param4) {
        // param3 is the ListView position counting the header row, which is what showFragment
        // expects.
        this.activity.showFragment(param3);
    }
}
