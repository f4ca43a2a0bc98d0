/*
 * Moves the floating icon with touch events and turns them into actions. A press saves the drag
 * anchor and arms a long-press task, a move drags the overlay window with the finger, and a
 * release re-arms dimming. On release the icon may also snap to an edge, and a tap sends message 1
 * to the service handler. All state lives in fields of the shared GSService, so the anchors
 * written on ACTION_DOWN must exist before ACTION_MOVE and ACTION_UP compute their deltas. The
 * static posX and posY are kept in step for later windows.
 */
package com.welridor.gsservice;

import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.welridor.action.paid.R;
import com.welridor.util.PrefsHelper;

final class FloatTouchListener implements View.OnTouchListener {
   final GSService service;

   FloatTouchListener(GSService service) {
      this.service = service;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      Message message;
      DisplayMetrics displayMetrics;
      int longPressTimeout = ViewConfiguration.getLongPressTimeout();
      long currentTimeMillis;
      switch(event.getAction()) {
      // A press records the window and finger positions as the drag anchor, restores the full icon,
      // arms the long-press task and cancels dimming.
      case MotionEvent.ACTION_DOWN:
         this.service.downX = this.service.layoutParams.x;
         this.service.downY = this.service.layoutParams.y;
         this.service.touchRawX = event.getRawX();
         this.service.touchRawY = event.getRawY();
         this.service.floatIcon.setImageResource(R.drawable.ic_tool_show);
         // longPressRunnable is a NotificationTask. It runs only if the finger stays down for the
         // system long-press timeout without moving past touchSlop, and it then posts a
         // notification and stops the service.
         this.service.handler.postDelayed(this.service.longPressRunnable, longPressTimeout);
         this.service.handler.removeCallbacks(this.service.hideRunnable);
         break;
      // A release stops the long-press timer and any pending tap message before scheduling dimming
      // again.
      case MotionEvent.ACTION_UP:
         this.service.handler.removeCallbacks(this.service.longPressRunnable);
         this.service.handler.removeMessages(1);
         this.service.handler.postDelayed(this.service.hideRunnable, GSService.hideDelay);
         if(GSService.edgeSnap == true) {
            displayMetrics = this.service.getApplicationContext().getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            // Example with integer division: a 1080 px wide screen and a 100 px icon give a
            // threshold of 540 - 50 = 490. A release at raw x 490 or less sets x to -540, and
            // anything further right sets it to 540. On this scale the edges of the screen are
            // plus and minus half its width, the same scale onCreate uses.
            if(event.getRawX() <= widthPixels / 2 - this.service.floatIcon.getWidth() / 2) {
               GSService.posX = -(widthPixels / 2);
            } else {
               GSService.posX = widthPixels / 2;
            }

            // posX is static, so the snapped side is also where a later GSService icon or
            // RecognitionWindow opens.
            this.service.layoutParams.x = GSService.posX;
         }

         // Applies the snapped x. Without snapping, this applies again the position set by the
         // last ACTION_MOVE.
         this.service.windowManager.updateViewLayout(this.service.floatIcon, this.service.layoutParams);
         currentTimeMillis = System.currentTimeMillis();
         Log.d("GSService", "Move click: " + Math.abs(event.getRawX() - this.service.touchRawX));
         // A release within 10 px of the press, horizontally and vertically, counts as a tap.
         // Message 1 is sent after the tap timeout, and ServiceHandler acts on it unless
         // suppressClick is set.
         if(Math.abs(event.getRawX() - this.service.touchRawX) <= this.service.touchSlop && Math.abs(event.getRawY() - this.service.touchRawY) <= this.service.touchSlop) {
            this.service.suppressClick = false;
            message = this.service.handler.obtainMessage();
            message.what = 1;
            this.service.handler.sendMessageDelayed(message, ViewConfiguration.getTapTimeout());
         }

         this.service.lastClickTime = currentTimeMillis;
         // The first release ever stores "message" as true and shows the long-press hint. Later
         // releases read true and skip it.
         boolean messageShown = PrefsHelper.getBooleanSetting(this.service.appContext, "message");
         if(!messageShown) {
            PrefsHelper.putBooleanSetting(this.service.appContext, "message", true);
            Toast hintToast = Toast.makeText(this.service.appContext, this.service.getResources().getString(R.string.noti_gesture_longpress), Toast.LENGTH_LONG);
            hintToast.show();
         }
         break;
      case MotionEvent.ACTION_MOVE:
         // Same one-time hint as on release, under its own key "message2", so the first drag shows
         // it even before any release has stored "message".
         boolean moveMessageShown = PrefsHelper.getBooleanSetting(this.service.appContext, "message2");
         if(!moveMessageShown) {
            PrefsHelper.putBooleanSetting(this.service.appContext, "message2", true);
            Toast moveHintToast = Toast.makeText(this.service.appContext, this.service.getResources().getString(R.string.noti_gesture_longpress), Toast.LENGTH_LONG);
            moveHintToast.show();
         }

         // Movement beyond 10 px, horizontally or vertically, cancels the pending long press.
         if(Math.abs(event.getRawX() - this.service.touchRawX) > this.service.touchSlop || Math.abs(event.getRawY() - this.service.touchRawY) > this.service.touchSlop) {
            this.service.handler.removeCallbacks(this.service.longPressRunnable);
         }

         // The new position is the window position at press plus the finger's displacement. For
         // example, downX 100, press at raw x 300.0 and finger at 350.7 give 100 + (int)50.7 =
         // 150. The cast truncates the fraction.
         this.service.layoutParams.x = this.service.downX + (int)(event.getRawX() - this.service.touchRawX);
         this.service.layoutParams.y = this.service.downY + (int)(event.getRawY() - this.service.touchRawY);
         // Copied into the statics so a later GSService.onCreate and RecognitionWindow.getParams
         // use the last dragged position, for as long as the process lives.
         GSService.posX = this.service.layoutParams.x;
         GSService.posY = this.service.layoutParams.y;
         this.service.windowManager.updateViewLayout(this.service.floatIcon, this.service.layoutParams);
      }

      // Returning true consumes every event, which keeps ACTION_MOVE and ACTION_UP coming to this
      // listener after ACTION_DOWN.
      return true;
   }
}
