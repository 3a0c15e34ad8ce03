package com.miribex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miribex.libpip.activity.TemplatePIPActivity;
import com.miribex.libpip.view.PIPView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: a photo file, the editor opened on it, waiting, touches. */
public class EditorTestSupport {
	/** A w x h JPEG: red left half, blue right half, a green square in the top left quarter. */
	public static File photo(int w, int h) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		Paint p = new Paint();
		c.drawColor(Color.RED);
		p.setColor(Color.BLUE);
		c.drawRect(w / 2, 0, w, h, p);
		p.setColor(Color.GREEN);
		c.drawRect(w / 8, h / 8, w / 4, h / 4, p);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(file);
		bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	/** Opens the editor on the photo and waits until the photo is shown. */
	public static <T extends TemplatePIPActivity> T openEditor(Class<T> type, File photo) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (photo != null) {
			intent.putExtra("uri", Uri.fromFile(photo).toString());
		}
		final T activity = Robolectric.buildActivity(type, intent).setup().get();
		if (photo != null) {
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return activity.mSrcBitmaps != null;
				}
			});
		}
		return activity;
	}

	public static PIPView pipView(Activity activity) {
		return (PIPView) activity.findViewById(com.miribex.libpip.R.id.templateView);
	}

	/** Runs the main looper until done answers true (work on other threads included). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		if (!done.call()) {
			throw new AssertionError("timed out");
		}
	}

	/** Runs what the main looper has, a second of delayed work included. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** The picture PIPView would save, at the given width. */
	public static Bitmap output(PIPView view, int width) {
		final Bitmap[] out = new Bitmap[1];
		view.getOutputImage(width, new PIPView.onOutputImageListener() {
			public void onOutputImageFinish(Bitmap bmp) {
				out[0] = bmp;
			}
		});
		return out[0];
	}

	/** A one-finger drag on v from (x0, y0) to (x1, y1) in v's coordinates. */
	public static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5,
					y0 + (y1 - y0) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** A tap on v at (x, y) in v's coordinates. */
	public static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** True when colours c and d differ by less than 40 in each of red, green and blue. */
	public static boolean near(int c, int d) {
		return Math.abs(Color.red(c) - Color.red(d)) < 40 && Math.abs(Color.green(c) - Color.green(d)) < 40
				&& Math.abs(Color.blue(c) - Color.blue(d)) < 40;
	}
}
