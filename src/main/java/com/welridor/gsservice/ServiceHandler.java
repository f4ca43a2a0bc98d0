/*
 * Handles messages sent to GSService's handler. Message 1, sent by FloatTouchListener after a tap,
 * opens RecognitionWindow unless suppressClick is set. Messages 2 and 3 log and set mode to 1,
 * messages 4 and 5 only log, and any other value is ignored.
 */
package com.welridor.gsservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welridor.standout.StandOutWindow;

final class ServiceHandler extends Handler {
   final GSService service;

   ServiceHandler(GSService service) {
      this.service = service;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // On a tap, RecognitionWindow goes through StandOutWindow close then show. GSService then stops
         // itself, and its onDestroy removes the icon.
         if(!this.service.suppressClick) {
            Log.d("GSService", "click");
            StandOutWindow.close(this.service.getApplicationContext(), RecognitionWindow.class);
            StandOutWindow.show(this.service.getApplicationContext(), RecognitionWindow.class);
            // The floating icon goes away while the recognition window is up. RecognitionWindow's
            // exits call ServiceController.startFakeService.
            this.service.stopSelf();
         }
         break;
      case 2:
         Log.d("GSService", "double click");
         this.service.mode = 1;
         break;
      case 3:
         Log.d("GSService", "Trip click");
         this.service.mode = 1;
         break;
      case 4:
         Log.d("GSService", "long click");
         break;
      case 5:
         Log.d("GSService", "change icon click");
         break;
      default:
         break;
      }

   }
}
