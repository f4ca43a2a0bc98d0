/*
 * Loads the installed-app list while a spinner that cannot be cancelled covers the screen, then
 * binds the list to the activity and shows the app dialog. onPreExecute, doInBackground and
 * onPostExecute run in that order, and only doInBackground runs on a worker thread. The views are
 * therefore touched only on the main thread. The activity's listView and appDialog must exist
 * before execute is called, because onPostExecute uses both.
 */
package com.welridor.views;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.welridor.adapter.AppAdapter;

final class AppListLoader extends AsyncTask<Void,Void,Void> {
		final SelectItemCreateGestureActivity activity;
		/**
		 * Created in onPreExecute and set back to null once it has been dismissed in
		 * onPostExecute.
		 */
		ProgressDialog loadingDialog;

		AppListLoader(SelectItemCreateGestureActivity activity) {
			this.activity = activity;
		}

		protected final void onPreExecute() {
			this.loadingDialog = new ProgressDialog(this.activity);
			this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.loadingDialog.setMessage("Loading...");
			this.loadingDialog.setCancelable(false);
			this.loadingDialog.show();
        }
		
		private Void loadApps() {
		    try {
		        // Runs on the worker thread. On an exception appList keeps its previous value,
		        // possibly null, and onPostExecute still runs.
		        this.activity.appList = this.activity.loadInstalledApps();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return null;
		}
		
		@Override
		protected Void doInBackground(Void... args){
			return loadApps();
		}
		
		@Override
		protected void onPostExecute(Void result) {
		    super.onPostExecute(result);
		    try {
		        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
		            this.loadingDialog.dismiss();
		        }
		    } catch(IllegalArgumentException iae) {
		        
		    } catch(Exception e) {
		        
		    } finally {
		        this.loadingDialog = null;
		    }
		    
			this.activity.appAdapter = new AppAdapter(this.activity.getApplicationContext(), this.activity.appList);
			this.activity.listView.setAdapter(this.activity.appAdapter);
			this.activity.appDialog.show();
			this.activity.appAdapter.notifyDataSetChanged();
		}
	}
