/*
 * Settings screen for the gesture drawer, where each control is backed by a saved preference. Two
 * checkboxes mirror the boolean settings "shortcut" and "full_screen", and the shortcut box stays
 * disabled while full screen is on. A colour swatch shows the saved gesture colour and opens a
 * flower-wheel colour picker that starts from that colour. Two seek bars and both checkboxes hand
 * their changes to separate listener classes, each given this activity. On every resume a
 * ProgressSyncRunnable is posted to run a short time later.
 */
package com.welridor.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welridor.action.paid.R;
import com.welridor.manager.ColorPickCancelListener;
import com.welridor.manager.ColorPickChangeListener;
import com.welridor.manager.ColorPickOkListener;
import com.welridor.manager.ColorPickerController;
import com.welridor.util.PrefsHelper;

@SuppressWarnings("deprecation")
public class DrawerSettingActivity extends AppCompatActivity implements View.OnClickListener {
	final static String TAG = DrawerSettingActivity.class.getSimpleName();
	AppCompatSeekBar sizeSeekBar;
	AppCompatSeekBar transparentSeekBar;
	AppCompatCheckBox shortcutCheckBox;
	AppCompatCheckBox fullScreenCheckBox;
	Context context;
	ImageView colorButton;
	Handler handler = new DrawerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer_settings);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		context = this;
		sizeSeekBar = (AppCompatSeekBar) findViewById(R.id.seekbar_size_float);
		colorButton = (ImageView) findViewById(R.id.gesture_color);
		shortcutCheckBox = (AppCompatCheckBox) findViewById(R.id.cbShortcut);
		fullScreenCheckBox = (AppCompatCheckBox) findViewById(R.id.cbFullScreen);
		shortcutCheckBox.setChecked(PrefsHelper.getBooleanSetting(this, "shortcut"));
		// The shortcut box can only be changed while full screen is off; this reads the stored
		// value once, at creation.
		shortcutCheckBox.setEnabled((!PrefsHelper.getBooleanSetting(this, "full_screen")));
		fullScreenCheckBox.setChecked((PrefsHelper.getBooleanSetting(this, "full_screen")));
		// Shortcut checkbox listener
		shortcutCheckBox.setOnCheckedChangeListener(new ShortcutCheckListener(this));
		// full screen checkbox
		fullScreenCheckBox.setOnCheckedChangeListener(new FullScreenCheckListener(this));
		// Color
		colorButton.setOnClickListener(this);
		// The swatch shows the saved colour as its background.
		colorButton.setBackgroundColor(PrefsHelper.getColorSetting(getApplicationContext(), "gesture_color"));
		sizeSeekBar.setOnSeekBarChangeListener(new FloatSizeListener(this));
		transparentSeekBar = (AppCompatSeekBar) findViewById(R.id.seekbar_size_transperent);
		transparentSeekBar.setOnSeekBarChangeListener(new TransparentSeekListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				finish();
				break;
		}
		// Unlike the other screens, this one passes every item to the superclass after handling
		// home.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.gesture_color:
				// One shared controller goes to the change, OK and cancel listeners, so all three
				// act on the same pick.
				ColorPickerController controller = ColorPickerController.getInstance();
				ColorUpdateListener okListener = new ColorUpdateListener(this);
				ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this)
								.setTitle(getResources().getString(R.string.dialog_color_picker))
								.initialColor(PrefsHelper.getColorSetting(this, "gesture_color")).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
								.density(10);
				ColorPickChangeListener changeListener = new ColorPickChangeListener(controller);
				// Register the change listener on the picker view
				builder.colorPickerView.colorChangedListeners.add(changeListener);
				// OK passes the controller and a ColorUpdateListener for this activity; Cancel
				// passes only the controller.
				builder.setPositiveButton("ok", new ColorPickOkListener(controller, okListener))
								.setNegativeButton("cancel", new ColorPickCancelListener(controller)).build().show();
				break;
		}
	}

	@Override
	protected void onResume() {
		// A new Handler made here binds to the main thread, so the runnable runs there at least
		// 100 ms later, after this resume has finished.
		new Handler().postDelayed(new ProgressSyncRunnable(this), 100);
		super.onResume();
	}
}
