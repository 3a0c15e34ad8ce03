/*
 * Replacement for org.aurona.instatextview.textview.AndroidBug5497Workaround (outside library, not
 * served by any registry): shrinks the screen's content to the visible frame while the soft
 * keyboard takes space, so the text editor stays in sight.
 */
package org.aurona.instatextview.textview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class AndroidBug5497Workaround {
	private final View child;
	private int usableHeightPrevious;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		child = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				resizeChild();
			}
		});
	}

	private void resizeChild() {
		Rect frame = new Rect();
		child.getWindowVisibleDisplayFrame(frame);
		int usableHeight = frame.height();
		if (usableHeight == usableHeightPrevious) {
			return;
		}
		usableHeightPrevious = usableHeight;
		int fullHeight = child.getRootView().getHeight();
		// the keyboard is taken to be up when it hides more than a quarter of the window
		child.getLayoutParams().height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight
				: ViewGroup.LayoutParams.MATCH_PARENT;
		child.requestLayout();
	}
}
