/*
 * Swaps the floating icon to its dim drawable. GSService posts it as hideRunnable, a press cancels
 * it and a release posts it again.
 */
package com.welridor.gsservice;

import com.welridor.action.paid.R;

final class DimIconTask implements Runnable {
   final GSService service;

   DimIconTask(GSService service) {
      this.service = service;
   }

   @Override
   public final void run() {
      this.service.floatIcon.setImageResource(R.drawable.ic_tool_dim);
   }
}
