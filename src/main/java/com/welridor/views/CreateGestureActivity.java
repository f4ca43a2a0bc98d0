/*
 * Shows the icon and name of the item a new gesture will be bound to, then sets up a drawing
 * overlay where the user records that gesture. The icon arrives as compressed image bytes in the
 * launching intent's extras, next to a name, a value string and an int mode. Those three and the
 * container layout go to ModeSelectListener on the save button. The capture and performed
 * listeners are given this activity, so they can reach its package-visible fields such as gesture
 * and step.
 */
package com.welridor.views;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.action.paid.R;
import com.welridor.util.PrefsHelper;

public class CreateGestureActivity extends AppCompatActivity {
 // Gesture Object.
 Gesture gesture;

 Button saveButton;
 public int selectedIndex;
 // Samples saved so far, 0 to 3.
 int step;

 // Gesture Overlay View
 GestureOverlayView gestureOverlay;

 GestureOverlayView.OnGesturePerformedListener performedListener;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_create_gesture);
  Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
  if (toolbar != null) {
   setSupportActionBar(toolbar);
  }
  // Assumes an action bar exists, either from the toolbar above or from the theme.
  getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  Bundle bundle = getIntent().getExtras();
  // The launching intent must carry extras and a byte array under this key, or bundle or
  // blob.length throws; bytes that cannot be decoded give a null bitmap, which leaves the icon
  // empty.
  byte[] blob = bundle.getByteArray("BITMAP_TRANFER_KEY");
  Bitmap bmp = BitmapFactory.decodeByteArray(blob, 0, blob.length);
  ((ImageView) findViewById(R.id.icon_app)).setImageBitmap(bmp);
  String appName = bundle.getString("GESTURE_NAME_KEY");
  String appPackage = bundle.getString("GESTURE_VALUE_PREFERRENCES_KEY");
  // Bundle.getInt gives 0 when the key is missing.
  int mode = bundle.getInt("MODE_KEY");
  ((TextView) findViewById(R.id.app_Name)).setText(appName);
  selectedIndex = 0;
  saveButton = (Button) findViewById(R.id.btSaveGesture);
  final ViewGroup container = (ViewGroup) findViewById(R.id.linearLayout1);
  performedListener = new GesturePerformedHandler(this);

  gestureOverlay = (GestureOverlayView) findViewById(R.id.gestures_overlay);

  // Multiple-stroke mode lets one gesture hold several separate strokes instead of ending at the
  // first finger lift.
  gestureOverlay.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);

  gestureOverlay.setGestureColor(PrefsHelper.getColorSetting(getApplicationContext(), "gesture_color"));
  // Both colours come from the same setting, so uncertain strokes look the same as recognised
  // ones.
  gestureOverlay.setUncertainGestureColor(PrefsHelper.getColorSetting(getApplicationContext(), "gesture_color"));

  // Add an OnGestureListener to Gesture Overlay View.
  gestureOverlay.addOnGestureListener(new GestureCaptureListener(this));

  gestureOverlay.addOnGesturePerformedListener(performedListener);

  saveButton.setOnClickListener(new ModeSelectListener(this,appName,appPackage,mode,container));

 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
  int id = item.getItemId();
  switch (id) {
   case android.R.id.home:
    finish();
    break;
  }
  // Returns false even after finishing, so the home press is not reported as consumed.
  return false;
 }

 @Override
 protected void onPause() {
  super.onPause();
 }

 @Override
 protected void onResume() {
  super.onResume();
 }
}
