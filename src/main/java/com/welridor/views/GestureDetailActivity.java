/*
 * Lists every stored sample of one gesture name, taken from the launching intent, as thumbnails.
 * For each sample from the shared GestureStore it draws a square bitmap in the thumbnail colour.
 * The bitmap goes into the adapter keyed by the gesture's ID, and an entry pairing the name with
 * the gesture is added. The list is refreshed once, when all samples are in.
 */
package com.welridor.views;

import android.content.Context;
import android.content.res.Resources;
import android.gesture.Gesture;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.welridor.action.paid.R;
import com.welridor.adapter.GestureArrayAdapter;
import com.welridor.model.GestureEntry;
import com.welridor.manager.GestureStore;

import java.util.ArrayList;

public class GestureDetailActivity extends AppCompatActivity {
	GestureArrayAdapter adapter;
	Context context;
	private int thumbnailInset;
	private int thumbnailSize;
	private int bitmapColor;


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_detail);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		context = this;
		adapter = new GestureArrayAdapter(context);
		Resources resources = getResources();
		bitmapColor = resources.getColor(R.color.gesture_color_bitmap);
		// getDimension returns pixels as a float and the cast drops the fraction, for example 5.6
		// becomes 5.
		thumbnailInset = (int) resources.getDimension(R.dimen.gesture_thumbnail_inset);
		thumbnailSize = (int) resources.getDimension(R.dimen.gesture_thumbnail_size);
		ListView listView = (ListView) findViewById(R.id.list_view_gesture_detail);
		listView.setAdapter(adapter);
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, or bundle is null here.
		String name = bundle.getString("GESTURE_NAME_KEY");
		TextView infoTxt = (TextView) findViewById(R.id.txtinfo);
		infoTxt.setText("You can draw gesture below for " + name);
		ArrayList<Gesture> gestures = GestureStore.getInstance().getGestures(name);

		for (Gesture aGesture : gestures) {
			// Width and height are both thumbnailSize, so every thumbnail is square, with
			// thumbnailInset of padding around the strokes.
			Bitmap bitmap = aGesture.toBitmap(thumbnailSize,
							thumbnailSize, thumbnailInset, bitmapColor);
			// Add entry to the list view
			adapter.addThumbnail(aGesture.getID(), bitmap);
			adapter.add(new GestureEntry(name, aGesture));
		}
		adapter.notifyDataSetChanged();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				finish();
				break;
		}
		// Returns false even after finishing, so the press is not reported as consumed.
		return false;
	}
}
