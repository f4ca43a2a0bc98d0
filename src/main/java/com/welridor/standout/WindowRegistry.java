package com.welridor.standout;

import android.util.SparseArray;

import com.welridor.standout.ui.Window;

import java.util.HashMap;
import java.util.Map;

public final class WindowRegistry {
	// Maps a window class to a SparseArray of its windows keyed by id
	public Map windows;

	public WindowRegistry() {
		windows = new HashMap();
	}

	/**
	 * Counts window classes, not individual windows.
	 */
	public final int size() {
		return windows.size();
	}

	public final boolean hasWindow(int id, Class windowClass) {
		return getWindow(id, windowClass) != null;
	}

	public final Window getWindow(int id, Class windowClass) {
		SparseArray sparsearray = (SparseArray) windows.get(windowClass);
		if (sparsearray == null) {
			return null;
		} else {
			return (Window) sparsearray.get(id);
		}

	}

	public final void removeWindow(int id, Class windowClass) {
		SparseArray sparsearray = (SparseArray) windows.get(windowClass);
		if (sparsearray != null) {
			sparsearray.remove(id);
			// Removing the emptied array keeps size() equal to the number of classes that still
			// hold windows.
			if (sparsearray.size() == 0) {
				windows.remove(windowClass);
			}
		}
	}
}
