package com.miribex.libpip;

import static com.miribex.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.miribex.StylePhotoCartoonFrame.PIPActivity;
import com.miribex.lib.piplib.resource.collage.LibMaskImageViewTouch;
import com.miribex.libpip.view.PIPView;

import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PIPViewTest {
	/** The photo window's colours at (x, 19), bottom left (30, 70) and top right (70, 30), in hundredths. */
	static void assertWindow(PIPView v, int x, int corner, int bottomLeft, int topRight) {
		Bitmap b = EditorTest.window(v).getDispalyImage(100, 100);
		assertTrue(near(b.getPixel(x, 19), corner));
		assertTrue(near(b.getPixel(30, 70), bottomLeft));
		assertTrue(near(b.getPixel(70, 30), topRight));
	}

	@Test
	public void turnMirrorFilterAndFreeCollage() throws Exception {
		PIPView v = pipView(openEditor(PIPActivity.class, photo(400, 400)));
		v.doRotation(90);
		assertWindow(v, 81, Color.GREEN, Color.BLUE, Color.RED);
		v.doReversal(180);
		assertWindow(v, 19, Color.GREEN, Color.BLUE, Color.RED);
		GPUFilterRes invert = new GPUFilterRes();
		invert.setFilterType(GPUFilterType.INVERT);
		v.setFilter(invert);
		assertWindow(v, 19, Color.MAGENTA, Color.YELLOW, Color.CYAN);
		v.doRotation(90);
		assertWindow(v, 81, Color.MAGENTA, Color.YELLOW, Color.CYAN);
		ViewGroup windows = (ViewGroup) v.findViewById(R.id.imgvwlayout);
		v.changeToFreeCollage();
		assertEquals(1, v.getStickerCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(View.INVISIBLE, windows.getChildAt(i).getVisibility());
		}
		v.changeToTemplateCollage();
		assertEquals(0, v.getStickerCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, windows.getChildAt(i).getVisibility());
		}
	}
}
