/*
 * Draws a fixed stack of layers: a background color, a background bitmap, a shadow bitmap and a
 * border bitmap, each stretched to fill the view. The same stack can also be rendered offscreen at
 * any size for export. The setters only store values; setShadowAlpha is the only one that
 * invalidates the view. Touch input is ignored. ClearMaskShape recycles the stored bitmaps, so the
 * view effectively owns any bitmap handed to it.
 */
package com.miribex.lib.piplib.resource.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LibPIPMaskImageView extends LibMaskImageViewTouch {

	public LibPIPMaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LibPIPMaskImageView(Context context) {
		super(context);
	}

	/**
	 * Zero means "no fill". Both draw paths skip drawColor when this is 0, so a fully transparent
	 * black can never be set as a fill.
	 */
	int mBackColor = 0;
	public void setBackColor(int color)
	{
		mBackColor = color;
	}
	
    Bitmap mBackImage;
    /**
     * Stores the reference only and does not redraw. The bitmap is later recycled by
     * ClearMaskShape, so the caller must not keep using it after clearing.
     */
    public void setBackImage(Bitmap bmp)
    {
    	mBackImage = bmp;
    }
    
    Bitmap mBorderImage;
    Paint mBorderPaint;
    public void setBorderImage(Bitmap bmp)
    {
    	mBorderImage = bmp;
    }
    
    Bitmap mShadowImage;
    Paint mShadowPaint;
    
    public void setShadowImage(Bitmap bmp)
    {
    	mShadowImage = bmp;
    	
    }
    
	public void setShapeImage(Bitmap bmp)
    {
		mShapeImage = bmp;
    }

	public void setShapeColor(int color)
	{
		mShapeColor = color;
	}

	int mShapeScale = 100;
	public void setShapeScale(int scale)
	{
		mShapeScale = scale;
	}
	
	/**
	 * The paint is created here lazily, so the alpha can be set before the first draw.
	 * Paint.setAlpha takes 0..255.
	 */
	public void setShadowAlpha(int alpha)
	{
		if(mShadowPaint == null)
		{
			mShadowPaint = new Paint();
		}
		
		mAlpha= alpha;
		mShadowPaint.setAlpha(mAlpha);
		
		invalidate();
	}
	
	int mAlpha = 255;
	
	
	
	/**
	 * Returning false declines every gesture, so this view takes no touch handling of its own.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Skips drawing until the view has a real size, for example before layout has run.
			if (getWidth() > 1 && getHeight() > 1) {

				// Draws all layers into an offscreen layer, which restoreToCount then composites
				// onto the view in one step.
				int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
				if(mBackColor != 0)
				{
					canvas.drawColor(mBackColor);
				}
				
				if (mBackImage != null && !mBackImage.isRecycled())
				{
					canvas.drawBitmap(mBackImage, null, new Rect(0,0,getWidth(),getHeight()), null);
				}
			
				// Ensures the shadow has a paint even if setShadowAlpha was never called. A new
				// Paint draws at full opacity.
				if(mShadowPaint == null)
				{
					mShadowPaint = new Paint();
				}
				
				if(mShadowImage != null && !mShadowImage.isRecycled()){
					canvas.drawBitmap(mShadowImage, null, new Rect(0,0,getWidth(),getHeight()), mShadowPaint);
				}
				
				if(mBorderImage!= null && !mBorderImage.isRecycled())
					canvas.drawBitmap(mBorderImage, null, new Rect(0,0,getWidth(),getHeight()), mBorderPaint);
	
			
				canvas.restoreToCount(sc);
			}
		} catch (Exception e) {
				e.printStackTrace();			
		} catch (Throwable e) {
				e.printStackTrace();
		}
}

	
	
	/**
	 * Renders the same layers into a new ARGB_8888 bitmap of the requested size. Any failure,
	 * including an out-of-memory Throwable, yields null. If neither onDraw nor setShadowAlpha has
	 * created mShadowPaint yet, the shadow is drawn with a null paint, at full opacity.
	 */
	@Override
	public Bitmap getDispalyImage(int width, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			Canvas cacheCanvas = new Canvas(bitmap);
			if(mBackColor != 0)
			{
				cacheCanvas.drawColor(mBackColor);
			}
			
			if (mBackImage != null && !mBackImage.isRecycled())
			{
				cacheCanvas.drawBitmap(mBackImage, null, new Rect(0,0,width, height), null);
			}
			
	
			
			if(mShadowImage != null && !mShadowImage.isRecycled())
				cacheCanvas.drawBitmap(mShadowImage, null, new Rect(0,0,width, height), mShadowPaint);
			
			if(mBorderImage!= null && !mBorderImage.isRecycled())
				cacheCanvas.drawBitmap(mBorderImage, null, new Rect(0,0,width, height), null);
			
			return bitmap;
		} catch (Exception e) {
			
		} catch(Throwable ex){
			
		}

		return null;
	}
	
	
	/**
	 * Recycles and drops the three bitmaps and resets the fill color. Nulling the shadow paint
	 * means the next draw recreates it at alpha 255.
	 */
	@Override
	public void ClearMaskShape() {
		
		super.ClearMaskShape();
		
		
		setImageBitmap(null, true);

		if(mBackImage != null && !mBackImage.isRecycled()) {
			mBackImage.recycle();
		}
		mBackImage = null;
		
		if(mBorderImage != null && !mBorderImage.isRecycled()) {
			mBorderImage.recycle();
		}
		mBorderImage = null;
		
		if(mShadowImage != null && !mShadowImage.isRecycled()) {
			mShadowImage.recycle();
		}
		mShadowImage = null;
		
		mBackColor = 0;
		
		mShadowPaint = null;	
		mAlpha = 255;
	
	}
	
	/**
	 * Releases this class's layers before the parent clears its own state.
	 */
	@Override
	public void clear() {
		ClearMaskShape();
		super.clear();
	}
	
	
}
