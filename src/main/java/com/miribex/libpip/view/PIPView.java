/*
 * Displays and edits a picture-in-picture collage: three stacked mask windows (back at index 0,
 * photo at 1, top at 2) sit over a background image view, under a frame overlay and a sticker
 * canvas, all inflated from one template. setCollageStyle places the windows from a PIPRes whose
 * collage rects use a 3060-unit-wide space scaled to the view, while bmps supplies each window's
 * bitmap by window index. Taps on the photo window select it and open a popup whose rotate, mirror
 * and filter actions replace the selected bitmap, caching filtered copies in mSrc2FilterMap keyed
 * by their source bitmap. getOutputImage renders background, windows, frame and stickers into one
 * bitmap, and restCollageViewAndClearBitmap recycles the bitmaps the view holds.
 */
package com.miribex.libpip.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.miribex.lib.piplib.resource.collage.LibCollageInfo;
import com.miribex.lib.piplib.resource.collage.LibMaskImageViewTouch;
import com.miribex.lib.piplib.resource.collage.LibPIPMaskImageView;
import com.miribex.libpip.R;
import com.miribex.libpip.filter.LibCollageFilterBarView;
import com.miribex.libpip.frame.FramesViewProcess;
import com.miribex.libpip.frame.res.FrameBorderRes;
import com.miribex.libpip.manager.resource.ComposeLayoutInfo_Free;
import com.miribex.libpip.manager.resource.ComposeManager_Free;
import com.miribex.libpip.manager.resource.FrameLayoutInfo_Free;
import com.miribex.libpip.manager.resource.PIPRes;
import com.miribex.libpip.widget.gradient.ColorFilterGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sticker.core.Sticker;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.sticker.util.StickerStateCallback;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.view.image.IgnoreRecycleImageView;

public class PIPView extends RelativeLayout
		implements
			AdapterView.OnItemClickListener, StickerStateCallback {
	int KMaxPix = 612;
	FrameLayout imgvwlayout;
	private FramesViewProcess mFrameView;
	private String TAG = "ImageCollageView";
	/**
	 * Index 0 is the back window and 2 the top, both LibPIPMaskImageView; index 1 is the photo
	 * window, the only one given click, touch-up and long-click listeners. They are added to
	 * imgvwlayout in that order, so later ones draw above earlier ones.
	 */
	LibMaskImageViewTouch[] m_vws;
	ImageView img_fg;
	ImageView borderView = null;

	/**
	 * Set by setCollageStyle; their ratio mHeight/mWidth sets the output and background heights,
	 * and mWidth scales free-collage positions.
	 */
	int mWidth, mHeight;
	int finalRadius;
	Bitmap foregroundBitmap;
	/**
	 * Bitmaps from setCollageImages: the source of free-collage stickers, recycled and cleared by
	 * both reset methods; a separate list from bmps.
	 */
	private List<Bitmap> bitmaps = null;
	public Bitmap m_vOriginalBitmap = null;
	/**
	 * Bitmaps looked up per window by getViewBitmap and replaced by setViewBitmap, rotation,
	 * mirroring and exchanges; reads for a window past its end use the last entry.
	 */
	public List<Bitmap> bmps;
	public String[] m_vfilenames;
	// 原始文件名
	public String m_vOriginalfilename;
	// 当前选择View
	LibMaskImageViewTouch m_vSel;
	/**
	 * Window chosen by a long press on the photo window; ExchangeImage swaps its bitmap with that
	 * of the next tapped window.
	 */
	LibMaskImageViewTouch m_vSelOri;
	/**
	 * Corner radius in pixels, taken from the style in setCollageStyle, reset to 0 by
	 * restCollageView and reapplied by layoutCompose, Changelayout and setViewBitmap.
	 */
	private float radius = 0;

	public int imagecount = 1;
	/**
	 * True between setOriginalView and the next tap handled by ExchangeImage; while it is set,
	 * touch-up does not open the edit popup.
	 */
	public Boolean imgExchanger = false;

	private int m_vwCount = 3;
	/**
	 * Written by the OnViewItemListener constructor, so it holds the index of the last listener
	 * built (1), and onItemClick reports it.
	 */
	private int mindex;

	PIPRes mComposeInfo;
	public onFilterClickListener filterListener;
	/**
	 * layoutCompose resets the inner width to 0 and reads the outer width from the first collage
	 * info; Changelayout overwrites either one unless it is passed -1.
	 */
	int minnerWidth = 0, mouterWidth = 0;
	int mRotaiton = 0;

	public void setItemOnClickListener(OnViewItemClickListener l) {
		this.listener = l;
	}

	public void setFilterOnClickListener(onFilterClickListener l) {
		this.filterListener = l;
	}

	public float getRadius() {
		return radius;
	}

	public float getInnerWidth() {
		return minnerWidth;
	}

	public float getOuterWidth() {
		return mouterWidth;
	}

	/**
	 * Applies the radius to every window, not only the photo window, and stores it for later
	 * layouts.
	 */
	public void changeCornerRadius(int radius) {
		for (int i = 0; i < m_vwCount; i++) {
			m_vws[i].changeRadius(radius);
		}
		this.radius = radius;
	}

	/**
	 * true selects a 10-pixel radius and false 0, applied the same way as the int overload.
	 */
	public void changeCornerRadius(boolean isRound) {
		int radius = 10;
		if (isRound == false) {
			radius = 0;
		}
		for (int i = 0; i < m_vwCount; i++) {
			m_vws[i].changeRadius(radius);
		}
		this.radius = radius;
	}

	/**
	 * Needs layout params already set on this view, since it reads and edits getLayoutParams. It
	 * resizes this view, places the windows with layoutCompose for the new size, then matches the
	 * frame overlay's size. A null info keeps the previous style but still re-lays out with it.
	 */
	public void setCollageStyle(PIPRes info, int height, int width) {
		mHeight = height;
		mWidth = width;
		if (info != null) {
			mComposeInfo = info;
			radius = mComposeInfo.getRoundRadius();
		}

		ViewGroup.LayoutParams ly = getLayoutParams();
		ly.height = height;
		ly.width = width;
		setLayoutParams(ly);

		layoutCompose(height, width);

		ly = mFrameView.getLayoutParams();
		ly.height = height;
		ly.width = width;
		mFrameView.setLayoutParams(ly);
		mFrameView.invalidate();

		requestLayout();
	}

	public int getCollageWidth() {
		return mWidth;
	}

	public int getCollageHeight() {
		return mHeight;
	}

	/**
	 * Only stores the style and redraws; the windows keep their old positions until layoutCompose
	 * runs through the three-argument overload.
	 */
	public void setCollageStyle(PIPRes info) {
		mComposeInfo = info;
		invalidate();
	}

	public OnViewItemClickListener listener;

	public interface OnViewItemClickListener {
		public void onCollageViewItemClick(View view, int index, int marginLeft,
				int marginTop, int width, int height);
	}
	public interface OnItemClickListener {
		public void ItemClick(View view, String filename);
	}
	public OnItemClickListener mItemlistener;

	public interface OnItemLongClickListener {
		public void ItemLongClick(View view, int index, String filename);
	}

	public OnItemLongClickListener mItemLonglistener;

	public interface onFilterClickListener {
		public void addFilterBar(RelativeLayout barView);

		public void removeFilterBar(RelativeLayout barView);
	}

	Bitmap mProcessedBitmap;
	private FrameBorderRes tBorderRes;

	Context mContext;

	public PIPView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public PIPView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public PIPView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Builds a new 150x70 dp popup with rotate, filter and mirror buttons on each call and shows
	 * it under m_vSel, which must already be set and laid out; CustomeTouchUp dismisses the
	 * previous popup first.
	 */
	public void initmPopupWindowView() {

		LayoutInflater mLayoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int p150 = ScreenInfoUtil.dip2px(getContext(), 150);
		int p70 = ScreenInfoUtil.dip2px(getContext(), 70);
		View popView = mLayoutInflater.inflate(R.layout.pip_popup_edit, null);
		popView.findViewById(R.id.pop_rotate).setOnClickListener(new RotateImgOnClickListener());
		popView.findViewById(R.id.pop_filter).setOnClickListener(new FilterImgOnClickListener());
		popView.findViewById(R.id.pop_mirror).setOnClickListener(new MirrorImgOnClickListener());
		mPopupWindow = new PopupWindow(popView, p150, p70);
		// a tap outside closes it and still reaches the view under it
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// centred under the selected photo window
		mPopupWindow.showAsDropDown(m_vSel, (m_vSel.getWidth() - p150) / 2, 0);
	}

	private PopupWindow mPopupWindow;

	/**
	 * Runs from each constructor; the windows, frame view and sticker canvas found or built here
	 * are used by most other methods, so none of those may run before it.
	 */
	private void initView() {

		LayoutInflater li = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.pip_view_template, this, true); // 装载处理视图

		img_bg = (IgnoreRecycleImageView) findViewById(R.id.img_bg);
		img_bg.setBackgroundColor(backgroundColor);
		m_vfilenames = new String[m_vwCount];

		imgvwlayout = (FrameLayout) findViewById(R.id.imgvwlayout);
		img_fg = (ImageView) findViewById(R.id.img_fg);

		lstmsivt.clear();
		m_vws = new LibMaskImageViewTouch[m_vwCount];
		// 初始化视图
		// 底层为LibPIPMaskImageView
		int i = 0;
		// Back window: it has no listeners, so it never becomes m_vSel through a tap, only through
		// the window-0 fallbacks.
		LibMaskImageViewTouch msv = new LibPIPMaskImageView(mContext);
		msv.setTag(Integer.valueOf(i));
		msv.setIndex(i);
		m_vws[i] = msv;
		imgvwlayout.addView(msv, i);
		// 中层为CollageImage 照片显示层
		i = 1;
		msv = creatMaskView();
		msv.setTag(Integer.valueOf(i));
		msv.setOnClickListener(new OnViewItemListener(i));
		m_vws[i] = msv;
		m_vws[i].setIndex(i);
		// A tap on the photo window selects it and completes a pending exchange. For a window that
		// was not already showing its selection rectangle, it also reloads mResourceBmp from bmps,
		// the source that setFilter and the filter bar use.
		msv.mClickListener = new LibMaskImageViewTouch.OnCustomeClickListener() {
			@Override
			public void CustomeClick(int index) {

				m_vSel = m_vws[index];
				// Read before the loop below clears every rectangle, so it reflects the state the
				// tap found.
				Boolean blnsetDraw = m_vSel.getDrowRectangle();
				for (int i = 0; i < m_vwCount; i++) {
					m_vws[i].setDrowRectangle(false);
				}
				ExchangeImage(m_vSel);
				if (blnsetDraw == false) {
					mResourceBmp = getSelBitmap();
				}

				if (mItemlistener != null) {
					mItemlistener.ItemClick(m_vSel, m_vfilenames[index]);
				}

			}

			@Override
			public void CustomeTouchUp(int index) {
				// Runs after the tap; each touch-up closes the previous popup, and only a selected
				// window outside exchange mode closes an open filter bar and gets a fresh popup.
				Boolean blnsetDraw = m_vSel.getDrowRectangle();
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
				if (blnsetDraw && imgExchanger == false) {
					if (null != filter_bottom_bar) {
						filter_bottom_bar.dispose();
						filterListener.removeFilterBar(filter_bottom_bar);
						filter_bottom_bar = null;
					}
					initmPopupWindowView();
				}
			}
		};

		// A long press starts exchange mode: it records the pressed window as the exchange source
		// and its bitmap as m_vOriginalBitmap before telling the listener; without a long-click
		// listener nothing happens.
		msv.setCustomeLongClickListener(new LibMaskImageViewTouch.OnCustomeLongClickListener() {
			@Override
			public void CustomeLongClick(int index) {
				if (mItemLonglistener != null) {
					m_vSel = m_vws[index];

					setOriginalView();
					mItemLonglistener.ItemLongClick(m_vws[index], 2,
							m_vfilenames[index]);
				}
			}
		});
		imgvwlayout.addView(msv, i);

		// 初始化视图
		// 顶层为LibPIPMaskImageView
		i = 2;
		// Top window; layoutCompose gives it the mask, border and shadow images of the top entry.
		LibMaskImageViewTouch msv1 = new LibPIPMaskImageView(mContext);
		msv1.setTag(Integer.valueOf(i));
		m_vws[i] = msv1;
		msv1.setIndex(i);
		imgvwlayout.addView(msv1, i);

		mFrameView = (FramesViewProcess) findViewById(R.id.frame_fv);

		// The sticker canvas reports selection and edit events back to this view, which relays
		// them to stickerStateCallSpreaders.
		sfcView_faces = (StickerCanvasView) findViewById(R.id.img_facial);
		sfcView_faces.startRender();
		sfcView_faces.onShow();
		sfcView_faces.setStickerCallBack(PIPView.this);
		// Created here so the relay methods and addStickerStateCallSpreader find a list from
		// construction on.
		stickerStateCallSpreaders = new ArrayList<StickerStateCallback>();
	}

	private GPUFilterRes currentFilterRes;
	private Bitmap mResourceBmp;
	Bitmap picBitmap;

	/**
	 * Filters mResourceBmp, the unfiltered bmps entry, so changing filters always starts from the
	 * source. The previous filtered copy for that source is recycled and replaced in
	 * mSrc2FilterMap, and the result is shown in the photo window. Nothing happens until a tap,
	 * rotation or mirror has set mResourceBmp and a window is selected.
	 */
	public void setFilter(GPUFilterRes res) {
		currentFilterRes = res;
		// Set the filter to Image
		if (currentFilterRes != null && mResourceBmp != null) {
			if (m_vSel != null) {
				// Detaches the window's image first so it is not holding the filtered bitmap that
				// is recycled just below.
				m_vSel.setImageBitmapWithStatKeep(null);

				if (mSrc2FilterMap.get(mResourceBmp) != null
						&& !mSrc2FilterMap.get(mResourceBmp).isRecycled()) {
					mSrc2FilterMap.get(mResourceBmp).recycle();
				}
				mSrc2FilterMap.remove(mResourceBmp);

				Bitmap filtredBmp = GPUFilter.filterForType(mContext,
						mResourceBmp, currentFilterRes.getFilterType());
				mSrc2FilterMap.put(mResourceBmp, filtredBmp);
				setPictureImageBitmapNoReset(filtredBmp);
			}
		}
	}

	/**
	 * Same order as setFilter: detach, recycle the window's old bitmap found through
	 * getViewBitmap, then show newBmp; bmps itself is not updated.
	 */
	public void setViewBitmapWithKeepStat(int viewPos, Bitmap newBmp) {
		LibMaskImageViewTouch posView = m_vws[viewPos];
		Bitmap bmp = getViewBitmap(posView);

		posView.setImageBitmapWithStatKeep(null);
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
		posView.setImageBitmapWithStatKeep(newBmp);
	}

	/**
	 * Always targets window 1, whatever m_vSel holds, clearing it before setting the new bitmap.
	 */
	public void setPictureImageBitmapNoReset(Bitmap bmp) {
		m_vws[1].setImageBitmapWithStatKeep(null);
		m_vws[1].setImageBitmap(bmp, false);
		m_vws[1].invalidate();
	}

	public void clearDrowRectangle() {
		for (int i = 0; i < m_vwCount; i++) {
			m_vws[i].setDrowRectangle(false);
		}
	}

	/**
	 * Replaces any drawable or bitmap background and keeps bmp as backgroundBitmap, which
	 * restCollageViewAndClearBitmap recycles. A null or recycled bmp clears the image and sets
	 * bgIsBitmap false; backgroundColor stays at -1.
	 */
	public void setBackgroundImageBitmap(Bitmap bmp, boolean isTile) {
		backgroundColor = -1;
		if (mBackgroundDrawable != null) {
			img_bg.setImageDrawable(null);
			mBackgroundDrawable = null;
		}
		if (backgroundBitmap != null) {
			img_bg.setImageBitmap(null);
			BitmapUtil.ourBitmapRecycle(backgroundBitmap, false);
			backgroundBitmap = null;
		}

		if (bmp != null && !bmp.isRecycled()) {
			bgIsBitmap = true;
			backgroundBitmap = bmp;

			// Tiling repeats the bitmap in both directions; getOutputImage reproduces it through
			// createTileBgImage rather than from this drawable.
			if (isTile) {
				BitmapDrawable drawable = new BitmapDrawable(backgroundBitmap);
				drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				drawable.setDither(true);
				drawable.setBounds(0, 0, 1280, 1280);
				img_bg.setImageDrawable(drawable);
			} else {
				img_bg.setImageBitmap(backgroundBitmap);
			}

		} else {
			bgIsBitmap = false;
			img_bg.setImageBitmap(null);
		}

	}

	/**
	 * drawable must be non-null. Its bounds are set to the view's current size, so a call before
	 * layout gives empty bounds until updateGradientBackground runs; a previous bitmap drawable is
	 * recycled.
	 */
	public void setViewGradientBackground(Drawable drawable) {
		backgroundColor = -1;
		if (mBackgroundDrawable != null) {
			recycleDrawable(mBackgroundDrawable);
			mBackgroundDrawable = null;
		}
		if (backgroundBitmap != null) {
			img_bg.setImageBitmap(null);
			BitmapUtil.ourBitmapRecycle(backgroundBitmap, false);
			backgroundBitmap = null;
		}
		backgroundColor = Color.TRANSPARENT;
		mBackgroundDrawable = drawable;
		mBackgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		setMyViewBackgroud(drawable);
	}

	/**
	 * Call after a size change so the drawable's bounds match the new width and height.
	 */
	public void updateGradientBackground() {
		if (mBackgroundDrawable != null) {
			mBackgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
			setMyViewBackgroud(mBackgroundDrawable);
		}
	}

	private void setMyViewBackgroud(Drawable drawable) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			img_bg.setBackgroundDrawable(drawable);
		} else {
			setMyViewBackgroud(img_bg, drawable);
		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setMyViewBackgroud(View v, Drawable drawable16) {
		v.setBackground(drawable16);
	}

	/**
	 * Only a BitmapDrawable's bitmap is recycled; other drawables are left alone.
	 */
	private void recycleDrawable(Drawable dr) {
		if (dr instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) dr).getBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}
	}

	/**
	 * Overrides the layout's own method but colors img_bg instead, after recycling any drawable
	 * background and background bitmap. Passing -1 gives opaque white, since -1 is 0xFFFFFFFF in
	 * ARGB.
	 */
	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = -1;
		if (mBackgroundDrawable != null) {
			recycleDrawable(mBackgroundDrawable);
			mBackgroundDrawable = null;
		}
		if (backgroundBitmap != null) {
			img_bg.setImageBitmap(null);
			BitmapUtil.ourBitmapRecycle(backgroundBitmap, false);
			backgroundBitmap = null;
		}
		backgroundColor = color;

		img_bg.setBackgroundColor(color);

	}

	public void noBg() {
		setBackgroundColor(-1);
	}

	/**
	 * A null res or one named "ori" removes the frame (width 0, null res); any other is sized to
	 * this view's current width and height. tBorderRes then keeps whatever the frame view reports
	 * as current.
	 */
	public void addFrame(FrameBorderRes res) {
		if (res != null && res.getName().compareTo("ori") != 0) {
			imgvwlayout.invalidate();
			mFrameView.width = getWidth();
			mFrameView.height = getHeight();
			mFrameView.changeRes(res);
		} else {
			mFrameView.width = 0;
			mFrameView.changeRes(null);
		}
		tBorderRes = mFrameView.getCurrentRes();
		mFrameView.invalidate();
	}

	public void addFrame(final FrameBorderRes res, int width, int height) {
		if (res != null && res.getName().compareTo("ori") != 0) {
			imgvwlayout.invalidate();
			mFrameView.width = getWidth();
			mFrameView.height = getHeight();
			mFrameView.changeRes(res);
		} else {
			mFrameView.width = 0;
			mFrameView.changeRes(null);
		}
		tBorderRes = mFrameView.getCurrentRes();
		mFrameView.invalidate();

	}

	/**
	 * True while backgroundBitmap is the background; createBgImage tests backgroundBitmap itself,
	 * not this flag.
	 */
	public boolean bgIsBitmap = false;
	private IgnoreRecycleImageView img_bg;
	WBImageRes mImageRes;
	/**
	 * ARGB color used for the solid background and by createBgImage when there is neither a
	 * drawable nor a background bitmap; -1 is opaque white.
	 */
	public int backgroundColor = -1;
	private Bitmap backgroundBitmap;
	private Drawable mBackgroundDrawable;

	/**
	 * Renders the background at output size: a drawable takes precedence, then the background
	 * bitmap through createTileBgImage, then a solid backgroundColor fill. Height follows the
	 * view's aspect, e.g. squareside 1024 with a 1080x1350 view gives r=1.25 and height 1280; a
	 * rounded height of 0 falls back to a square.
	 */
	private Bitmap createBgImage(int squareside) {
		Bitmap bitmap;
		int out_width = squareside;
		float r = (float) mHeight / mWidth;
		int r_height = (int) (out_width * r + 0.5f);
		if (r_height == 0) {
			r_height = squareside;
		}

		if (mBackgroundDrawable != null) {
			bitmap = Bitmap.createBitmap(out_width, r_height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Rect rcB = new Rect();
			rcB.left = 0;
			rcB.right = out_width;
			rcB.top = 0;
			rcB.bottom = r_height;

			// Moves the drawable's bounds to the output size; getOutputImage sets them back to the
			// view size afterwards.
			mBackgroundDrawable.setBounds(rcB);
			mBackgroundDrawable.draw(canvas);

		} else if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			bitmap = createTileBgImage(squareside);
		} else {
			bitmap = Bitmap.createBitmap(out_width, r_height,
					Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			final Paint paint = new Paint();
			paint.setColor(backgroundColor);
			paint.setDither(false);
			final Rect rect = new Rect(0, 0, out_width, r_height);
			canvas.drawRect(rect, paint);
		}
		return bitmap;
	}

	/**
	 * Tile counts are ceiling divisions, so the last partial tile reaches the edge: a 1024-wide
	 * output over a 300-wide tile gives (1024+299)/300 = 4 columns. A SCALE fit type stretches one
	 * copy over the whole area instead. backgroundBitmap must be set and non-empty.
	 */
	private Bitmap createTileBgImage(int squareside) {
		int out_width = squareside;
		float r = (float) mHeight / mWidth;
		int r_height = (int) (out_width * r + 0.5f);

		int srcWidth = backgroundBitmap.getWidth();
		int srcHeight = backgroundBitmap.getHeight();
		int wcount = (squareside + srcWidth - 1) / srcWidth;
		int hcount = (r_height + srcHeight - 1) / srcHeight;

		Bitmap bitmap = Bitmap.createBitmap(squareside, r_height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		if ((mImageRes != null)
				&& (mImageRes.getFitType() == WBImageRes.FitType.SCALE)) {
			Rect rect = new Rect(0, 0, out_width, r_height);
			canvas.drawBitmap(backgroundBitmap, null, rect, null);
		} else {
			for (int idx = 0; idx < wcount; idx++) {
				canvas.drawBitmap(backgroundBitmap, idx * srcWidth, 0, null);
				// Row 0 of each column is drawn just above, so this loop starts at row 1.
				for (int idy = 1; idy < hcount; idy++) {
					canvas.drawBitmap(backgroundBitmap, idx * srcWidth, idy
							* srcHeight, null);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Finds v by identity among the windows, shows b in it and writes b into bmps at the same
	 * clamped index that getViewBitmap reads, so the two stay paired.
	 */
	private void setViewBitmap(View v, Bitmap b, String filename) {
		for (int i = 0; i < m_vwCount; i++) {
			if (m_vws[i] == v) {
				// 更新显示
				m_vws[i].setImageBitmap(b);
				bmps.set(Math.min(i, bmps.size() - 1), b);
				// viewWidth becomes half the new bitmap's width and is passed to Sticker in
				// addSticker. A null bitmap keeps the last width.
				if (b != null) {
					viewWidth = b.getWidth() / 2;
				}
				break;
			}
		}
	}

	int viewWidth = 720;

	/**
	 * Replaces the selected window's bitmap; nothing happens without a selection. The corner
	 * radius is reapplied to every window afterwards.
	 */
	public void setViewBitmap(Bitmap b, String filename) {
		if (m_vSel != null) {
			if (b == null) {
				filename = "";
			}
			setViewBitmap(m_vSel, b, filename);
			changeCornerRadius((int) radius);
		}
	}

	/**
	 * Clears every window and recycles the list from setCollageImages, then zeroes the radius;
	 * bmps, the background and stickers are kept.
	 */
	public void restCollageView() {
		for (int i = 0; i < m_vwCount; i++) {
			m_vws[i].clear();
		}
		if (bitmaps != null) {
			for (Bitmap bitmap : bitmaps) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			bitmaps.clear();
		}

		radius = 0;
	}

	/**
	 * Keeps the list for the free collage and gives every window its first bitmap, so the list
	 * must not be empty.
	 */
	public void setCollageImages(List<Bitmap> bitmaps, boolean isFirstSet) {
		this.bitmaps = bitmaps;

		m_vws[0].setImageBitmap(bitmaps.get(0), isFirstSet, null, 4);
		m_vws[1].setImageBitmap(bitmaps.get(0), isFirstSet, null, 4);
		m_vws[2].setImageBitmap(bitmaps.get(0), isFirstSet, null, 4);

	}

	/**
	 * Reverses changeToFreeCollage, first clearing stickers on the canvas through
	 * clearStickersOnlyFreePuzzzle.
	 */
	public void changeToTemplateCollage() {

		sfcView_faces.clearStickersOnlyFreePuzzzle();

		// Every window comes back, the back and top layers as well as the photo.
		for (int i = 0; i < m_vwCount; i++) {
			m_vws[i].setVisibility(VISIBLE);
		}
	}

	/**
	 * Hides the windows and turns each bitmap from setCollageImages into a white-bordered sticker
	 * placed by the COMPOSE_11 layout for that photo count. setCollageImages and setCollageStyle
	 * must have run, and the layout needs at least as many entries as there are bitmaps.
	 */
	public void changeToFreeCollage() {

		for (int i = 0; i < m_vwCount; i++) {
			m_vws[i].setVisibility(INVISIBLE);
		}
		// Layout positions are scaled by mWidth/306: a 612-pixel view gives r=2, so a position of
		// (100, 50) lands at (200, 100).
		float r = (float) mWidth / 306;
		ComposeManager_Free cf = new ComposeManager_Free();
		List<FrameLayoutInfo_Free> lstff = cf.itemsOfPhotoNumber(
				ComposeManager_Free.FreeComposeType.COMPOSE_11,
				bitmaps.size());

		for (int i = 0; i < bitmaps.size(); i++) {
			ComposeLayoutInfo_Free layoutInfo = lstff.get(0).layoutInfoes
					.get(i);
			Sticker dec = new Sticker(true, i);
			dec.setBitmap(bitmaps.get(i));
			dec.borderColor = Color.WHITE;
			int margin = 20;
			dec.marginBottom = margin;
			dec.marginLeft = margin;
			dec.marginRight = margin;
			dec.marginTop = margin;

			float bmWidth = dec.getBitmap().getWidth();
			float bmHeight = dec.getBitmap().getHeight();
			dec.width = bmWidth ;
			dec.height = bmHeight ;

			Matrix rotateTrans = new Matrix();// 旋转
			Matrix panTrans = new Matrix();// 位移
			Matrix scaleTrans = new Matrix();// 缩放
			float _degree = (float) Math.toDegrees(layoutInfo.rotateRadius);
			rotateTrans.setRotate(_degree);
			int posX = layoutInfo.position.x;
			int posY = layoutInfo.position.y;
			int desX = (int) (posX * r);
			int desY = (int) (posY * r);

			// Centres the bitmap on the scaled position, then shifts it 6 dp right and down.
			int x_radis = (int) (bmWidth / 2);
			int y_radis = (int) (bmHeight / 2);
			float dx = desX - x_radis;
			float dy = desY - y_radis;

			dx += ScreenInfoUtil.dip2px(getContext(), 6);
			dy += ScreenInfoUtil.dip2px(getContext(), 6);

			panTrans.setTranslate(dx, dy);

			RectF rect = new RectF(0, 0, bmWidth, bmHeight);

			// Maps the bitmap rectangle through the rotation to get the rotated bounding box that
			// the fit test below measures.
			Matrix m = new Matrix();
			m.postRotate(_degree, bmWidth / 2, bmHeight / 2);
			m.mapRect(rect);

			int n_bmpWidth = (int) (rect.right - rect.left);
			int n_bmpHeight = (int) (rect.bottom - rect.top);

			// Usable area is the view size less 12 dp on each axis.
			int n_width = mWidth - ScreenInfoUtil.dip2px(getContext(), 12);
			int n_height = mHeight - ScreenInfoUtil.dip2px(getContext(), 12);

			float scale = layoutInfo.scale;
			// The starting scale makes the sticker's unrotated width layout.scale times half the
			// view: a 1080 view, scale 1 and a 540-wide bitmap give 540.5/540 ≈ 1.0.
			scale = (mWidth / 2.0f + 0.5f) * scale / bmWidth;
			float maxScale = scale;

			// shrink until the rotated sticker fits inside the view
			do {
				int scale_half_bmp_width = (int) (n_bmpWidth / 2 * maxScale);
				int scale_half_bmp_height = (int) (n_bmpHeight / 2 * maxScale);

				boolean isWidthFit = false;
				if ((desX - scale_half_bmp_width > 0)
						&& (desX + scale_half_bmp_width < n_width)) {
					isWidthFit = true;
				}

				boolean isHeightFit = false;
				if ((desY - scale_half_bmp_height > 0)
						&& (desY + scale_half_bmp_height < n_height)) {
					isHeightFit = true;
				}

				if (isWidthFit == true && isHeightFit == true) {
					break;
				}
				// Steps down by 0.05; if no step fits, the loop ends at the first value below 0.1
				// and that scale is used.
				maxScale -= 0.05;
			} while (maxScale >= 0.1);

			scaleTrans.setScale(maxScale, maxScale);
			sfcView_faces.addSticker(dec, rotateTrans, panTrans, scaleTrans);
		}
	}

	/**
	 * Callbacks that receive each sticker event this view gets, in the order they were added.
	 */
	private List<StickerStateCallback> stickerStateCallSpreaders;

	/**
	 * Output width is squareside and height follows the view's aspect ratio. Layers go background,
	 * windows, frame, stickers, with intermediate bitmaps recycled once drawn; the finished bitmap
	 * goes to the listener argument, not to the click listener field. mComposeInfo must be set,
	 * and collage info i is drawn from window i.
	 */
	public void getOutputImage(int squareside, onOutputImageListener listener) {
		final Paint paint = new Paint();
		int width = squareside;
		float r = (float) mHeight / mWidth;
		int r_width = width;
		int r_height = (int) (width * r + 0.5f);

		Bitmap background = createBgImage(squareside);

		Bitmap result = Bitmap.createBitmap(r_width, r_height,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(result);

		if (background != null) {
			c.drawBitmap(background, 0, 0, paint);
			if (!background.isRecycled()) {
				background.recycle();
			}
		}
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);

		for (int i = 0; i < mComposeInfo.getCollageInfo().size(); i++) {

			// Collage rects are in the 3060-wide space; getLayoutPosition scales them to the
			// output width.
			Rect r1 = mComposeInfo.getCollageInfo().get(i).GetRect(r);
			Rect r1_612 = getLayoutPosition(width, r1);
			int widht = r1_612.right - r1_612.left;
			int height = r1_612.bottom - r1_612.top;

			Bitmap b1 = (m_vws[i]).getDispalyImage(widht, height);
			if (b1 != null) {
				c.drawBitmap(b1, null, r1_612, paint);
				b1.recycle();
			}

		}
		if (mFrameView != null) {
			Bitmap frmBmp = mFrameView.getBitmap();
			if (frmBmp != null && !frmBmp.isRecycled()) {
				c.drawBitmap(frmBmp, null, new Rect(0, 0, width, r_height),
						new Paint());
				if (frmBmp != null && !frmBmp.isRecycled()) {
					frmBmp.recycle();
				}
			}
		}

		// The sticker layer is stretched from its own size to the whole output.
		Bitmap stickers = sfcView_faces.getResultBitmap();
		final Rect srcRect = new Rect(0, 0, stickers.getWidth(),
				stickers.getHeight());
		final Rect dstRect = new Rect(0, 0, r_width, r_height);
		c.drawBitmap(stickers, srcRect, dstRect, null);
		if (stickers != null && !stickers.isRecycled()) {
			stickers.recycle();
		}
		// createBgImage moved the drawable's bounds to the output size; this restores the
		// on-screen bounds.
		if (mBackgroundDrawable != null) {
			mBackgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
			setMyViewBackgroud(mBackgroundDrawable);
		}
		if (listener != null) {
			listener.onOutputImageFinish(result);
		}
	}

	/**
	 * Tears down the view's image state: window contents, the bitmaps from setCollageImages, the
	 * background bitmap and bitmap drawable, the processed, picture and original bitmaps, stickers
	 * and the cached filtered bitmaps, then the frame view, ending on the white default
	 * background.
	 */
	public void restCollageViewAndClearBitmap() {
		for (int i = 0; i < m_vwCount; i++) {

			if (m_vws[i] != null) {
				m_vws[i].clear();
			}
		}

		if (bitmaps != null) {
			for (Bitmap bitmap : bitmaps) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			bitmaps.clear();
		}

		if (img_bg != null) {
			img_bg.setImageBitmap(null);
		}
		if ((backgroundBitmap != null) && (!backgroundBitmap.isRecycled())) {
			backgroundBitmap.recycle();
		}
		backgroundBitmap = null;
		if (mProcessedBitmap != null) {
			if (!mProcessedBitmap.isRecycled()) {
				mProcessedBitmap.recycle();
			}
			mProcessedBitmap = null;
		}

		if (mBackgroundDrawable instanceof BitmapDrawable) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				img_bg.setBackgroundDrawable(null);
			} else {
				setBackground16(img_bg, null);
			}

			recycleDrawable(mBackgroundDrawable);
		}
		if (picBitmap != null) {
			if (!picBitmap.isRecycled()) {
				picBitmap.recycle();
			}
			picBitmap = null;
		}

		if (m_vOriginalBitmap != null) {
			if (!m_vOriginalBitmap.isRecycled()) {
				m_vOriginalBitmap.recycle();
			}
			m_vOriginalBitmap = null;
		}
		if (borderView != null) {
			borderView = null;
		}
		if (sfcView_faces != null) {
			sfcView_faces.clearStickers();
		}

		// Only the filtered copies are recycled here; the map's keys, the source bitmaps, are not
		// touched by this loop.
		Iterator<Map.Entry<Bitmap, Bitmap>> iter = mSrc2FilterMap.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Bitmap, Bitmap> entry = iter.next();
			Bitmap val = entry.getValue();
			if (val != null && !val.isRecycled()) {
				val.recycle();
			}
		}
		mSrc2FilterMap.clear();
		mFrameView.dispose();
		noBg();
	}

	/**
	 * create bitmap from a view and return it
	 * 
	 * @param v
	 * @return bitmap
	 */
	public static Bitmap loadBitmapFromView(View v, int width, int height) {
		Log.v("lb", "LayoutParams width = " + v.getLayoutParams().width
				+ " height = " + v.getLayoutParams().height);
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		// Lays v out at (0,0) with the given size before drawing, which changes v's own position;
		// v must have layout params, since the log line reads them.
		v.layout(0, 0, width, height);
		v.draw(c);
		return b;
	}

	/**
	 * Scales a rect from the 3060-unit space to width, rounding each value: width 612 gives
	 * sc=0.2, so a rect from x=300 to 800 becomes left 60 and width 100.
	 */
	private Rect getLayoutPosition(int width, Rect rx) {
		float sc = width / 3060.0f;

		int x1 = (int) (rx.left * sc + 0.5f);
		int y1 = (int) (rx.top * sc + 0.5f);
		int rwidth = (int) ((rx.right - rx.left) * sc + 0.5f);
		int rheight = (int) ((rx.bottom - rx.top) * sc + 0.5f);

		Rect r = new Rect();
		r.left = x1;
		r.top = y1;
		r.right = x1 + rwidth;
		r.bottom = y1 + rheight;

		return r;
	}

	/**
	 * Sizes and places each window from the style's collage infos. The vertical scale rc works out
	 * equal to sc (height / (3060 * height / width) = width / 3060), so a 1080-wide view uses
	 * about 0.353 on both axes. Back entries take the window at their own list position, top
	 * entries window 2 and the rest window 1.
	 */
	private void layoutCompose(int height, int width) {
		if (mComposeInfo != null) {
			float rt = height / (float) width;
			float h_612 = 3060 * rt;
			float sc = width / 3060.0f;
			float rc = height / h_612;// scale of height;

			float r = (float) height / width;
			float scale = 1f;

			minnerWidth = 0;
			mouterWidth = mComposeInfo.getCollageInfo().get(0)
					.getOutFrameWidth();
			List<LibCollageInfo> cgInfoList = mComposeInfo.getCollageInfo();
			for (int i = 0; i < cgInfoList.size(); i++) {
				if (cgInfoList.size() >= 1) {
					Path path = null;
					LibCollageInfo cInfo = mComposeInfo.getCollageInfo().get(i);

					Rect r1 = cInfo.GetRect(r);
					int x1 = (int) (r1.left * scale * sc + 0.5f);
					int y1 = (int) (r1.top * scale * rc + 0.5f);
					int width1 = (int) ((r1.right - r1.left) * scale * sc + 0.5f);

					int height1 = (int) ((r1.bottom - r1.top) * scale * rc + 0.5f);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
							width1, height1);
					lp.setMargins(x1, y1, 0, 0);
					lp.gravity = Gravity.LEFT;

					if (cInfo.getIsPIPBackView() == true) {
						m_vws[i].setLayoutParams(lp);
						m_vws[i].setVisibility(VISIBLE);
						m_vws[i].invalidate();
					} else if (cInfo.getIsPIPTopView() == true) {
						// A top entry configures window 2: its mask shape is cleared and replaced;
						// border and shadow images are set only when the info names them, so
						// earlier ones otherwise remain.
						i = 2;
						LibPIPMaskImageView libPIP = (LibPIPMaskImageView) (m_vws[i]);
						m_vws[i].ClearMaskShape();
						if (cInfo.getMaskUri() != null) {
							m_vws[i].setMask(cInfo.getMaskBitmap(getContext()));
						} else {
							m_vws[i].setMask(null);
						}

						if (cInfo.getBorderImageUri() != null) {

							libPIP.setBorderImage(cInfo
									.getBorderImage(getContext()));

						}

						if (cInfo.getShadowImageUri() != null) {
							libPIP.setShadowImage(cInfo
									.getShadowImage(getContext()));
						}

						m_vws[i].setLayoutParams(lp);
						m_vws[i].setVisibility(VISIBLE);
						m_vws[i].invalidate();
					} else {
						// Any other entry sets up the photo window: the info's outline path in
						// view pixels, its mask, corner and frame flags, the stored radius and a
						// reset display matrix.
						i = 1;
						m_vws[i].ClearMaskShape();

						path = cInfo.getPath(sc, rc, r1.left, r1.top, r);

						if (cInfo.getMaskUri() != null) {
							m_vws[i].setMask(cInfo.getMaskBitmap(getContext()));
						} else {
							m_vws[i].setMask(null);
						}

						m_vws[i].setIsCanCorner(cInfo.getIsCanCorner());
						m_vws[i].setIsShowFrame(cInfo.getIsShowFrame());
						m_vws[i].setLayoutParams(lp);
						m_vws[i].setPath(path);
						m_vws[i].resetDisplayMatrix();
						m_vws[i].setRadius((int) radius);
						m_vws[i].setFitToScreen(true);
						m_vws[i].setVisibility(VISIBLE);
						m_vws[i].invalidate();

					}
				} else {
					m_vws[i].setVisibility(INVISIBLE);
				}
			}
		}
	}

	/**
	 * Re-lays out the windows after a border change: a non -1 innerWidth or outerWidth is written
	 * into every collage info before its path is rebuilt. It updates only sizes, path and radius,
	 * leaving masks and images as they are.
	 */
	public void Changelayout(int height, int width, float scale1,
			int innerWidth, int outerWidth) {

		float rt = height / (float) width;
		float h_612 = 3060 * rt;
		float rc = height / h_612;
		float sc = width / 3060.0f;

		float r = (float) height / width;

		float scale = 1.0f;

		int i = 0;
		for (i = 0; i < mComposeInfo.getCollageInfo().size(); i++) {
			if (mComposeInfo.getCollageInfo().size() >= 1) {
				Path path = null;
				LibCollageInfo ci = mComposeInfo.getCollageInfo().get(i);
				if (innerWidth != -1) {
					ci.setInnerFrameWidth(innerWidth);
					minnerWidth = innerWidth;
				}
				if (outerWidth != -1) {
					ci.setOutFrameWidth(outerWidth);
					mouterWidth = outerWidth;
				}
				Rect r1 = mComposeInfo.getCollageInfo().get(i).GetRect(r);
				path = mComposeInfo.getCollageInfo().get(i)
						.getPath(sc, rc, r1.left, r1.top, r);

				int x1 = (int) (r1.left * sc * scale + 0.5f);
				int y1 = (int) (r1.top * rc * scale + 0.5f);
				// Width is the rounded right edge minus the rounded left edge, so rects sharing an
				// edge meet exactly: at sc≈0.353, left 100 and right 200 give x1 35 and width
				// 71-35 = 36, where layoutCompose rounds the width alone to 35.
				int width1 = (int) (r1.right * sc * scale + 0.5f) - x1;
				int height1 = (int) (r1.bottom * rc * scale + 0.5f) - y1;

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						width1, height1);
				lp.setMargins(x1, y1, 0, 0);
				lp.gravity = Gravity.LEFT;

				if (ci.getIsPIPBackView()) {
					m_vws[i].setLayoutParams(lp);
					m_vws[i].setVisibility(VISIBLE);
					m_vws[i].invalidate();
				} else if (ci.getIsPIPTopView()) {
					i = 2;
					m_vws[i].setLayoutParams(lp);
					m_vws[i].setVisibility(VISIBLE);
					m_vws[i].invalidate();
				} else {
					i = 1;
					m_vws[i].setLayoutParams(lp);
					m_vws[i].setPath(path);
					m_vws[i].setRadius((int) getRadius());
					m_vws[i].invalidate();
					m_vws[i].setVisibility(VISIBLE);
				}

			} else {
				m_vws[i].setVisibility(INVISIBLE);
			}
		}
	}

	/**
	 * Uses the size stored by setCollageStyle.
	 */
	public void Changelayout(int proportion, int innerWidth, int outerWidth) {

		Changelayout(mHeight, mWidth, proportion, innerWidth, outerWidth);
	}

	/**
	 * Inverts the value before passing it to the top window: alpha 55 becomes shadow alpha 200, so
	 * a larger input gives a lower shadow alpha.
	 */
	public void ChangeShadowAlpha(int alpha) {
		LibPIPMaskImageView libPIP = (LibPIPMaskImageView) (m_vws[2]);
		libPIP.setShadowAlpha(255 - alpha);
	}

	/**
	 * The image shown is an XOR blend of bmp over a 1024-wide tiling of itself, while
	 * backgroundBitmap keeps bmp for output. A null bmp falls back to white through
	 * setBackgroundColor(-1).
	 */
	public void setBackgroundImageBitmap(Bitmap bmp) {

		if (backgroundBitmap != null) {
			img_bg.setImageBitmap(null);
			BitmapUtil.ourBitmapRecycle(backgroundBitmap, false);
			backgroundBitmap = null;
		}
		if (mBackgroundDrawable instanceof BitmapDrawable) {
			setMyViewBackgroud(null);
			recycleDrawable(mBackgroundDrawable);
			mBackgroundDrawable = null;
		}

		if (bmp != null) {
			bgIsBitmap = true;

			backgroundBitmap = bmp;

			if (backgroundBitmap != null && bgIsBitmap) {
				int squareside = 1024;
				img_bg.setImageBitmap(createXORImage(backgroundBitmap,
						createTileBgImage(squareside)));
			}

		} else {
			bgIsBitmap = false;
			setBackgroundColor(-1);
		}
	}

	/**
	 * Output has src's size. dst is drawn first with the paint's alpha of 240, then src on top in
	 * Porter-Duff XOR mode, which keeps each image mainly where the other is transparent, so areas
	 * where both are opaque come out nearly clear.
	 */
	public Bitmap createXORImage(Bitmap src, Bitmap dst) {
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		int alphaLevel = 240;
		int paintColor = Color.argb(alphaLevel, 255, 255, 255);
		paint.setColor(paintColor);

		paint.setDither(false);
		Canvas canvas2 = new Canvas(output);
		paint.setAntiAlias(true);
		canvas2.drawBitmap(dst, 0, 0, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		canvas2.drawBitmap(src, 0, 0, paint);
		return output;
	}

	/**
	 * Reports mindex rather than position, along with the clicked view's margins and size; the
	 * view's layout params must be FrameLayout params.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 获取 LayoutParams
		if (listener != null) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view
					.getLayoutParams();

			if (lp != null) {
				// 获取 高宽
				if (listener != null) {

					int height = lp.height;
					int width = lp.width;
					int marginLeft = lp.leftMargin;
					int marginTop = lp.topMargin;
					listener.onCollageViewItemClick(view, mindex, marginLeft,
							marginTop, width, height);
				}
			}

		}

	}

	/**
	 * Starts an exchange: the current selection becomes the source, and imgExchanger makes the
	 * next tap in CustomeClick swap bitmaps with it.
	 */
	public void setOriginalView() {

		m_vSelOri = m_vSel;
		setOriginalBitmap(m_vSelOri);
		imgExchanger = true;

	}

	/**
	 * Falls back to window 0 when nothing is selected and keeps that as the selection.
	 */
	public Bitmap getSelBitmap() {
		if (m_vSel == null) {
			m_vSel = m_vws[0];
		}

		return getViewBitmap(m_vSel);
	}

	/**
	 * Matches v by identity against m_vws and returns the bmps entry at the same index, or the last
	 * entry for a window past the end of bmps: with one photo, every window, the photo window 1
	 * among them, pairs with bmps[0]. Returns null when either array is unset or v is not one of
	 * m_vws.
	 */
	private Bitmap getViewBitmap(View v) {
		Bitmap bitmap = null;
		if (m_vws == null || bmps == null) {
			return bitmap;
		}
		for (int i = 0; i < m_vwCount; i++) {
			if (v == m_vws[i]) {
				return bmps.get(Math.min(i, bmps.size() - 1));

			}
		}

		return bitmap;
	}

	/**
	 * Like setViewBitmap, but selects window 0 first when nothing is selected.
	 */
	public void setSelViewBitmap(Bitmap b, String filename) {
		if (m_vSel == null) {
			m_vSel = m_vws[0];
		}
		if (m_vSel != null) {
			if (b == null) {
				filename = "";
			}
			setViewBitmap(m_vSel, b, filename);
			changeCornerRadius((int) radius);
		}
	}

	/**
	 * There is no clamping here, unlike getViewBitmap: a window index at or past bmps' size gives
	 * null.
	 */
	private void setOriginalBitmap(View v) {
		if (m_vws == null || bmps == null) {
			return;
		}
		for (int i = 0; i < m_vwCount; i++) {
			if (v == m_vws[i]) {
				if (i < bmps.size()) {
					m_vOriginalBitmap = bmps.get(i);
				} else {
					m_vOriginalBitmap = null;
				}
				break;
			}
		}

	}

	public void setBitmapList(List<Bitmap> bitmaps) {
		this.bmps = bitmaps;
	}

	/**
	 * Swaps bitmaps between the tapped window v and the exchange source, both in the windows and
	 * in bmps, then leaves exchange mode; tapping the source itself only leaves it. Each bmps
	 * write goes through setExchangeViewBitmap, which reads m_vOriginalBitmap, so that field is
	 * set to the right bitmap before each call.
	 */
	private void ExchangeImage(View v) {
		if (imgExchanger) {
			imgExchanger = false;

			if (v != m_vSelOri) {

				LibMaskImageViewTouch mskvw = (LibMaskImageViewTouch) v;
				LibMaskImageViewTouch mskvwSelOri = m_vSelOri;
				Bitmap b = null;
				m_vOriginalBitmap = getViewBitmap(m_vSelOri);
				b = getViewBitmap(v);
				if (m_vOriginalBitmap != null) {
					mskvw.setImageBitmap(m_vOriginalBitmap, true, null,
							mMaxZoom);
				}
				setExchangeViewBitmap(v);

				mskvw.setlongclickEnable(false);
				if (b != null) {
					mskvwSelOri.setImageBitmap(b, true, null, mMaxZoom);
				}

				// Now holds v's old bitmap, so the second write puts it in the source's slot.
				m_vOriginalBitmap = b;
				setExchangeViewBitmap(m_vSelOri);
				imgExchanger = false;
			}
		}

	}

	/**
	 * Writes m_vOriginalBitmap at the window's own index without clamping, so bmps needs an entry
	 * for that window.
	 */
	private void setExchangeViewBitmap(View v) {
		for (int i = 0; i < m_vwCount; i++) {
			if (v == m_vws[i]) {

				bmps.set(i, m_vOriginalBitmap);
				break;
			}
		}
	}

	private float mMaxZoom = 2.5f;
	@SuppressWarnings("unused")
	private float mMinZoom = 0.3f;

	public int getFrameWidth() {
		return mComposeInfo.getFrameWidth();
	}

	List<LibMaskImageViewTouch> lstmsivt = new ArrayList<LibMaskImageViewTouch>();

	/**
	 * The photo window starts hidden; layoutCompose makes it visible once a style places it.
	 */
	private LibMaskImageViewTouch creatMaskView() {
		LibMaskImageViewTouch msk = new LibMaskImageViewTouch(mContext);
		msk.setFitToScreen(true);
		msk.setVisibility(View.INVISIBLE);
		return msk;
	}

	/**
	 * type 2 means res is a WBColorRes; any other type casts it to WBImageRes, whose TITLE fit
	 * tiles and whose other fits show one copy. mImageRes is kept only for image resources and
	 * read by createTileBgImage.
	 */
	public void setBackground(int type, WBRes res) {
		mImageRes = null;
		if (res != null) {
			if (type == 2) {
				WBColorRes cres = (WBColorRes) res;
				setBackgroundColor(cres.getColorValue());
			} else {
				WBImageRes ires = (WBImageRes) res;
				mImageRes = ires;
				if (ires.getFitType() == WBImageRes.FitType.TITLE) {
					setBackgroundImageBitmap(ires.getLocalImageBitmap(), true);
				} else {
					setBackgroundImageBitmap(ires.getLocalImageBitmap(), false);
				}
			}
		}

	}

	/**
	 * Rotates the selected window's bitmap and puts the result in the window and bmps before
	 * recycling the old one. A cached filtered copy is rotated too, re-keyed under the new source
	 * and shown in the photo window. mResourceBmp then points at the new source so later filters
	 * start from it; a 90-degree turn of a 400x300 bitmap gives 300x400.
	 */
	public void doRotation(float degree) {
		if (m_vSel == null) {
			m_vSel = m_vws[0];
		}
		Bitmap b = getViewBitmap(m_vSel);
		Bitmap fiterBmp = null;
		if (b != null && mSrc2FilterMap.get(b) != null) {
			fiterBmp = mSrc2FilterMap.get(b);
		}

		if (b != null) {
			Matrix matrix = new Matrix();
			// createBitmap fits its result to the transformed bounds, so the pivot affects only
			// the discarded offset.
			matrix.postRotate(degree, getWidth() / 2, getHeight() / 2);

			int width = b.getWidth();
			int height = b.getHeight();
			Bitmap bmptmp = Bitmap.createBitmap(b, 0, 0, width, height, matrix,
					true);

			setViewBitmap(bmptmp, "");
			if (fiterBmp != null) {
				mSrc2FilterMap.remove(b);
			}
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}

			if (fiterBmp != null) {
				Matrix matrix2 = new Matrix();
				matrix2.postRotate(degree, getWidth() / 2, getHeight() / 2);

				int width2 = fiterBmp.getWidth();
				int height2 = fiterBmp.getHeight();
				Bitmap bmp2 = Bitmap.createBitmap(fiterBmp, 0, 0, width2,
						height2, matrix2, true);
				setPictureImageBitmapNoReset(bmp2);
				mSrc2FilterMap.put(bmptmp, bmp2);
				if (fiterBmp != null && !fiterBmp.isRecycled()) {
					fiterBmp.recycle();
				}
			} else {
				// The photo window shows the turned picture too.
				setPictureImageBitmapNoReset(bmptmp);
			}
			mResourceBmp = getSelBitmap();
		}
	}

	/**
	 * Mirrors the selected window's bitmap with the same bookkeeping as doRotation: a vertical
	 * flip followed by a turn of degree. With 180, as the popup passes, (x,y) goes to (x,-y) then
	 * (-x,y), a left-right mirror.
	 */
	public void doReversal(float degree) {
		if (m_vSel == null) {
			m_vSel = m_vws[0];
		}

		Bitmap b = getViewBitmap(m_vSel);

		Bitmap fiterBmp = null;
		if (b != null && mSrc2FilterMap.get(b) != null) {
			fiterBmp = mSrc2FilterMap.get(b);
		}
		if (b != null) {
			Matrix matrix = new Matrix();
			matrix.postScale(1, -1, getWidth() / 2, getHeight() / 2);
			matrix.postRotate(degree, getWidth() / 2, getHeight() / 2);

			int width = b.getWidth();
			int height = b.getHeight();
			Bitmap bmptmp = Bitmap.createBitmap(b, 0, 0, width, height, matrix,
					true);
			if (fiterBmp != null) {
				mSrc2FilterMap.remove(b);
			}
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}

			setViewBitmap(bmptmp, "");

			if (fiterBmp != null) {
				Matrix matrix2 = new Matrix();
				matrix2.postScale(1, -1, getWidth() / 2, getHeight() / 2);
				matrix2.postRotate(degree, getWidth() / 2, getHeight() / 2);

				int width2 = fiterBmp.getWidth();
				int height2 = fiterBmp.getHeight();
				Bitmap bmp2 = Bitmap.createBitmap(fiterBmp, 0, 0, width2,
						height2, matrix2, true);
				setPictureImageBitmapNoReset(bmp2);
				mSrc2FilterMap.put(bmptmp, bmp2);

				if (fiterBmp != null && !fiterBmp.isRecycled()) {
					fiterBmp.recycle();
				}
			} else {
				// The photo window shows the turned picture too.
				setPictureImageBitmapNoReset(bmptmp);
			}
			mResourceBmp = getSelBitmap();
		}
	}

	/**
	 * Filter bar handed to filterListener; null when no bar is open.
	 */
	private LibCollageFilterBarView filter_bottom_bar;// 底部bar

	protected class RotateImgOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			doRotation(90);
		}
	}

	/**
	 * Toggles the filter bar: the first click builds one over mResourceBmp and hands it to
	 * filterListener, and the next disposes and removes it. Without filterListener a click does
	 * nothing.
	 */
	public class FilterImgOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (filterListener != null) {

				if (filter_bottom_bar == null) {

					filter_bottom_bar = new LibCollageFilterBarView(mContext,
							mResourceBmp);
					filterListener.addFilterBar(filter_bottom_bar);

					filter_bottom_bar
							.setOnFilterBarViewListener(new LibCollageFilterBarView.OnFilterBarViewListener() {

								@Override
								public void resourceFilterChanged(WBRes res,
										String type, int rescount,
										int allresourcecount) {
									if (res != null) {
										GPUFilterRes gpuFilterRes = (GPUFilterRes) res;
										setFilter(gpuFilterRes);
									}
								}

								@Override
								public void onFilterBarDisappear() {
									// Closing the bar clears the selected window's rectangle and
									// releases the bar the same way the toggle does.
									m_vSel.setDrowRectangle(false);
									if (null != filter_bottom_bar) {
										filter_bottom_bar.dispose();
										filterListener
												.removeFilterBar(filter_bottom_bar);
										filter_bottom_bar = null;
									}
								}
							});
				} else {

					filter_bottom_bar.dispose();
					filterListener.removeFilterBar(filter_bottom_bar);
					filter_bottom_bar = null;
				}

			}
		}

	}

	protected class MirrorImgOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			doReversal(180);
		}
	}

	/**
	 * Click listener carrying its window index; constructing one also overwrites PIPView's mindex.
	 */
	class OnViewItemListener implements OnClickListener {
		int index;

		public OnViewItemListener(int index) {
			mindex = index;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// 获取 LayoutParams
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v
					.getLayoutParams();

			if (lp != null && listener != null) {
				// 获取 高宽
				int height = lp.height;
				int width = lp.width;
				int marginLeft = lp.leftMargin;
				int marginTop = lp.topMargin;
				listener.onCollageViewItemClick(v, index, marginLeft,
						marginTop, width, height);
			}

		}

	}

	public StickerCanvasView getSfcView_faces() {
		return sfcView_faces;
	}

	public void setSfcView_faces(StickerCanvasView sfcView_faces) {
		this.sfcView_faces = sfcView_faces;
	}

	private List<Bitmap> stickerBitmapList = new ArrayList<Bitmap>();

	StickerCanvasView sfcView_faces;

	/**
	 * Adds a sticker scaled to a third of the view's width, offset by a third of the view's width
	 * and height: a 1080-wide view and a 540-wide sticker give scale 360/540 ≈ 0.67 and offset x
	 * 360. The bitmap is recorded so editButtonClicked can recycle it later.
	 */
	public void addSticker(Bitmap bitmap) {
		Sticker sticker = new Sticker(viewWidth);
		sticker.setBitmap(bitmap);
		float BitmapWidth = sticker.getWidth();
		float ViewWidth = getWidth();
		float scale = ViewWidth / 3f / BitmapWidth;
		Matrix rotateTrans = new Matrix();// 旋转
		Matrix panTrans = new Matrix();// 位移
		Matrix scaleTrans = new Matrix();// 缩放
		scaleTrans.postScale(scale, scale);
		float width = ViewWidth / 3f;
		float height = getHeight() / 3f;
		panTrans.postTranslate(width, height);
		stickerBitmapList.add(bitmap);
		sfcView_faces.addSticker(sticker, rotateTrans, panTrans, scaleTrans);

		sfcView_faces.cancelSelected();
		sfcView_faces.invalidate();
	}

	/**
	 * Sticker last reported by the canvas as selected or pressed; null after editButtonClicked or
	 * noStickerSelected.
	 */
	Sticker mCurrentFace;

	public void addStickerStateCallSpreader(StickerStateCallback callback) {
		if (null != stickerStateCallSpreaders) {
			stickerStateCallSpreaders.add(callback);
		}
	}

	public void clearStickerStateCallSpreader() {
		if (null != stickerStateCallSpreaders) {
			stickerStateCallSpreaders.clear();
		}
	}

	/**
	 * Records the selected sticker and relays the event to every added callback in order.
	 */
	@Override
	public void stickerSelected(Sticker item) {
		mCurrentFace = item;
		if (null != stickerStateCallSpreaders) {
			for (StickerStateCallback call : stickerStateCallSpreaders) {
				call.stickerSelected(item);
			}
		}
	}

	/**
	 * Removes the selected sticker and recycles its bitmap only if addSticker supplied it;
	 * stickers from changeToFreeCollage use the collage bitmaps, which are left alone. Callbacks
	 * are told either way.
	 */
	@Override
	public void editButtonClicked() {
		if (mCurrentFace != null) {
			sfcView_faces.removeCurSelectedSticker();
			// recycle sticker bitmap
			Bitmap bt = mCurrentFace.getBitmap();
			for (int i = 0; i < stickerBitmapList.size(); i++) {
				if (bt == stickerBitmapList.get(i)) {
					stickerBitmapList.remove(bt);
					bt.recycle();
					bt = null;
				}
			}
			mCurrentFace = null;
		}
		if (null != stickerStateCallSpreaders) {
			for (StickerStateCallback call : stickerStateCallSpreaders) {
				call.editButtonClicked();
			}
		}
	}

	@Override
	public void noStickerSelected() {
		mCurrentFace = null;
		if (null != stickerStateCallSpreaders) {
			for (StickerStateCallback call : stickerStateCallSpreaders) {
				call.noStickerSelected();
			}
		}
	}

	@Override
	public void onDoubleClicked() {
		if (null != stickerStateCallSpreaders) {
			for (StickerStateCallback call : stickerStateCallSpreaders) {
				call.onDoubleClicked();
			}
		}
	}

	public int getStickerCount() {
		return (sfcView_faces != null) ? sfcView_faces.getStickersCount() : 0;
	}

	/**
	 * Tracks the pressed sticker without relaying to the callbacks.
	 */
	@Override
	public void onImageDown(Sticker item) {
		mCurrentFace = item;
	}

	/**
	 * Maps a source bitmap from bmps to its filtered copy; setFilter, doRotation and doReversal
	 * keep each entry current, and restCollageViewAndClearBitmap recycles the values.
	 */
	private HashMap<Bitmap, Bitmap> mSrc2FilterMap = new HashMap<Bitmap, Bitmap>();

	// Used to set the drawable as background
	public void setBackgroundBitmapDrawable(Drawable drawable, Bitmap bmp) {
		// Recycles the previous bitmap drawable unless it is the one being set, drops any
		// background bitmap, then sets drawable as img_bg's background; backgroundColor is left
		// unchanged.
		if (mBackgroundDrawable instanceof BitmapDrawable) {
			if (mBackgroundDrawable != drawable)
				recycleDrawable(mBackgroundDrawable);
		}

		img_bg.setImageBitmap(null);
		if (backgroundBitmap != null) {
			img_bg.setImageBitmap(null);
			BitmapUtil.ourBitmapRecycle(backgroundBitmap, false);
			backgroundBitmap = null;
		}
		mBackgroundDrawable = drawable;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			img_bg.setBackgroundDrawable(drawable);
		} else {
			setBackground16(img_bg, drawable);
		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setBackground16(ImageView vw, Drawable drawable) {
		vw.setBackground(drawable);
	}

	/**
	 * Applies to window i for collage info i. Infos that forbid shadows always turn the shadow
	 * off; otherwise the flag is applied, and the color only when enabling.
	 */
	public void setShadow(boolean Shadow, int ShadowColor) {

		if (mComposeInfo != null) {
			for (int i = 0; i < mComposeInfo.getCollageInfo().size(); i++) {

				if (mComposeInfo.getCollageInfo().size() >= 1) {
					LibCollageInfo cInfo = mComposeInfo.getCollageInfo()
							.get(i);
					if (!cInfo.getIsCanShadow()) {

						m_vws[i].setIsUsingShadow(false);
					} else {
						m_vws[i].setIsUsingShadow(Shadow);
						if (Shadow) {
							m_vws[i].setShadowColor(ShadowColor);
						}
					}
					m_vws[i].invalidate();
					m_vws[i].setVisibility(VISIBLE);
				} else {
					m_vws[i].setVisibility(INVISIBLE);
				}

			}
		}
	}

	/**
	 * Same as the two-argument overload, without changing the color.
	 */
	public void setShadow(boolean Shadow) {

		if (mComposeInfo != null) {
			for (int i = 0; i < mComposeInfo.getCollageInfo().size(); i++) {

				if (mComposeInfo.getCollageInfo().size() >= 1) {
					LibCollageInfo cInfo = mComposeInfo.getCollageInfo()
							.get(i);
					if (!cInfo.getIsCanShadow()) {
						m_vws[i].setIsUsingShadow(false);
					} else {
						m_vws[i].setIsUsingShadow(Shadow);
					}
					m_vws[i].invalidate();
					m_vws[i].setVisibility(VISIBLE);
				} else {
					m_vws[i].setVisibility(INVISIBLE);
				}

			}
		}
	}

	/**
	 * Stores the degree and passes it to the window of each collage info; with no infos nothing is
	 * stored.
	 */
	public void setRotationDegree(int degree) {
		for (int i = 0; i < mComposeInfo.getCollageInfo().size(); i++) {

			if (mComposeInfo.getCollageInfo().size() >= 1) {
				mRotaiton = degree;
				m_vws[i].setRotationDegree(degree);

				m_vws[i].invalidate();
				m_vws[i].setVisibility(VISIBLE);
			} else {
				m_vws[i].setVisibility(INVISIBLE);
			}

		}
	}

	public int getRotaitonDegree() {
		return mRotaiton;
	}

	int mShadowValue = 10;

	/**
	 * Stores padding as the shadow value and applies it to each collage info's window by index;
	 * with no infos nothing is stored.
	 */
	public void setShadowValue(int padding) {
		for (int i = 0; i < mComposeInfo.getCollageInfo().size(); i++) {

			if (mComposeInfo.getCollageInfo().size() >= 1) {
				mShadowValue = padding;
				m_vws[i].setChangePadding(padding);

				m_vws[i].invalidate();
				m_vws[i].setVisibility(VISIBLE);
			} else {
				m_vws[i].setVisibility(INVISIBLE);
			}

		}
	}

	public int getShadowValue() {
		return mShadowValue;
	}

	private float mHueValue = 0f;

	/**
	 * Only stores the hue; handleImage applies it.
	 */
	public void setHueValue(float hueValue) {
		mHueValue = hueValue;

	}

	/**
	 * A background drawable (color, gradient or bitmap) gets the hue filter; without one it goes
	 * on img_bg's image instead. img_bg.setBackgroundColor installs a color drawable, so solid
	 * colors take the first branch.
	 */
	public void handleImage() {

		if (img_bg != null && img_bg.getBackground() != null) {
			img_bg.getBackground().setColorFilter(
					ColorFilterGenerator.adjustHue(mHueValue));
			img_bg.invalidate();
		} else {
			img_bg.setColorFilter(ColorFilterGenerator.adjustHue(mHueValue));
			img_bg.invalidate();
		}
	}

	public interface onOutputImageListener {
		public void onOutputImageFinish(Bitmap outputBitmap);
	}

}
