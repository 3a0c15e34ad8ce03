/*
 * Replacement for org.aurona.lib.filter.listener.OnPostFilteredListener (outside library, not
 * served by any registry): answer of GPUFilter.asyncFilterForType, on the main thread.
 */
package org.aurona.lib.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
	void postFiltered(Bitmap bitmap);
}
