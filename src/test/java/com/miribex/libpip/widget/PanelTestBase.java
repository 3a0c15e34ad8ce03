package com.miribex.libpip.widget;

import static com.miribex.EditorTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.miribex.StylePhotoCartoonFrame.PIPActivity;
import com.miribex.libpip.R;
import com.miribex.libpip.view.PIPView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The editor opened on a 400 x 300 photo, and the taps and looks the panel tests use. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class PanelTestBase {
	static final int RED = 0xffff0000, BLUE = 0xff0000ff, GREEN = 0xff00ff00, WHITE = -1;
	PIPActivity a;
	PIPView p;

	@Before
	public void open() throws Exception {
		a = openEditor(PIPActivity.class, photo(400, 300));
		p = pipView(a);
	}

	ViewGroup sub() {
		return (ViewGroup) a.findViewById(R.id.ly_sub_function);
	}

	List<SeekBar> sliders() {
		return find(a.findViewById(R.id.seekbarlayout), SeekBar.class);
	}

	/** Taps the bottom bar's tab: 0 Template, 1 Adjust, 2 Background, 3 Label, 4 Filter, 5 Sticker, 6 Frame. */
	void tab(int i) {
		((ViewGroup) a.findViewById(R.id.viewTemplateBottomBar2)).getChildAt(i).performClick();
		idle();
	}

	static <T extends View> List<T> find(View v, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found.addAll(find(((ViewGroup) v).getChildAt(i), type));
		}
		return found;
	}

	/** The icons of the panel's n-th icon row. */
	static ViewGroup row(View panel, int n) {
		return (ViewGroup) find(panel, HorizontalScrollView.class).get(n).getChildAt(0);
	}

	static void pick(View panel, int n, int pos) {
		row(panel, n).getChildAt(pos).performClick();
		idle();
	}

	static Bitmap icon(View panel, int n, int pos) {
		return ((BitmapDrawable) ((ImageView) row(panel, n).getChildAt(pos)).getDrawable()).getBitmap();
	}

	/** Moves the slider as a finger does: grab, move, release. */
	static void slide(SeekBar bar, int value) {
		SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
		l.onStartTrackingTouch(bar);
		bar.setProgress(value);
		l.onStopTrackingTouch(bar);
		idle();
	}

	/** A finger on the window drags the slider's thumb to its left end (0) or its right end (1). */
	void fingerSlide(SeekBar bar, int end) {
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
		float x = at[0] + bar.getPaddingLeft() + track * bar.getProgress() / (float) bar.getMax();
		float y = at[1] + bar.getHeight() / 2f;
		drag(a.getWindow().getDecorView(), x, y, at[0] + end * (bar.getWidth() - 1), y);
		idle();
	}

	Bitmap out() {
		return output(p, 360);
	}

	/** The picture as the screen shows it. */
	Bitmap screen() {
		Bitmap b = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
		p.draw(new Canvas(b));
		return b;
	}

	Bitmap asset(String name) throws Exception {
		return BitmapFactory.decodeStream(a.getAssets().open(name));
	}

	/** How many pixels of b are near the colour c. */
	static int count(Bitmap b, int c) {
		int n = 0;
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		for (int x : px) {
			n += near(x, c) ? 1 : 0;
		}
		return n;
	}
}
