/*
 * Replacement for org.aurona.lib.activity.FragmentActivityTemplate (outside library, not served
 * by any registry): a screen base class with a progress dialog and a back button listener.
 */
package org.aurona.lib.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

public class FragmentActivityTemplate extends Activity {
	private ProgressDialog processDialog;

	public void showProcessDialog() {
		if (processDialog == null) {
			processDialog = new ProgressDialog(this);
			processDialog.setMessage("Loading...");
			processDialog.setCancelable(false);
		}
		processDialog.show();
	}

	public void dismissProcessDialog() {
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}
	}

	/** Closes the screen. */
	public class BtnBackOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			finish();
		}
	}
}
