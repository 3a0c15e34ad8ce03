/*
 * Builds and serves a fixed catalogue of eleven picture-in-picture layout resources, held in an
 * in-memory list that every constructor fills at once through CreatResList. Each resource is a
 * PIPRes carrying three LibCollageInfo entries: a back view, a plain middle region, and a top view
 * whose rectangle repeats the back view and that adds border and shadow image paths. Frame widths
 * and corner radius flow from the constructor into every LibCollageInfo and into each PIPRes
 * through initAssetItem, and rectangles become four LibCollagePoint corners through
 * createPointsList. Callers then read entries by position or by name through the WBManager
 * methods.
 */
package com.miribex.libpip.manager.resource;

import android.content.Context;
import android.graphics.Point;

import com.miribex.lib.piplib.resource.collage.LibCollageInfo;
import com.miribex.lib.piplib.resource.collage.LibCollagePoint;
import com.miribex.lib.piplib.resource.collage.LibCollagePoint.LibCollagePointState;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBImageRes.FitType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class PIPManager implements WBManager
{
	/**
	 * Owned and rebuilt by CreatResList; positions are insertion order, so position 0 is "g3_19",
	 * position 1 is "g3_29", and positions 2 to 10 run "g3_20" to "g3_28".
	 */
	private List<PIPRes> resList = new ArrayList<PIPRes>();
	private Context mContext;

	/**
	 * Uses the defaults: a frame width converted from 10 dp, a radius converted from 0 dp, and the
	 * icons that end in "icon.png" because the background flag is true.
	 */
	public PIPManager(Context context)
	{
		mContext = context;
		
		int Radius = ScreenInfoUtil.dip2px(context, 0);
		int framewidth = ScreenInfoUtil.dip2px(context, 10);
		CreatResList(framewidth, framewidth, Radius, 2, true);
	}
	
	/**
	 * Same defaults as the one-argument constructor, with imgCount passed on to CreatResList.
	 */
	public PIPManager(Context context, int imgCount)
	{
		mContext = context;
		
		int Radius = ScreenInfoUtil.dip2px(context, 0);
		int framewidth = ScreenInfoUtil.dip2px(context, 10);
		CreatResList(framewidth, framewidth, Radius, imgCount, true);
	}
	
	/**
	 * framewidth is passed to CreatResList without a dip2px conversion, so it must already be in
	 * pixels, unlike the 10 dp default the other constructors convert.
	 */
	public PIPManager(Context context, int framewidth, int imgCount)
	{
		mContext = context;
		
		int Radius = ScreenInfoUtil.dip2px(context, 0);
		CreatResList(framewidth, framewidth, Radius, imgCount, true);
	}
	/**
	 * Frame width and radius are derived the same way as in the two-argument constructor; width
	 * and height are accepted and not passed on.
	 */
	public PIPManager(Context context, int imgCount, int width, int height)
	{
		mContext = context;
		
		int Radius = ScreenInfoUtil.dip2px(context, 0);
		int framewidth = ScreenInfoUtil.dip2px(context, 10);
		CreatResList(framewidth, framewidth, Radius, imgCount, true);
	}
	/**
	 * The flag picks which icon each entry gets: false gives each entry "nb_icon.png" in place of
	 * "icon.png".
	 */
	public PIPManager(Context context, boolean isTackBackground)
	{
		mContext = context;
		
		int Radius = ScreenInfoUtil.dip2px(context, 0);
		int framewidth = ScreenInfoUtil.dip2px(context, 10);
		CreatResList(framewidth, framewidth, Radius, 2, isTackBackground);
	}
	
	/**
	 * Points both the icon and the full image at the same asset path, so one file serves as
	 * preview and as layout image. A single framewidth fills the outer, inner and overall frame
	 * widths.
	 */
	protected PIPRes initAssetItem(String name, FitType scaleType, String filename, List<LibCollageInfo> collageInfo,
			int Radius, int index, int framewidth)
	{
		PIPRes item = new PIPRes();
		item.setName(name);
		item.setIconFileName(filename);
		item.setIconType(WBRes.LocationType.ASSERT);
		
		item.setOutFrameWidth(framewidth);
		item.setInnerFrameWidth(framewidth);
		
		item.setCollageInfo(collageInfo);
    item.setRoundRadius(Radius);
    item.setFrameWidth(framewidth);
    
	item.setImageFileName(filename);
	item.setImageType(WBRes.LocationType.ASSERT);
	item.setScaleType(scaleType);
		return item;
	}
	/**
	 * Same as the overload above, and also records bgindex on the item; CreatResList builds every
	 * entry through this overload.
	 */
	protected PIPRes initAssetItem(String name, FitType scaleType, String filename, List<LibCollageInfo> collageInfo,
			int Radius, int index, int framewidth, int bgindex)
	{
		PIPRes item = new PIPRes();
		item.setName(name);
		item.setIconFileName(filename);
		item.setIconType(WBRes.LocationType.ASSERT);
		
		item.setOutFrameWidth(framewidth);
		item.setInnerFrameWidth(framewidth);
		
		item.setCollageInfo(collageInfo);
    item.setRoundRadius(Radius);
    item.setFrameWidth(framewidth);
    item.setBackgroundIndex(bgindex);    
    
	item.setImageFileName(filename);
	item.setImageType(WBRes.LocationType.ASSERT);
	item.setScaleType(scaleType);
		return item;
	}

	/**
	 * Counts whatever the last CreatResList call left, which is 11 after any constructor.
	 */
	@Override
	public int getCount()
	{
		return resList.size();
	}

	@Override
	public PIPRes getRes(int pos)
	{
		// An empty list gives null, but a non-empty list passes pos straight to List.get, so a
		// negative pos or one at or past getCount() throws IndexOutOfBoundsException.
		return (resList != null && resList.size() > 0) ?resList.get(pos):null;
	}

	/**
	 * Linear scan that returns the first entry whose name matches exactly, or null when none does;
	 * with duplicate names only the earliest position is ever found.
	 */
	@Override
	public PIPRes getRes(String name)
	{
		PIPRes res = null;
		for(int i=0;i<resList.size();i++)
		{
			PIPRes r = resList.get(i);
			// String.compareTo returns 0 only for equal strings, so this is an exact,
			// case-sensitive match; a null name argument throws NullPointerException here.
			if(r.getName().compareTo(name) == 0)
			{
				res = r;
				break;
			}
		}
		return res;
	}

	@Override
	public boolean isRes(String name)
	{
		// Returns false for every name without consulting resList, so it cannot be used to test
		// whether getRes(String) will find something.
		return false;
	}
	/**
	 * Each block below builds one entry: three LibCollageInfo objects in the order back view,
	 * middle, top view, each constructed with 10, outterFrameWidth and innerFrameWidth, then
	 * wrapped by initAssetItem with a name, icon path and background index.
	 */
	public void CreatResList(final int innerFrameWidth, int outterFrameWidth, int Radius, int imgCount, boolean isTackground)
	{
		// Clearing first makes a repeated call replace the catalogue rather than append a second
		// copy of all eleven entries.
		resList.clear();
		FitType scaleType;
		String filename;
		// The outer width is the one stored on each PIPRes; the inner width reaches only the
		// LibCollageInfo objects.
		int framewidth = outterFrameWidth;
		// Both initial values are discarded, since every block assigns fresh instances before use.
		LibCollageInfo cInfo = new LibCollageInfo();
		List<LibCollagePoint> lstCollagePoints = new ArrayList<LibCollagePoint>();
		//pip_19
		{
			int index = 0;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			// A new list is needed for each region because each LibCollageInfo is given its own
			// list, and adding to a shared one would put extra corners into earlier regions.
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			// Yields corners (274,336), (2666,336), (2666,2728), (274,2728) for the back view.
			createPointsList(lstCollagePoints, 274, 336, 2666, 2728);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			// The middle region is the only one of the three with neither the back nor the top
			// flag set.
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 545, 464, 2544, 2457);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			// The top view repeats the back rectangle exactly; only its flag and its border and
			// shadow images differ.
			createPointsList(lstCollagePoints, 274, 336, 2666, 2728);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			// Overlay paths sit in the same pip/19/ folder as the icon built below.
			cInfo.setBorderImageUri("pip/19/p_border.png");
			cInfo.setShadowImageUri("pip/19/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/19/";
			// The flag only chooses between two file names in one folder, giving "pip/19/icon.png"
			// or "pip/19/nb_icon.png".
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			// The last argument is the background index; each block passes its own value, here 0.
			resList.add(initAssetItem("g3_19", scaleType, filename, lstCollageInfo, Radius, index, framewidth,0));
		}
		
		//pip_29
		{
			int index = 1;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 257, 332, 2804, 2879);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 470, 412, 2594, 2536);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 257, 332, 2804, 2879);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/29/p_border.png");
			cInfo.setShadowImageUri("pip/29/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/29/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			// Added second, so "g3_29" sits at position 1 even though its folder number is the
			// highest.
			resList.add(initAssetItem("g3_29", scaleType, filename, lstCollageInfo, Radius, index, framewidth,-9));
		}		
		
		//pip_20
		{
			int index = 2;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 173, 375, 2718, 2920);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			// The middle region does not have to be square: here it spans x 401 to 2659 and y 453
			// to 2073.
			createPointsList(lstCollagePoints, 401, 453, 2659, 2073);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 173, 375, 2718, 2920);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/20/p_border.png");
			cInfo.setShadowImageUri("pip/20/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/20/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			resList.add(initAssetItem("g3_20", scaleType, filename, lstCollageInfo, Radius, index, framewidth,1));
		}
		
		//pip_21
		{
			int index = 3;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 483, 449, 2724, 2690);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 529, 489, 2534, 2556);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 483, 449, 2724, 2690);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/21/p_border.png");
			cInfo.setShadowImageUri("pip/21/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/21/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			resList.add(initAssetItem("g3_21", scaleType, filename, lstCollageInfo, Radius, index, framewidth,2));
		}
		
		//pip_22
		{
			int index = 4;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			// With y1 equal to x1 and y2 different from x2 (338 to 2622 wide, 338 to 2672 tall)
			// the back rectangle is not square.
			createPointsList(lstCollagePoints, 338, 338, 2622, 2672);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 802, 504, 2298, 2446);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 338, 338, 2622, 2672);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/22/p_border.png");
			cInfo.setShadowImageUri("pip/22/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/22/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			resList.add(initAssetItem("g3_22", scaleType, filename, lstCollageInfo, Radius, index, framewidth,3));
		}
		
		//pip_23
		{
			int index = 5;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 353, 353, 2716, 2716);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 656, 582, 2492, 2421);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 353, 353, 2716, 2716);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/23/p_border.png");
			cInfo.setShadowImageUri("pip/23/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/23/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			resList.add(initAssetItem("g3_23", scaleType, filename, lstCollageInfo, Radius, index, framewidth,4));
		}
		
		//pip_24
		{
			int index = 6;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 167, 316, 2729, 2877);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 405, 352, 2723, 2798);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 167, 316, 2729, 2877);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/24/p_border.png");
			cInfo.setShadowImageUri("pip/24/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/24/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			resList.add(initAssetItem("g3_24", scaleType, filename, lstCollageInfo, Radius, index, framewidth,5));
		}
		
		//pip_25
		{
			int index = 7;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 493, 515, 2599, 2621);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 507, 531, 2529, 2548);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 493, 515, 2599, 2621);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/25/p_border.png");
			cInfo.setShadowImageUri("pip/25/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/25/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			resList.add(initAssetItem("g3_25", scaleType, filename, lstCollageInfo, Radius, index, framewidth,6));
		}
		
		//pip_26
		{
			int index = 8;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 276, 317, 2779, 2773);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 400, 466, 2679, 2625);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 276, 317, 2779, 2773);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/26/p_border.png");
			cInfo.setShadowImageUri("pip/26/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/26/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			resList.add(initAssetItem("g3_26", scaleType, filename, lstCollageInfo, Radius, index, framewidth,7));
		}
		
		//pip_27
		{
			int index = 9;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 264, 272, 2780, 2788);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 323, 405, 2651, 2692);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 264, 272, 2780, 2788);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/27/p_border.png");
			cInfo.setShadowImageUri("pip/27/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/27/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			resList.add(initAssetItem("g3_27", scaleType, filename, lstCollageInfo, Radius, index, framewidth,8));
		}
		
		//pip_28
		{
			int index = 10;
			scaleType = FitType.TITLE;
			List<LibCollageInfo> lstCollageInfo = new ArrayList<LibCollageInfo>();
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			// y1 of 0 puts the top edge of both the back and the top-view rectangles on the zero
			// line.
			createPointsList(lstCollagePoints, 140, 0, 2936, 2796);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPBackView(true);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 227, 393, 2804, 2663);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			lstCollageInfo.add(cInfo);
			lstCollagePoints = new ArrayList<LibCollagePoint>();
			createPointsList(lstCollagePoints, 140, 0, 2936, 2796);
			cInfo = new LibCollageInfo(lstCollagePoints, 10, outterFrameWidth, innerFrameWidth);
			cInfo.setIsPIPTopView(true);
			cInfo.setBorderImageUri("pip/28/p_border.png");
			cInfo.setShadowImageUri("pip/28/p_shadow.png");
			lstCollageInfo.add(cInfo);
			
			filename = "pip/28/";
			if(isTackground)
				filename += "icon.png";
			else
				filename += "nb_icon.png";
			
			// Last entry, so after any full build getCount() is 11 and getRes(10) returns "g3_28".
			resList.add(initAssetItem("g3_28", scaleType, filename, lstCollageInfo, Radius, index, framewidth,9));
		}

	}
	
	
	/**
	 * Appends, rather than replaces, four corners in the order (x1,y1), (x2,y1), (x2,y2), (x1,y2),
	 * which goes top-left, top-right, bottom-right, bottom-left when x1 < x2 and y1 < y2. The
	 * caller must pass an empty list if it wants exactly one rectangle.
	 */
	private void createPointsList(List<LibCollagePoint> lstCollagePoints, int x1, int y1, int x2, int y2)
	{
		lstCollagePoints.add(initCollagePoint(x1, y1));// 1
		lstCollagePoints.add(initCollagePoint(x2, y1));// 2
		lstCollagePoints.add(initCollagePoint(x2, y2));// 3
		lstCollagePoints.add(initCollagePoint(x1, y2));// 4
	}

	/**
	 * Stores the given Point as is, without scaling, together with the two axis states.
	 */
	protected LibCollagePoint initCollagePoint(Point point, LibCollagePointState xState,
			LibCollagePointState yState) {
		LibCollagePoint cp = new LibCollagePoint();
		cp.setOriPoint(point);
		cp.setXState(xState);
		cp.setYState(yState);
		return cp;
	}

	/**
	 * Builds a fresh Point from the coordinates, then sets both axis states; no scaling is
	 * applied.
	 */
	protected LibCollagePoint initCollagePoint(int x, int y,
			LibCollagePointState xState, LibCollagePointState yState) {
		LibCollagePoint cp = new LibCollagePoint();
		Point point = new Point(x, y);
		cp.setOriPoint(point);
		cp.setXState(xState);
		cp.setYState(yState);
		return cp;
	}

	/**
	 * Multiplies each coordinate by the fixed factor and rounds by adding 0.5 before truncation,
	 * so x = 100 gives 298.828 + 0.5 = 299.328, stored as 299.
	 */
	protected LibCollagePoint initCollagePoint1024(int x, int y) {
		float scale = 2.9882812f;
		LibCollagePoint cp = new LibCollagePoint();
		Point point = new Point((int) (x * scale + 0.5f),
				(int) (y * scale + 0.5f));
		cp.setOriPoint(point);
		return cp;
	}

	/**
	 * With a scale of 1.0 the rounding leaves non-negative coordinates unchanged, so
	 * createPointsList gets points that match its arguments exactly. A negative input moves one
	 * step toward zero: -3 becomes -2.5, which truncates to -2.
	 */
	protected LibCollagePoint initCollagePoint(int x, int y)
	{
		float scale = 1.0f;
		LibCollagePoint cp = new LibCollagePoint();
		Point point = new Point((int) (x * scale + 0.5f),
				(int) (y * scale + 0.5f));
		cp.setOriPoint(point);
		return cp;
	}
	/**
	 * Scales like the two-argument initCollagePoint1024 and also records whether the point lies on
	 * the outer rectangle's line.
	 */
	protected LibCollagePoint initCollagePoint1024(int x, int y, boolean isOutRectLinePoint)
	{
		float scale = 2.9882812f;
		LibCollagePoint cp = new LibCollagePoint();
		Point point = new Point((int) (x * scale + 0.5f),
				(int) (y * scale + 0.5f));
		cp.setIsOutRectLinePoint(isOutRectLinePoint);
		cp.setOriPoint(point);
		return cp;
	}

	/**
	 * Unscaled counterpart of the method above: the coordinates pass through the 1.0 scale
	 * unchanged for non-negative values, and the outer-line flag is set on the point.
	 */
	protected LibCollagePoint initCollagePoint(int x, int y, boolean isOutRectLinePoint)
	{
		float scale = 1.0f;
		LibCollagePoint cp = new LibCollagePoint();
		Point point = new Point((int) (x * scale + 0.5f),
				(int) (y * scale + 0.5f));
		cp.setIsOutRectLinePoint(isOutRectLinePoint);
		cp.setOriPoint(point);
		return cp;
	}

}
