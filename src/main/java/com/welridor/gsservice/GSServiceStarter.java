/*
 * Starts GSService, then puts the owning FakeGSService in the foreground with id 10 and the hidden
 * notification that GSService.onStartCommand also uses.
 */
package com.welridor.gsservice;

import android.content.Intent;

import com.welridor.util.SystemUtils;

final class GSServiceStarter implements Runnable {
   final FakeGSService service;

   GSServiceStarter(FakeGSService service) {
      this.service = service;
   }

   @Override
   public final void run() {
	  service.startService(new Intent(this.service.getApplicationContext(), GSService.class));
	  service.startForeground(10, SystemUtils.createHiddenNotification(this.service.getApplicationContext()));
   }
}
