/*
 * Replacement for org.aurona.instatextview.textview.InstaTextView (outside library, not served by
 * any registry): an overlay where the user types a text that lands on the picture as a sticker.
 * Idle it holds nothing and lets touches through.
 */
package org.aurona.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.aurona.lib.sysutillib.ScreenInfoUtil;

import java.util.List;

public class InstaTextView extends FrameLayout {
	private static List<Typeface> tfList;
	private final ShowTextStickerView showTextView = new ShowTextStickerView();
	private LinearLayout editor;
	private EditText editText;

	public InstaTextView(Context context) {
		super(context);
	}

	public InstaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setTfList(List<Typeface> list) {
		tfList = list;
	}

	public ShowTextStickerView getShowTextView() {
		return showTextView;
	}

	/** Opens the editor: a text field and a Done button over a dimmed screen. */
	public void addText() {
		if (editor == null) {
			editor = new LinearLayout(getContext());
			editor.setOrientation(LinearLayout.VERTICAL);
			editor.setGravity(Gravity.CENTER);
			editor.setBackgroundColor(0xCC000000);
			editor.setClickable(true);
			int pad = ScreenInfoUtil.dip2px(getContext(), 16);
			editor.setPadding(pad, pad, pad, pad);
			editText = new EditText(getContext());
			editText.setSingleLine(true);
			editText.setTextColor(Color.WHITE);
			editor.addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			Button done = new Button(getContext());
			done.setText("Done");
			done.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String text = editText.getText().toString();
					closeEditor();
					if (text.length() > 0) {
						showTextView.addTextBitmap(textBitmap(text));
					}
				}
			});
			editor.addView(done);
		}
		editText.setText("");
		if (editor.getParent() == null) {
			addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		editText.requestFocus();
		inputMethod().showSoftInput(editText, 0);
	}

	/** Closes an open editor without adding its text; false when none was open. */
	public boolean backKey() {
		if (editor == null || editor.getParent() == null) {
			return false;
		}
		closeEditor();
		return true;
	}

	private void closeEditor() {
		inputMethod().hideSoftInputFromWindow(editText.getWindowToken(), 0);
		removeView(editor);
	}

	private InputMethodManager inputMethod() {
		return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** The text in white with a dark shadow, in the first typeface of the list. */
	private Bitmap textBitmap(String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(tfList.get(0));
		paint.setTextSize(ScreenInfoUtil.dip2px(getContext(), 36));
		paint.setColor(Color.WHITE);
		int pad = (int) (paint.getTextSize() / 4);
		paint.setShadowLayer(pad / 2f, 0, 0, Color.BLACK);
		Paint.FontMetrics fm = paint.getFontMetrics();
		Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 2 * pad,
				(int) (fm.descent - fm.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, pad, pad - fm.ascent, paint);
		return bitmap;
	}
}
