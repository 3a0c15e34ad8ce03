/*
 * Works through Robolectric's shadow of the home activity, since activities started there are only
 * recorded, not created. The gallery request is read from the started-for-result queue and
 * answered with an OK result. The editor intent that this answer produces is then taken from the
 * started queue and built by hand.
 */
package com.miribex.StylePhotoCartoonFrame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app under Robolectric, its host here: mvn test -Dtest=Start [-Dphoto=FILE].
 * Opens the manifest's launcher screen and saves target/home.png; given a photo, answers the
 * gallery pick with it as the system would, opens the editor and saves target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launch intent names the launcher class only as a string, so the class is loaded by
		// name; the cast is unchecked, hence the suppression.
		Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(home, launch).setup().get();
		save(main, "home");
		String photo = System.getProperty("photo");
		if (photo == null) {
			return;
		}
		main.findViewById(R.id.img_gallery).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
		Intent edit = shadowOf(main).getNextStartedActivity();
		Activity editor = Robolectric.buildActivity(PIPActivity.class, edit).setup().get();
		// Sleeps 100 ms and drains the main looper up to 50 times, about five seconds, until
		// mSrcBitmaps is set. After that the editor is saved as it stands, loaded or not.
		for (int i = 0; i < 50 && ((PIPActivity) editor).mSrcBitmaps == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A last drain runs whatever was posted after mSrcBitmaps appeared, so the drawing
		// reflects it.
		shadowOf(Looper.getMainLooper()).idle();
		save(editor, "editor");
	}

	private static void save(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so save must follow setup. The target
		// directory must already exist for the stream to open, and PNG ignores the quality
		// argument.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target", name + ".png");
		FileOutputStream fos = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("Saved " + out.getAbsolutePath());
	}
}
