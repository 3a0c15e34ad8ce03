/*
 * Edits one picture placed inside a picture-in-picture template. It reads a uri from the launching
 * intent, crops that image to a size picked by getCollageCropSize, and hands the resulting bitmap
 * list to PIPView. From there, the bottom bar opens one tool panel at a time (template, frame,
 * adjust, background, filter, sticker, label) inside ly_sub_function, and sliders go into
 * seekbarlayout. resetBottomBar is the shared teardown that most panel openers call first, and
 * each opener treats a non-null panel field as "open", so a second tap closes it. Sharing renders
 * the view through PIPView.getOutputImage into shareBitmap and passes it to onShareClick, which,
 * like the ad, pad and bottom-item methods, is a hook whose default does nothing. onDestroy
 * recycles every bitmap the activity holds.
 */
package com.miribex.libpip.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.libpip.R;
import com.miribex.libpip.SysConfig;
import com.miribex.libpip.filter.LibCollageFilterBarView;
import com.miribex.libpip.frame.res.FrameBorderRes;
import com.miribex.libpip.manager.resource.PIPManager;
import com.miribex.libpip.manager.resource.PIPRes;
import com.miribex.libpip.resource.background.BgRes;
import com.miribex.libpip.resource.background.GradientRes;
import com.miribex.libpip.view.PIPView;
import com.miribex.libpip.view.PIPView.onFilterClickListener;
import com.miribex.libpip.view.PIPView.onOutputImageListener;
import com.miribex.libpip.widget.background.CollageBackgroundView;
import com.miribex.libpip.widget.background.NewBgManager;
import com.miribex.libpip.widget.collage.CommonBarView;
import com.miribex.libpip.widget.collage.CommonBarView.OnCommonClickedListener;
import com.miribex.libpip.widget.collage.OnKeyDownViewAction;
import com.miribex.libpip.widget.collage.TemplateTopBar;
import com.miribex.libpip.widget.collage.TemplateTopBar.OnTemplateTopBarListener;
import com.miribex.libpip.widget.collage.ViewShadowBar;
import com.miribex.libpip.widget.collage.ViewTemplateAdjust;
import com.miribex.libpip.widget.collage.ViewTemplateAdjust.OnCropSeekBarChangeListener;
import com.miribex.libpip.widget.collage.ViewTemplateBottomBar;
import com.miribex.libpip.widget.collage.ViewTemplateBottomBar.OnTemplateBottomBarItemClickListener;
import com.miribex.libpip.widget.collage.ViewTemplateBottomBar.TemplateBottomItem;
import com.miribex.libpip.widget.collage.ViewTemplateFilter;
import com.miribex.libpip.widget.collage.ViewTemplateFrame;
import com.miribex.libpip.widget.collage.ViewTemplateHorizonList;
import com.miribex.libpip.widget.collage.ViewTemplateHorizonList.OnTemplateChangedListener;
import com.miribex.libpip.widget.gradient.GradientBarView;
import com.miribex.libpip.widget.gradient.GradientBarView.OnGradientBgChangedListener;
import com.miribex.libsticker.StickerLibChooseView;
import com.miribex.libsticker.StickerLibChooseView.OnStickerChooseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.instatextview.resource.FontRes;
import org.aurona.instatextview.resource.manager.FontManager;
import org.aurona.instatextview.textview.AndroidBug5497Workaround;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.bitmap.AsyncBitmapCropExecute;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.OnBitmapCropListener;
import org.aurona.lib.filter.cpu.normal.FastBlurFilter;
import org.aurona.lib.filter.gpu.GPUFilterType;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBImageRes.FitType;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.WBRes.LocationType;
import org.aurona.lib.sticker.enumoperations.StickerTypeOperation;
import org.aurona.lib.sticker.enumoperations.StickerTypeOperation.StickerType;
import org.aurona.lib.sticker.resource.manager.CommonStickersManager;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.widget.colorgradient.ColorGradientDialogView;

/**
 * Implements three listeners: PIPView's filter-click listener (addFilterBar, removeFilterBar),
 * CommonBarView's click listener (CommonClicked) and the template list's change listener
 * (onTemplateChanged).
 */
public class TemplatePIPActivity extends FragmentActivityTemplate implements onFilterClickListener, OnCommonClickedListener, OnTemplateChangedListener {

    /**
     * onKeyDown asks this action first before doing its own back handling; resetBottomBar sets it
     * to null, so it only applies to the panel that is currently open.
     */
    OnKeyDownViewAction mViewOnKeyDownAction;//Back button  OnKeyDown Main View Handle
    private LibCollageFilterBarView mFilteBar;
    private TemplateTopBar viewTemplateTopBar;
    private ViewTemplateBottomBar viewTemplateBottomBar1;
    private ViewTemplateFrame mViewTplFrame;
    private ViewTemplateAdjust mViewTplAdjust;
    private ViewTemplateFilter mViewTplFilter;
    private StickerLibChooseView mViewStickerBar;
    private CollageBackgroundView mViewbgBar;
    private CommonBarView common_bar;
    private RelativeLayout ly_sub_function;
    private ViewTemplateHorizonList tmplateHorizonListView;
    private String useFrameString = "";               // Frame Name Using in This Action
    /**
     * Set to "template_" plus the resource name in onTemplateChanged and read when sharing.
     */
    private String useTemplateString = "";             // Template Name Using in This Action
    /**
     * Filled in onCreate with the single intent uri, even when that uri is null, so its size is
     * one by the time initView checks it.
     */
    List<Uri> uris;
    private PIPManager mtlManager;
    private PIPView tlView;
    private TextView txtmessage;
    private Uri imageUri;
    /**
     * Shadow on/off state, flipped by CommonClicked mode 4, cleared by resetPic and re-applied
     * after each template change.
     */
    private boolean isUseShadow = false;
    /**
     * True when the template list shows templates that bring their own background, false when it
     * shows frames; resetBottomBar sets it back to true, and onTemplateItemClicked compares it
     * with its argument to decide whether a tap closes or switches the list.
     */
    private boolean mIsTackBackground = true;
    int sys_img_quality = 960;                // Global Variable

    /**
     * Compared with the request code in onActivityResult to recognise a sticker pick.
     */
    private int STICKER_REQUEST_CODE = 291;

    /**
     * Pixel width of the screen, and pixel height left over after initView subtracts the dp
     * reserved for the bars; changeScale sizes the picture area from both.
     */
    int screenWidth;                          // Global Screen
    int screenHeight;
    // Bottom Submenu show whether
    boolean isBottomOperationViewShow = false;

    int intCollageIndex = 0;
    /**
     * Owned here: recycled before each new share and in onDestroy.
     */
    Bitmap shareBitmap = null;
    /**
     * When non-null, onResume and changeScale re-apply this frame to tlView.
     */
    FrameBorderRes borderRes = null;                 //Template Frame Resource

    /**
     * Pixel size of tlView as computed by initView or changeScale; passed to setCollageStyle and
     * addFrame so the template is laid out at this size.
     */
    int containerHeight =0;            // Template Container
    private int containerWidth;
    /**
     * Height-to-width ratio of the picture area. CommonClicked mode 1 cycles it 1 → 4/3 → 3/4 → 1.
     * Its exact float comparisons work because each value is assigned from the same 4f / 3f or 3f
     * / 4f expression it is later compared with.
     */
    float screenscale = 1.0f;          // Default scale is 1

    /**
     * Length in milliseconds of the slide-up animation used for each panel.
     */
    int animationDuration = 300;                   // Default aim is 300
    boolean sharing = false;                 // Share Action Started

    private EnumAd adSetting = EnumAd.TopAD;
    /**
     * Bottom margin, in dp, given to ly_sub_function so that panels sit above the bottom bar;
     * fitforPad raises it to 80 on tablets.
     */
    private int mBottomBarHeightDp = 50;

    private InstaTextView instaTextView;

    //gauss blur
    private SeekBar blurSeekBar;
    /**
     * Shadow strength slider; CommonClicked removes it before handling any mode and recreates it
     * when shadow is turned on.
     */
    private SeekBar shadowSeekBar;
    private ViewShadowBar shadowColorSeekBar;
    /**
     * Holds the blur and shadow sliders, separate from ly_sub_function; resetBottomBar empties it.
     */
    private FrameLayout seekbarlayout;
    /**
     * Non-null while the gradient bar is shown; onCommonGradientColorClickImpl only builds a new
     * bar when this is null.
     */
    private GradientBarView mGradientBarView;

    /**
     * Index of the next bitmap AsyncLoopGpuFilter will filter; it must be set to 0 before the
     * first call.
     */
    int mCurrentFilterProcessPos = 0;

    /**
     * Filtered copy of the first source bitmap that is shown in tlView; recycled before it is
     * replaced and again in onDestroy.
     */
    Bitmap mfilterBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before any findViewById, and initView comes before the layout
        // methods below, because they read collage_image_container and tlView, which initView
        // assigns.
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before content is added, so this line
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pip_activity_template);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        //Get Phone System Info
        SysConfig.getDeviceMemoryInfo(this);
        Intent it = getIntent();
        // The uri may come as a Parcelable extra or as a String extra; when the string form is
        // present it replaces the Parcelable one.
        imageUri = it.getParcelableExtra("uri");
        String uriString = it.getStringExtra("uri");
        if (uriString != null) {
            imageUri = Uri.parse(uriString);
        }
        uris = new ArrayList<Uri>();
        uris.add(imageUri);
        // Loads the typeface of every font the FontManager knows and gives the whole list to
        // InstaTextView before the text view is wired up below.
        List<Typeface> tfList = new LinkedList<Typeface>();
        FontManager fManager = new FontManager();
        final int count = fManager.getCount();
        for (int i = 0; i < count; i++) {
            FontRes res = fManager.getRes(i);
            Typeface tf = (Typeface) res.getFontTypeface(this);
            tfList.add(tf);
        }
        InstaTextView.setTfList(tfList);
        initView();
        LinearLayout adBanner = (LinearLayout) findViewById(R.id.ad_banner);
        // The banner starts empty; loadAdView fills it only on the TopAD branch.
        adBanner.removeAllViews();

        //Get Target Quality Size
        int cropSize = getCollageCropSize(sys_img_quality, 3);
        if (imageUri != null) {
            // Decoding runs through AsyncBitmapCropExecute, so mSrcBitmaps stays null until the
            // callback. Every method that reads it has to allow for null until then.
            AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri, cropSize, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    mSrcBitmaps = new ArrayList<Bitmap>();
                    // A failed crop gives null and leaves the list empty, as with no picture.
                    if (bitmap != null) {
                        mSrcBitmaps.add(bitmap);
                    }
                    loadBitmaps();
                }
            });
        } else {
            // getSwapBitmap is an empty hook; unless a subclass fills mSrcBitmaps there,
            // loadBitmaps sees null and shows the "not exist" toast.
            getSwapBitmap();
            loadBitmaps();
        }

        instaTextView = (InstaTextView) findViewById(R.id.instaTextView);
        AndroidBug5497Workaround.assistActivity(this);
        // Connects the text view to tlView's sticker canvas so that text is drawn with the
        // stickers, and registers it for sticker state calls; onDestroy clears that registration.
        instaTextView.getShowTextView().setStickerCanvasView(tlView.getSfcView_faces());
        tlView.addStickerStateCallSpreader(instaTextView.getShowTextView());
        // The default getAdSetting returns NoAD, so withoutAdView runs unless a subclass overrides
        // it; BottomAD matches neither branch and leaves the layout as inflated.
        if (getAdSetting() == EnumAd.NoAD) {
            withoutAdView();
        } else if (getAdSetting() == EnumAd.TopAD) {
            resizeToTopAd();
            loadAdView(adBanner);
        }

        // fitforPad runs after resizeToTopAd, so on a tablet with a top ad its 80dp banner top
        // margin replaces the 50dp set there.
        fitBottomBar();
        fitforPad();

    }
    /**
     * Reads the file path and orientation for the uri through the content resolver, decodes the
     * file down to the crop size, and rotates the bitmap by the stored orientation when that is
     * non-zero. It returns null when the query gives no row or no path. For example, orientation
     * "90" turns a 700x500 bitmap into a 500x700 one.
     */
    private Bitmap getImage(Uri mImageCaptureUri) {
        //Get Target Quality Size
        int cropSize = getCollageCropSize(sys_img_quality, 3);

        Bitmap bitmap = null;
            /*拿到照片信息，并获取旋转角度*/
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(mImageCaptureUri, null, null, null, null);
        String filePath = null;
        String orientation = null;
        if (null != cursor&&cursor.moveToFirst()) {
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            orientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            cursor.close();
            if (filePath != null) {
                bitmap = BitmapUtil.sampeZoomFromFile(filePath, cropSize);
                int angle = 0;
                // A missing or empty orientation counts as zero degrees, so no rotation happens.
                if (null != orientation && !"".equals(orientation)) {
                    angle = Integer.parseInt(orientation);
                }
                if (angle != 0) {
                    // 下面的方法主要作用是把图片转一个角度，也可以放大缩小等
                    Matrix m = new Matrix();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    m.setRotate(angle); // 旋转angle度
                    Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);// 从新生成图片
                    // createBitmap may return the source itself, so the source is recycled only
                    // when a separate rotated bitmap was produced.
                    if (bitmap != bitmap1 && null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return bitmap1;
                }else{
                    return bitmap;
                }
            }

        }

        return bitmap;
    }

    /**
     * Hook for supplying source bitmaps when the intent has no uri; the default does nothing.
     */
    public void getSwapBitmap() {
    }

    /**
     * Shows a toast when no bitmap was decoded. Otherwise it applies the first template and opens
     * the template list; that list opens rather than toggles because tmplateHorizonListView is
     * still null at this point.
     */
    public void loadBitmaps() {
        if (mSrcBitmaps == null ||mSrcBitmaps.size() < 1)
        {
            Toast.makeText(this, "Image is not exist!", Toast.LENGTH_LONG).show();
        }else {

            withTemplateAndCollage();
            onTemplateItemClicked(true);
        }
    }

    /**
     * Does anything only when isPadScreen returns true and ads sit on top; both defaults rule this
     * out. It makes both bars 80dp tall and sets mBottomBarHeightDp to 80, so every panel opened
     * later uses the taller margin.
     */
    private void fitforPad() {

        if (isPadScreen() && getAdSetting() == EnumAd.TopAD) {
            FrameLayout.LayoutParams lf_viewTemplateTopBar = (FrameLayout.LayoutParams) viewTemplateTopBar.getLayoutParams();
            lf_viewTemplateTopBar.height = ScreenInfoUtil.dip2px(this, 80);
            viewTemplateTopBar.fitforPad();


            RelativeLayout.LayoutParams lf_viewTemplateBottomBar1 = (RelativeLayout.LayoutParams) viewTemplateBottomBar1.getLayoutParams();

            lf_viewTemplateBottomBar1.height = ScreenInfoUtil.dip2px(this, 80);
            viewTemplateBottomBar1.fitforPad();


            RelativeLayout.LayoutParams lf_seekbarlayout = (RelativeLayout.LayoutParams) seekbarlayout.getLayoutParams();

            lf_seekbarlayout.bottomMargin = ScreenInfoUtil.dip2px(this, 180);

            View ad_banner = findViewById(R.id.ad_banner);
            RelativeLayout.LayoutParams lf_ad_banner = (RelativeLayout.LayoutParams) ad_banner.getLayoutParams();
            lf_ad_banner.topMargin = ScreenInfoUtil.dip2px(this, 80);
            lf_ad_banner.height = ScreenInfoUtil.dip2px(this, 100);
            mBottomBarHeightDp = 80;

        }
    }

    /**
     * Hides the bottom bar items returned by getBottomBarUnShowItems; the default null leaves
     * every item shown.
     */
    private void fitBottomBar() {
        List<TemplateBottomItem> items = getBottomBarUnShowItems();
        if (items != null) {
            viewTemplateBottomBar1.setUnShowItems(items);
        }
    }

    /**
     * Hook that receives the rendered share bitmap from onTopShareClick; the default does nothing.
     */
    public void onShareClick(Bitmap result) {

    }

    /**
     * Hook for filling the banner; the default returns false and adds nothing.
     */
    public boolean loadAdView(LinearLayout adBanner) {
        return false;
    }

    /**
     * Hook choosing the ad layout; the default NoAD drives onCreate down the withoutAdView branch.
     */
    public EnumAd getAdSetting() {
        return EnumAd.NoAD;
    }

    /**
     * Hook for tablet layout; the default false makes fitforPad a no-op.
     */
    public boolean isPadScreen() {
        return false;
    }

    /**
     * Hook listing bottom bar items to hide; null means hide none.
     */
    public List<TemplateBottomItem> getBottomBarUnShowItems() {
        return null;
    }

    @Override
    protected void onResume() {
        // Android calls onActivityResult before onResume when returning from another activity, so
        // the two flags set there are read here, acted on once and then cleared.
        super.onResume();

        //Reset Frame
        if (borderRes != null) {
            tlView.addFrame(borderRes);

        }
        // Re-applies the frame and gradient background when the activity comes back to the
        // foreground.
        tlView.updateGradientBackground();

        //Reset  Image Adjust
        if (mSrcBitmaps != null) {
            if (mtlManager != null) {
                if (tlView != null) {
                    // Setting the rotation to its own current value makes tlView apply it again.
                    tlView.setRotationDegree(tlView.getRotaitonDegree());
                }
            }
        }

        //Reset Adjust Select Function
        if (updateStickerBarFlag) {
            // Result code 256 from the started activity reopens the sticker panel; 257 reopens the
            // background panel.
            resetBottomBar();
            onStickerItemClicked();
            updateStickerBarFlag = false;
        }

        if (updatebgBarFlag) {
            resetBottomBar();
            onTemplateBgItemClicked();
            updatebgBarFlag = false;
        }

    }

    /**
     * Set by onActivityResult and consumed in onResume.
     */
    private boolean updateStickerBarFlag;
    private boolean updatebgBarFlag;

    /**
     * Picks the crop size from the image count and whether the device is low on memory.
     *
     * @param sys_img_quality
     * @param imageNum
     * @return
     */
    public int getCollageCropSize(int sys_img_quality, int imageNum) {
        // Crop size falls as the image count rises, and low-memory devices get a smaller size. For
        // example, imageNum 3 gives 700, or 500 on a low-memory device, and any count outside 1–9
        // gives 612 either way.
        int cropResolution;
        boolean isNotLowMemory = true;
        // For MultiMemoryDevice
        if ( SysConfig.isLowMemoryDevice) {
            isNotLowMemory = false;
        }
        switch (imageNum) {
            case 1:
                cropResolution = isNotLowMemory ? 960 : 800;
                break;
            case 2:
                cropResolution = isNotLowMemory ? 800 : 600;
                break;
            case 3:
                cropResolution = isNotLowMemory ? 700 : 500;
                break;
            case 4:
                cropResolution = isNotLowMemory ? 600 : 400;
                break;
            case 5:
                cropResolution = isNotLowMemory ? 520 : 340;
                break;
            case 6:
                cropResolution = isNotLowMemory ? 460 : 300;
                break;
            case 7:
                cropResolution = isNotLowMemory ? 450 : 300;
                break;
            case 8:
                cropResolution = isNotLowMemory ? 430 : 280;
                break;
            case 9:
                cropResolution = isNotLowMemory ? 400 : 260;
                break;
            default:
                cropResolution = 612;

                break;
        }

        return cropResolution;
    }

    // Init  Components
    private void initView() {
        // ly_sub_function is the container every tool panel is added to and removed from; its
        // bottom margin is changed per panel.
        ly_sub_function = (RelativeLayout) findViewById(R.id.ly_sub_function);

        seekbarlayout = (FrameLayout) findViewById(R.id.seekbarlayout);
        // Template manager
        if (uris.size() > 1) {
            mtlManager = new PIPManager(this, uris.size());
        }
        // Initial ViewTemplateBottomBar
        viewTemplateBottomBar1 = (ViewTemplateBottomBar) findViewById(R.id.viewTemplateBottomBar2);
        // Maps each bottom bar item to its panel opener; each opener toggles its own panel and
        // closes any other one first.
        viewTemplateBottomBar1.setOnTemplateBottomBarItemClickListener(new OnTemplateBottomBarItemClickListener() {
            @Override
            public void OnTemplateBottomBarItemClick(TemplateBottomItem itemId) {                           //Template Adjust Function data
                if (itemId == TemplateBottomItem.Template) {
                    onTemplateItemClicked(true);
                }
                //Image Adjust Function data
                else if (itemId == TemplateBottomItem.Adjust) {
                    onAdjustItemClicked();
                }
                //Background  Function notify
                else if (itemId == TemplateBottomItem.Background) {
                    onTemplateBgItemClicked();
                }
                //Image Add Label DATA
                else if (itemId == TemplateBottomItem.label) {
                    onLabelItemClicked();
                }
                //Filter Function  View shown
                else if (itemId == TemplateBottomItem.Filter) {
                    onFilterItemClicked();
                }
                //Sticker  View  data
                else if (itemId == TemplateBottomItem.Sticker) {
                    onStickerItemClicked();
                }
                //Frame Function View Shown
                else if (itemId == TemplateBottomItem.Frame) {
                    // Opens or closes the frame list. When the list is now open, the common bar is
                    // added beside it. When the frame list was already open, resetBottomBar has
                    // set the list to null, so the common bar is not added and both end up closed.
                    onTemplateItemClicked(false);
                    if (tmplateHorizonListView != null) {
                        onBottomCommonClick();
                    }
                }
            }

        });

        // TStatusBar Initial
        viewTemplateTopBar = (TemplateTopBar) findViewById(R.id.templateTopBar);
        //Top  Share   function ICON handle;
        viewTemplateTopBar.setOnTemplateTopBarListener(new OnTemplateTopBarListener() {
            @Override
            public void onTopItemClick(TemplateTopBar.TemplateTopBarType itemId) {
                // Only the share item is handled; other top bar items do nothing.
                if (itemId == TemplateTopBar.TemplateTopBarType.TOP_SHARE) {
                    onTopShareClick();

                }
            }
        });

        // Back Button
        mViewBack = findViewById(R.id.ly_back_container);
        // The on-screen back control always goes to the exit confirmation, unlike the back key,
        // which first closes an open panel.
        mViewBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackImpl();

            }
        });
        // PIPView
        tlView = (PIPView) findViewById(R.id.templateView);
        tlView.setFilterOnClickListener(this);
        txtmessage = (TextView) findViewById(R.id.txtmessage);
        // The swap-image hint is hidden when there is just one image.
        if (uris != null && uris.size() == 1) {
            txtmessage.setVisibility(View.INVISIBLE);

        }

        // A tap hides the hint; a long press shows it again only when more than one uri exists.
        tlView.mItemlistener = new PIPView.OnItemClickListener() {
            @Override
            public void ItemClick(View view, String strfilename) {
                txtmessage.setVisibility(View.INVISIBLE);
            }
        };
        tlView.mItemLonglistener = new PIPView.OnItemLongClickListener() {
            @Override
            public void ItemLongClick(View view, int mode, String strfilename) {
                String strmsg = getString(R.string.exchangeimage);
                txtmessage.setText(strmsg);
                if (uris != null && uris.size() != 1) {
                    txtmessage.setVisibility(View.VISIBLE);
                }
            }
        };
        collage_image_container = findViewById(R.id.collage_image_container);

        // Dp reserved for the bars around the picture: 175 base, plus 50 with ads, plus 110 on a
        // tablet. For example, a 640dp-tall phone with no ads leaves 465dp, which is then
        // converted to pixels.
        int useHeightDp = 175;
        if (getAdSetting() != EnumAd.NoAD) {
            useHeightDp += 50;
        }
        if (SysConfig.isPadScreenMode(this)){
            useHeightDp += 110;
        }
        screenHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - useHeightDp);

        screenWidth = ScreenInfoUtil.screenWidth(this);
        final FrameLayout.LayoutParams ly;
        // Makes the picture area a square that fits the space. If the remaining height is greater
        // than the width it is width by width, otherwise height by height. For example, width 1080
        // and screenHeight 1395 give 1080x1080. The + 0.5f rounds to the nearest pixel.
        if (screenHeight > (int) (screenWidth * 1 + 0.5f)) {
            ly = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            ly.width = screenWidth;
            ly.height = (int) (screenWidth * 1 + 0.5f);
            screenscale = 1;
            containerWidth = ly.width;
            containerHeight = ly.height;
        } else {
            ly = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            ly.width = (int) (screenHeight * 1 + 0.5f);
            ly.height = (int) (screenHeight * 1);
            screenscale = 1f;
            containerWidth = ly.width;
            containerHeight = ly.height;
        }
    }

    // Set Main View Height  Value
    protected void changeViewHeight(int height) {
        // Bottom margin is the given height plus 100dp when SysConfig reports ads shown, plus 50dp
        // otherwise; tablet mode adds 30dp at the bottom and 80dp at the top.
        RelativeLayout.LayoutParams lf_image = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
        if (SysConfig.isShowAd(this)) {
            if (lf_image != null) {
                lf_image.bottomMargin = ScreenInfoUtil.dip2px(this, height + 100);
            }
        } else {
            if (lf_image != null) {
                lf_image.bottomMargin = ScreenInfoUtil.dip2px(this, height + 50);
            }
        }
        if (SysConfig.isPadScreenMode(this)) {
            lf_image.bottomMargin += ScreenInfoUtil.dip2px(this, 30);
            lf_image.topMargin += ScreenInfoUtil.dip2px(this, 80);
        }
        collage_image_container.setLayoutParams(lf_image);

    }

    /**
     * Layout for a banner at the top: the picture sits 110dp from the top and 120dp from the
     * bottom, panels sit 50dp up, sliders sit 105dp up, and the banner sits 50dp down and is made
     * visible.
     */
    protected void resizeToTopAd() {
        RelativeLayout.LayoutParams lf_image = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
        if (lf_image != null) {
            lf_image.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
            lf_image.topMargin = ScreenInfoUtil.dip2px(this, 110);
        }
        View ly_sub_function = findViewById(R.id.ly_sub_function);
        RelativeLayout.LayoutParams lf_ly_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
        if (lf_ly_sub_function != null) {
            lf_ly_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, 50);
        }

        View ly_seekbar = findViewById(R.id.seekbarlayout);
        RelativeLayout.LayoutParams lf_ly_seekbar = (RelativeLayout.LayoutParams) ly_seekbar.getLayoutParams();
        if (lf_ly_seekbar != null) {

            lf_ly_seekbar.bottomMargin = ScreenInfoUtil.dip2px(this, 105);
        }

        // Only the slider layout is re-set here. The other params are changed in place, which
        // takes effect because this runs from onCreate before the first layout pass.
        ly_seekbar.setLayoutParams(lf_ly_seekbar);
        View viewTemplateBottomBar1 = findViewById(R.id.viewTemplateBottomBar2);
        RelativeLayout.LayoutParams lf_viewTemplateBottomBar1 = (RelativeLayout.LayoutParams) viewTemplateBottomBar1.getLayoutParams();
        if (lf_viewTemplateBottomBar1 != null) {
            lf_viewTemplateBottomBar1.bottomMargin = ScreenInfoUtil.dip2px(this, 0);
        }
        View ad_banner = findViewById(R.id.ad_banner);
        RelativeLayout.LayoutParams lf_ad_banner = (RelativeLayout.LayoutParams) ad_banner.getLayoutParams();
        if (lf_ad_banner != null) {

            lf_ad_banner.topMargin = ScreenInfoUtil.dip2px(this, 50);
        }
        ad_banner.setVisibility(View.VISIBLE);
    }

    /**
     * Same arrangement without a banner: the picture keeps a 120dp bottom margin and the sliders
     * move to 120dp up.
     */
    protected void withoutAdView() {
        //Main view value set
        RelativeLayout.LayoutParams lf_image = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
        if (lf_image != null) {
            lf_image.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
        }
        View ly_sub_function = findViewById(R.id.ly_sub_function);
        RelativeLayout.LayoutParams lf_ly_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
        if (lf_ly_sub_function != null) {

            lf_ly_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, 50);
        }

        View ly_seekbar = findViewById(R.id.seekbarlayout);
        RelativeLayout.LayoutParams lf_ly_seekbar = (RelativeLayout.LayoutParams) ly_seekbar.getLayoutParams();
        if (lf_ly_seekbar != null) {

            lf_ly_seekbar.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
        }

        ly_seekbar.setLayoutParams(lf_ly_seekbar);

        View viewTemplateBottomBar1 = findViewById(R.id.viewTemplateBottomBar2);
        RelativeLayout.LayoutParams lf_viewTemplateBottomBar1 = (RelativeLayout.LayoutParams) viewTemplateBottomBar1.getLayoutParams();
        if (lf_viewTemplateBottomBar1 != null) {
            lf_viewTemplateBottomBar1.bottomMargin = ScreenInfoUtil.dip2px(this, 0);
        }

        View ad_banner = findViewById(R.id.ad_banner);
        // INVISIBLE keeps the banner's space in the layout; it is only not drawn.
        ad_banner.setVisibility(View.INVISIBLE);
    }


    /**
     * Hook that returns false by default.
     */
    public boolean loadAdmobNormalAd(LinearLayout adBanner) {
        return false;
    }

    // Template Adjust AndCollageView
    public List<Bitmap> mSrcBitmaps;
    /**
     * Holds the image used for a swap; not read by the methods in this file.
     */
    public Bitmap mSwapBitmap;
    PIPRes mTemplateRes;
    private View collage_image_container;
    private View mViewBack;

    /**
     * Holds 291, the same value as STICKER_REQUEST_CODE.
     */
    static final int FILTER_REQUEST_CODE = 291;
    /**
     * Applies the manager's first template to tlView at the container size, then passes the source
     * bitmaps. A background index of -1 means the template has no background; any other index
     * selects NewBgManager resource index + 5, so index 2 loads resource 7.
     */
    private void withTemplateAndCollage() {
        if (mtlManager == null) {
            mtlManager = new PIPManager(this, 3);
        }
        PIPRes tlRes = mtlManager.getRes(0);
        if (tlRes == null) {
            HashMap<String, String> TemName = new HashMap<String, String>();
            TemName.put("TemplateResIsNull", "TemplateResIsNull_" + mSrcBitmaps.size());
        }
        // tlView.imagecount must be set before setCollageStyle, which lays out that many image
        // slots.
        if (tlRes != null && mSrcBitmaps.size() > 0) {
            tlView.imagecount = mSrcBitmaps.size();
            tlView.setCollageStyle(tlRes, containerHeight, containerWidth);
            tlView.setBitmapList(mSrcBitmaps);
            tlView.setCollageImages(mSrcBitmaps, true);

            if (tlRes.getBackgroundIndex() != -1) {
                // mIsTackBackground is true here, either from its initial value or after
                // resetBottomBar.
                if (mIsTackBackground) {
                    NewBgManager nManager = new NewBgManager(this, 1);
                    tlView.setBackground(1, nManager.getRes(tlRes.getBackgroundIndex() + 5));
                }
            }
        }
    }

    // Template Adjust Function   OnTemplateChangedListener
    @Override
    public void onTemplateChanged(Bitmap bmp, WBRes res) {

        // The cast holds for both lists, because onTemplateItemClicked gives either mtlManager or
        // a new PIPManager to the list.
        PIPRes tlRes = (PIPRes) res;
        useTemplateString = "template_" + res.getName();
        tlView.setCollageStyle(tlRes, containerHeight, containerWidth);
        // A new template starts unrotated and gets the current shadow setting again.
        tlView.setRotationDegree(0);
        tlView.setShadow(isUseShadow);
        if (tlRes.getBackgroundIndex() != -1) {
            if (mIsTackBackground) {
                // -9 marks a blurred background
                if (tlRes.getBackgroundIndex() == -9) {
                    // onBlurClicked applies the blur at mBlurProgress and adds a slider, which is
                    // then removed at once, so a blur template gets its blur without a visible
                    // slider.
                    onBlurClicked();
                    if (blurSeekBar != null) {
                        blurSeekBar.destroyDrawingCache();
                        seekbarlayout.removeView(blurSeekBar);
                        blurSeekBar = null;
                    }
                } else {
                    NewBgManager nManager = new NewBgManager(this, 1);
                    // Same index + 5 mapping as in withTemplateAndCollage.
                    tlView.setBackground(1, nManager.getRes(tlRes.getBackgroundIndex() + 5));
                }
            }
        }
    }

    /**
     * Tears down whatever panel is open. It empties both containers, disposes each panel and sets
     * its field to null, so the next opener's null check reads "closed". It also recycles the
     * filter preview, clears the bottom bar selection and back action, and sets mIsTackBackground
     * to true. Most openers call this first, so at most one panel is up at a time.
     */
    public void resetBottomBar() {
        ly_sub_function.removeAllViews();
        seekbarlayout.removeAllViews();
        blurSeekBar = null;
        shadowColorSeekBar = null;
        if (mViewTplAdjust != null) {
            mViewTplAdjust = null;
        }
        mGradientBarView = null;
        if (tmplateHorizonListView != null) {
            // Any exception or error from dispose is caught and dropped, so the rest of the
            // teardown still runs.
            try {
                tmplateHorizonListView.dispose();
                tmplateHorizonListView = null;
            } catch (Exception e) {
            } catch (Throwable e) {
            }
        }
        if (mViewTplFrame != null) {
            mViewTplFrame.dispose();
            mViewTplFrame = null;
        }
        if (mViewStickerBar != null) {
            mViewStickerBar.dispose();
            mViewStickerBar = null;
        }
        if (mViewbgBar != null) {
            mViewbgBar.dispose();
            mViewbgBar = null;
        }
        if (common_bar != null) {
            common_bar = null;
        }
        if (mViewTplFilter != null) {
            mViewTplFilter.dispose();
            mViewTplFilter = null;
        }

        if (mFilteBar != null) {
            mFilteBar.dispose();
            mFilteBar = null;
        }
        // The preview image belonged to the filter bar that was just disposed, so it is recycled
        // with it.
        if (mFilterShowBitmap != null && !mFilterShowBitmap.isRecycled()) {
            mFilterShowBitmap.recycle();
        }
        mFilterShowBitmap = null;
        viewTemplateBottomBar1.resetSelectorStat();
        isBottomOperationViewShow = false;
        mViewOnKeyDownAction = null;
        mIsTackBackground = true;
    }

    /**
     * Toggles the template list (true) or the frame list (false). If the same kind is already open
     * it closes; otherwise it tears down any panel and opens the requested kind. For example, with
     * templates open, tapping Frame sees a different flag and switches to the frame list.
     */
    public void onTemplateItemClicked(boolean blnIsTackBackground) {
        if (tmplateHorizonListView != null && mIsTackBackground == blnIsTackBackground) {
            if (mIsTackBackground) {
                viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Template, false);
            } else {
                viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Frame, false);
            }
            resetBottomBar();
        } else {
            resetBottomBar();
            mIsTackBackground = blnIsTackBackground;
            isBottomOperationViewShow = true;
            if (mIsTackBackground) {
                viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Template, true);
            } else {
                viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Frame, true);
            }
            // The list is created fresh on each open and removed by resetBottomBar on close.
            tmplateHorizonListView = new ViewTemplateHorizonList(this, null);
            LayoutParams lf = (LayoutParams) tmplateHorizonListView.getLayoutParams();
            int height = ScreenInfoUtil.dip2px(this, 70);
            if (lf == null) {
                lf = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            }
            tmplateHorizonListView.setLayoutParams(lf);

            // Slides the 70dp panel up from its own height below to its resting place over
            // animationDuration.
            final Animation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
            myAnimation_Translate.setDuration(animationDuration);
            ly_sub_function.addView(tmplateHorizonListView);

            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
            if (blnIsTackBackground) {
                // Templates come from the shared mtlManager. Frames come from a separate
                // PIPManager built with false, which is passed to the list each time it opens.
                tmplateHorizonListView.setManager(mtlManager);
            } else {
                PIPManager manager = new PIPManager(this, false);
                tmplateHorizonListView.setManager(manager);
            }
            tmplateHorizonListView.setOnTemplateChangedListener(this);
            tmplateHorizonListView.startAnimation(myAnimation_Translate);
        }
    }

    //Template Adjust Function
    public void onAdjustItemClicked() {
        if (mViewTplAdjust != null) {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Adjust, false);
        } else {
            resetBottomBar();
            isBottomOperationViewShow = true;
            viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Adjust, true);

            mViewTplAdjust = new ViewTemplateAdjust(this);
            LayoutParams lf = (LayoutParams) mViewTplAdjust.getLayoutParams();
            int height = ScreenInfoUtil.dip2px(this, 80);
            if (lf == null) {
                lf = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            }

            mViewTplAdjust.setLayoutParams(lf);

            final Animation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
            myAnimation_Translate.setDuration(animationDuration);
            ly_sub_function.addView(mViewTplAdjust);

            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
            mViewTplAdjust.setOuterValue((int) tlView.getOuterWidth());
            mViewTplAdjust.setInnerValue((int) tlView.getInnerWidth());
            mViewTplAdjust.mListener = new OnCropSeekBarChangeListener() {
                @Override
                public void progressChanged(int mode, int progress) {
                    if (mode == 1) {
                        // Mode 1 relayouts with the progress and twice the progress, then sets the
                        // current rotation again so the relayout keeps it.
                        tlView.Changelayout(progress, -1, progress * 2);
                        tlView.setRotationDegree(tlView.getRotaitonDegree());
                    } else if (mode == 2) {
                        tlView.ChangeShadowAlpha(progress);
                    } else if (mode == 3) {
                        // Corner radius is given in dp and converted to pixels here.
                        int progressDp = ScreenInfoUtil.dip2px(TemplatePIPActivity.this, progress);
                        tlView.changeCornerRadius(progressDp);
                    } else {
                        int progressDp = progress;
                        // snap values near the middle to no rotation
                        if (progress >= 13 && progress <= 17) {
                            progressDp = 15;
                        }
                        tlView.setRotationDegree(progressDp - 15);
                    }

                }
            };
            mViewTplAdjust.startAnimation(myAnimation_Translate);
        }
    }

    //Template Background  function
    public void onTemplateBgItemClicked() {
        if (mViewbgBar != null) {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Background, false);
        } else {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Background, true);
            isBottomOperationViewShow = true;
            mViewbgBar = new CollageBackgroundView(this, null);
            int height = ScreenInfoUtil.dip2px(this, 120);

            Animation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
            myAnimation_Translate.setDuration(animationDuration);

            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);

            ly_sub_function.addView(mViewbgBar);

            mViewbgBar.setOnNewBgItemClickListener(new CollageBackgroundView.OnNewBgItemClickListener() {
                @Override
                public void onBgChanged(WBRes res, int position) {
                    if (blurSeekBar != null) {
                        blurSeekBar.destroyDrawingCache();
                        seekbarlayout.removeView(blurSeekBar);
                        blurSeekBar = null;
                    }

                    if (res instanceof WBColorRes) {
                        WBColorRes colorRes = (WBColorRes) res;

                        tlView.setBackgroundColor(colorRes.getColorValue());

                    } else if (res instanceof GradientRes) {
                        GradientRes gRes = (GradientRes) res;
                        tlView.setViewGradientBackground(gRes.getGradientDrawable());
                    } else if (res instanceof BgRes) {
                        // BgRes is a WBImageRes, as the assignment below shows. The selection is
                        // copied into a new BgRes bound to this activity, carrying its file name,
                        // and its location and fit type when these are ASSERT/CACHE or
                        // TITLE/SCALE.
                        WBImageRes imgRes = (WBImageRes) res;

                        WBImageRes wbImageRes = new BgRes();
                        wbImageRes.setContext(TemplatePIPActivity.this);
                        wbImageRes.setImageFileName(imgRes.getImageFileName());


                        if (imgRes.getImageType() == LocationType.ASSERT) {
                            wbImageRes.setImageType(LocationType.ASSERT);
                        } else if (imgRes.getImageType() == LocationType.CACHE) {
                            wbImageRes.setImageType(LocationType.CACHE);
                        }

                        if (imgRes.getFitType() == WBImageRes.FitType.TITLE) {
                            wbImageRes.setScaleType(FitType.TITLE);
                        } else if (imgRes.getFitType() == WBImageRes.FitType.SCALE) {
                            wbImageRes.setScaleType(FitType.SCALE);
                        }
                        // Within the image resources, the first position starts blur from the
                        // first photo, the second opens the gradient bar, and the rest become
                        // image backgrounds.
                        if (position == 0) {
                            //Gause Blur
                            onBlurClicked();
                        } else if (position == 1) {
                            onCommonGradientColorClickImpl();
                        } else {
                            tlView.setBackground(1, wbImageRes);
                        }

                    }
                }

                @Override
                public void onBgImageSeekbarChanged(float value) {

                }
            });
            mViewbgBar.startAnimation(myAnimation_Translate);
        }
    }


    //Sticker Lib  Function
    public void onStickerItemClicked() {
        resetBottomBar();
        viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Sticker, true);
        isBottomOperationViewShow = true;

        mViewStickerBar = new StickerLibChooseView(this, null);
        LayoutParams lf = (LayoutParams) mViewStickerBar.getLayoutParams();
        int height = ScreenInfoUtil.screenHeight(this);
        if (lf == null) {
            lf = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        mViewStickerBar.setLayoutParams(lf);

        final Animation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        myAnimation_Translate.setDuration(animationDuration);
        ly_sub_function.addView(mViewStickerBar);

        RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
        lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, 0);

        this.mViewStickerBar.setOnStickerChooseListener(new OnStickerChooseListener() {


            @Override
            public void onStickerChoose(WBRes res) {
                WBImageRes imgRes = (WBImageRes) res;

                imgRes.getImageBitmap(TemplatePIPActivity.this, new WBImageRes.OnResImageLoadListener() {
                    @Override
                    public void onImageLoadFinish(Bitmap bitmap) {
                        // At 8 stickers the new one is refused with a toast and the chooser stays
                        // open; otherwise the sticker is added and the chooser closes.
                        if (tlView.getStickerCount() >= 8) {
                            String toastText = getResources().getString(R.string.max_sticker_toast);
                            Toast.makeText(TemplatePIPActivity.this, toastText, Toast.LENGTH_LONG).show();
                        } else {
                            tlView.addSticker(bitmap);
                            if (mViewStickerBar != null) {
                                ly_sub_function.removeView(mViewStickerBar);
                                mViewStickerBar.dispose();
                            }
                            mViewStickerBar = null;

                            viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Sticker, false);
                        }


                    }

                    @Override
                    public void onImageLoadFaile() {
                        // A failed load closes the chooser the same way a success does, then shows
                        // a toast.
                        if (mViewStickerBar != null) {
                            ly_sub_function.removeView(mViewStickerBar);
                            mViewStickerBar.dispose();
                        }
                        mViewStickerBar = null;

                        viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Sticker, false);

                        Toast.makeText(TemplatePIPActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            public void onClose() {
                if (mViewStickerBar != null) {
                    ly_sub_function.removeView(mViewStickerBar);
                    mViewStickerBar.dispose();
                }
                mViewStickerBar = null;

                viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Sticker, false);
            }
        });
    }


    //Add text label
    public void onLabelItemClicked() {
        resetBottomBar();
        viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.label, true);

        if (instaTextView != null) {
            instaTextView.addText();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.label, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }
    private Bitmap mFilterShowBitmap;

    /**
     * Filters a list one bitmap at a time through callbacks. Each result goes into tlView at the
     * same index and replaces that entry in mSrcBitmaps after the old bitmap is recycled, then the
     * next index is started. The caller must set mCurrentFilterProcessPos to 0 and show the
     * process dialog first, and bmps must be index-aligned with mSrcBitmaps. With two bitmaps,
     * positions 0 and 1 are filtered and position 2 dismisses the dialog.
     */
    public void AsyncLoopGpuFilter(final List<Bitmap> bmps, final GPUFilterRes res) {
        if (mCurrentFilterProcessPos >= bmps.size()) {
            dismissProcessDialog();
        } else {
            Bitmap bmp = bmps.get(mCurrentFilterProcessPos);
            GPUFilterType type = res.getFilterType();
            GPUFilter.asyncFilterForType(this, bmp, type, new OnPostFilteredListener() {
                @Override
                public void postFiltered(Bitmap result) {
                    tlView.setViewBitmapWithKeepStat(mCurrentFilterProcessPos, result);
                    Bitmap bmp = mSrcBitmaps.get(mCurrentFilterProcessPos);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    mSrcBitmaps.set(mCurrentFilterProcessPos, result);
                    mCurrentFilterProcessPos++;
                    AsyncLoopGpuFilter(bmps, res);
                }
            });
        }
    }

    /**
     * Toggles the filter bar. Its preview thumbnail is decoded from the asset "filter/mm.jpg" and
     * recycled by resetBottomBar.
     */
    public void onFilterItemClicked() {
        if (mFilteBar != null) {
            resetBottomBar();
        } else {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Filter, true);
            isBottomOperationViewShow = true;
            mFilterShowBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "filter/mm.jpg");
            mFilteBar = new LibCollageFilterBarView(this, mFilterShowBitmap);
            mFilteBar.setOnFilterBarViewListener(new LibCollageFilterBarView.OnFilterBarViewListener() {

                @Override
                public void onFilterBarDisappear() {
                }

                @Override
                public void resourceFilterChanged(WBRes res, String type, int count, int pos) {
                    // With no picture loaded there is nothing to filter.
                    if (mSrcBitmaps == null || mSrcBitmaps.size() < 1) {
                        return;
                    }
                    mCurrentFilterProcessPos = 0;
                    GPUFilterRes gpuRes = (GPUFilterRes) res;
                    showProcessDialog();
                    // The previous filtered copy is recycled unless it is the source bitmap
                    // itself, so the source is never recycled here.
                    if (mfilterBitmap != null && !mfilterBitmap.isRecycled()&&mfilterBitmap != mSrcBitmaps.get(0)) {
                        mfilterBitmap.recycle();
                        mfilterBitmap = null;
                    }
                    // Each selection filters the unchanged first source, not the last result, so
                    // filters replace each other rather than stacking.
                    mfilterBitmap = GPUFilter.filterForType(TemplatePIPActivity.this, mSrcBitmaps.get(0), gpuRes.getFilterType());
                    tlView.setPictureImageBitmapNoReset(mfilterBitmap);

                    dismissProcessDialog();
                }
            });

            LayoutParams lf = (LayoutParams) mFilteBar.getLayoutParams();

            int height = ScreenInfoUtil.dip2px(this, 70);

            if (lf == null) {
                lf = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            }
            mFilteBar.setLayoutParams(lf);

            ly_sub_function.addView(mFilteBar);
        }
    }

    @Override
    public void addFilterBar(RelativeLayout layout) {
        FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) layout.getLayoutParams();


        if (lf == null) {
            int height = ScreenInfoUtil.dip2px(this, 60);
            lf = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        lf.gravity = Gravity.CENTER;
        layout.setLayoutParams(lf);
        resetBottomBar();
        ly_sub_function.addView(layout);
        RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
        lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);

    }

    @Override
    public void removeFilterBar(RelativeLayout layout) {
        ly_sub_function.removeView(layout);
    }

    //Bottom  Menu Function  Realize
    private void onBottomCommonClick() {
        if (common_bar != null) {
            resetBottomBar();

            common_bar = null;
        } else {
            // The open frame list stays; the bar is shown beside it.
            if (mIsTackBackground) {
                resetBottomBar();
            }
            if (common_bar == null) {
                common_bar = new CommonBarView(this);
                common_bar.setOnCommonClickedListener(this);
            }

            isBottomOperationViewShow = true;
            LayoutParams lf = (LayoutParams) common_bar.getLayoutParams();
            if (lf == null) {

                lf = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }


            // The bar is added and animated only when it is not already a child of
            // ly_sub_function.
            int idx = ly_sub_function.indexOfChild(common_bar);

            if (idx < 0) {
                int height = ScreenInfoUtil.dip2px(this, 70);

                final Animation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
                myAnimation_Translate.setDuration(animationDuration);
                ly_sub_function.addView(common_bar, lf);

                RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
                lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
                common_bar.startAnimation(myAnimation_Translate);
            }
            viewTemplateBottomBar1.setInSelectorStat(TemplateBottomItem.Frame, true);
        }

    }

    // Image handle:Recyle Image
    @Override
    protected void onDestroy() {

        if (tlView != null) {
            tlView.clearStickerStateCallSpreader();
            tlView.restCollageViewAndClearBitmap();
            if (tlView.bmps != null) {
                for (int i = 0; i < tlView.bmps.size(); i++) {

                    Bitmap bmp_t = tlView.bmps.get(i);
                    if (bmp_t != null && !bmp_t.isRecycled()) {
                        bmp_t.recycle();
                    }
                }
            }
        }
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }
        if (mSrcBitmaps != null) {
            for (int i = 0; i < mSrcBitmaps.size(); i++) {
                if (mSrcBitmaps.get(i) != null && !mSrcBitmaps.get(i).isRecycled()) {
                    mSrcBitmaps.get(i).recycle();
                }
            }
            mSrcBitmaps.clear();
            mSrcBitmaps = null;
        }
        if (mfilterBitmap != null && !mfilterBitmap.isRecycled()) {
            mfilterBitmap.recycle();
            mfilterBitmap = null;
        }

        if (mFilterShowBitmap != null && !mFilterShowBitmap.isRecycled()) {
            mFilterShowBitmap.recycle();
        }
        mFilterShowBitmap = null;
        resetBottomBar();

        super.onDestroy();
    }

    // Handle Back Click Event
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // for text input handle
            if (instaTextView != null && instaTextView.backKey()) {
                return false;
            }
            if (mViewOnKeyDownAction != null && mViewOnKeyDownAction.onMyKeyDown(keyCode, event)) {
                return false;
            }

            if (isBottomOperationViewShow) {
                resetBottomBar();
            } else {
                onBackImpl();
            }
        }

        return false;
    }

    /**
     * Shows the process dialog, recycles any earlier share bitmap, and asks tlView for an image at
     * the "middle" quality size. The result is stored in shareBitmap and passed to onShareClick
     * 100ms later.
     */
    private void onTopShareClick() {
        showProcessDialog();
        sharing = true;
        //Frame Using Info
        if (useFrameString != null && useFrameString != "") {
            HashMap<String, String> FrameName = new HashMap<String, String>();
            FrameName.put("FrameUse", useFrameString);
        }
        if (useTemplateString != null && useTemplateString != "") {
            HashMap<String, String> TemName = new HashMap<String, String>();
            TemName.put("TemplateUse", useTemplateString);
        }

        int squaresize = SysConfig.getImageQuality("middle");
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }
        tlView.getOutputImage(squaresize, new onOutputImageListener() {

            @Override
            public void onOutputImageFinish(Bitmap bmp) {                             //Get ResultBitmap

                shareBitmap = bmp;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onShareClick(shareBitmap);
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A sticker pick is handled only on RESULT_OK with the sticker request code.
        if (resultCode == RESULT_OK && requestCode == STICKER_REQUEST_CODE) {
            onStickerPickReturn(data);
        }
        // Both flags are cleared on every result and set again only by codes 256 and 257, so a
        // stale flag never reopens a panel.
        updatebgBarFlag = false;
        updateStickerBarFlag = false;
        if (resultCode == 256) {
            updateStickerBarFlag = true;
        }
        if (resultCode == 257) {
            updatebgBarFlag = true;
        }
    }


    /**
     * Needs a non-empty name and type. Type "1", "2" or "3" selects EMOJI, HEART or CUTE, so "2"
     * loads from the HEART manager. "0" returns without a message, while any other number or
     * non-number shows a toast.
     */
    private void onStickerPickReturn(Intent data) {
        resetBottomBar();
        String stickerResName = data.getStringExtra("stickerResName");
        String stickerType = data.getStringExtra("stickerType");

        if (stickerResName == null || stickerResName.length() <= 0) {
            return;
        }

        if (stickerType == null || stickerType.length() <= 0) {
            return;
        }

        int intStickerType = 0;
        try {
            intStickerType = Integer.valueOf(stickerType);
            if (intStickerType == 0) {
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG).show();
            return;
        }

        StickerTypeOperation.StickerType type1 = StickerType.EMOJI;
        if (intStickerType == 1) {
            type1 = StickerType.EMOJI;
        } else if (intStickerType == 2) {
            type1 = StickerType.HEART;
        } else if (intStickerType == 3) {
            type1 = StickerType.CUTE;
        } else {
            Toast.makeText(this, "Sticker Add faile !", Toast.LENGTH_LONG).show();
            return;
        }
        StickerTypeOperation sto = new StickerTypeOperation(this);
        final CommonStickersManager manager = (CommonStickersManager) sto.getCommonStickerManagerByStickType(type1);
        if (manager != null) {
            manager.setContext(this);
            // The manager is given this context and initialised before the named resource is
            // looked up.
            manager.init();
            WBImageRes res = (WBImageRes) manager.getRes(stickerResName);

            res.getImageBitmap(this, new WBImageRes.OnResImageLoadListener() {
                @Override
                public void onImageLoadFinish(Bitmap bitmap) {
                    tlView.addSticker(bitmap);
                }

                @Override
                public void onImageLoadFaile() {
                    Toast.makeText(TemplatePIPActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Resizes the picture area to the height-to-width ratio given. It keeps the full width when
     * the height allows, otherwise the full height with width = height / scale. For example, width
     * 1080 and screenHeight 1395 at 4/3 need 1440, more than 1395, so the area becomes 1046x1395;
     * at 3/4 it becomes 1080x810.
     */
    public void changeScale(float scale) {
        screenscale = scale;

        final FrameLayout.LayoutParams ly;
        if (screenHeight > (int) (screenWidth * screenscale + 0.5f)) {
            ly = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            ly.width = screenWidth;
            ly.height = (int) (screenWidth * screenscale + 0.5f);
            containerWidth = ly.width;
            containerHeight = ly.height;
        } else {
            ly = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            ly.width = (int) (screenHeight / screenscale + 0.5f);
            ly.height = screenHeight;
            containerWidth = ly.width;
            containerHeight = ly.height;
        }
        // Re-lays out tlView at the new size with a null resource, then applies the current
        // rotation again.
        tlView.setCollageStyle(null, containerHeight, containerWidth);
        //Image Confim
        tlView.setRotationDegree(tlView.getRotaitonDegree());

        //If Frame already ,update
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (borderRes != null) {
                    tlView.addFrame(borderRes, containerWidth, containerHeight);
                }
                tlView.setRotationDegree(tlView.getRotaitonDegree());
            }
        }, 10);

    }

    /**
     * Built with the activity on the main thread, so posted runnables run there.
     */
    Handler handler = new Handler();


    /**
     * Blur strength from 0 to 100, kept across sliders; the default 20 gives ratio 0.2 and radius
     * 11 in setBlurBackground.
     */
    int mBlurProgress = 20;

    /**
     * Removes any blur slider and builds a new one at mBlurProgress. Dragging re-blurs only when
     * the value reaches 0; releasing stores the value and blurs at it. The blur is then applied
     * once at the stored value.
     */
    private void onBlurClicked() {
        if (blurSeekBar != null) {
            blurSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(blurSeekBar);
            blurSeekBar = null;
        }

        if (blurSeekBar == null) {

            blurSeekBar = new SeekBar(this);
            blurSeekBar.setMax(100);

            blurSeekBar.setProgress(mBlurProgress);

            blurSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
            blurSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));

            blurSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mBlurProgress = blurSeekBar.getProgress();
                    float ratio = blurSeekBar.getProgress() / 100.f;
                    setBlurBackground(ratio);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float ratio = blurSeekBar.getProgress() / 100.f;
                    if (ratio == 0) {
                        setBlurBackground(ratio);
                    }
                }
            });

        }

        LayoutParams lf2 = (LayoutParams) blurSeekBar.getLayoutParams();
        if (lf2 == null) {

            lf2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        int idx2 = seekbarlayout.indexOfChild(blurSeekBar);

        if (idx2 < 0) {
            seekbarlayout.addView(blurSeekBar, lf2);
        }

        setBlurBackground(mBlurProgress / 100.f);
    }

    /**
     * The shadow sliders are removed first on every mode. Mode 0 resets shadow and background, 1
     * cycles the aspect ratio, 2 shows the blur slider, 3 opens the gradient bar and 4 toggles the
     * shadow.
     */
    @Override
    public void CommonClicked(int mode) {
        if (shadowSeekBar != null) {
            shadowSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(shadowSeekBar);
            shadowSeekBar = null;
        }
        if (shadowColorSeekBar != null) {
            shadowColorSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(shadowColorSeekBar);
            shadowColorSeekBar = null;
        }

        if (mode == 0) {
            resetPic();
        }

        if (mode == 1) {

            if (screenscale == 1) {
                // Cycle example: 1 goes to 4/3, 4/3 goes to 3/4, and 3/4 or any other value goes
                // back to 1.
                changeScale(4f / 3f);
            } else if (screenscale == 4f / 3f) {
                changeScale(3f / 4f);
            } else {
                changeScale(1f);
            }
        } else if (mode == 2) {

            // Unlike onBlurClicked, an existing blur slider is kept and only re-added if it is not
            // already in seekbarlayout.
            if (blurSeekBar == null) {

                blurSeekBar = new SeekBar(this);
                blurSeekBar.setMax(100);

                blurSeekBar.setProgress(mBlurProgress);

                blurSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
                blurSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));

                blurSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        mBlurProgress = blurSeekBar.getProgress();
                        float ratio = blurSeekBar.getProgress() / 100.f;
                        setBlurBackground(ratio);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        float ratio = blurSeekBar.getProgress() / 100.f;
                        if (ratio == 0) {
                            setBlurBackground(ratio);
                        }
                    }
                });

            }

            LayoutParams lf2 = (LayoutParams) blurSeekBar.getLayoutParams();
            if (lf2 == null) {

                lf2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }


            int idx2 = seekbarlayout.indexOfChild(blurSeekBar);

            if (idx2 < 0) {
                seekbarlayout.addView(blurSeekBar, lf2);
            }

            setBlurBackground(mBlurProgress / 100.f);
        } else if (mode == 3) {
            onCommonGradientColorClickImpl();
        } else if (mode == 4) {
            // Turning the shadow on shows a 0–25 slider that starts at mShadowValue; turning it
            // off leaves the slider removed by the check at the top.
            if (isUseShadow == false) {
                isUseShadow = true;
                if (shadowSeekBar == null) {

                    shadowSeekBar = new SeekBar(this);
                    shadowSeekBar.setMax(25);

                    shadowSeekBar.setProgress(mShadowValue);

                    shadowSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
                    shadowSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));

                    shadowSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            mShadowValue = progress;
                            tlView.setShadowValue(progress);

                        }
                    });

                }

                LayoutParams lf2 = (LayoutParams) shadowSeekBar.getLayoutParams();
                if (lf2 == null) {

                    lf2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }


                int idx2 = seekbarlayout.indexOfChild(shadowSeekBar);

                if (idx2 < 0) {
                    seekbarlayout.addView(shadowSeekBar, lf2);
                }
                tlView.setShadow(isUseShadow);
            } else {
                isUseShadow = false;
                tlView.setShadow(isUseShadow);
            }

        }
    }

    int mShadowProgress = 0;
    /**
     * Last shadow strength chosen, starting at 10, restored when the shadow slider is rebuilt.
     */
    int mShadowValue = 10;

    /**
     * Turns the shadow off and paints an opaque white background; the picture itself is left
     * unchanged.
     */
    private void resetPic() {
        isUseShadow = false;
        tlView.setShadow(isUseShadow);
        tlView.setBackgroundColor(0xffffffff);
    }

    protected void onCommonGradientColorClickImpl() {
        // The bar is created only while the field is null. Its back button restores the bottom
        // margin and clears the field; resetBottomBar clears it too.
        if (mGradientBarView == null) {
            mGradientBarView = new GradientBarView(this, null);

            mGradientBarView.setOnGradientBgChangedListener(new OnGradientBgChangedListener() {
                @Override
                public void onGradientResourceChanged(WBRes res) {
                    GradientRes gradientRes = (GradientRes) res;
                    tlView.setViewGradientBackground(gradientRes.getGradientDrawable());
                }

                @Override
                public void onGradientBackOnClick() {
                    if (mGradientBarView != null) {
                        RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
                        lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(TemplatePIPActivity.this, mBottomBarHeightDp);

                        ly_sub_function.removeView(mGradientBarView);

                        ly_sub_function.removeView(mGradientBarView);
                        mGradientBarView = null;
                    }
                }

                @Override
                public void onGradientSeekbarChanged(float value) {
                    // The gradient bar's slider changes the hue of tlView, and the image is then
                    // reprocessed.
                    tlView.setHueValue(value);
                    tlView.handleImage();
                }

                @Override
                public void onGradientResourceChangedByPressItem(WBRes res) {
                    GradientRes gradientRes = (GradientRes) res;
                    tlView.setViewGradientBackground(gradientRes.getGradientDrawable());
                }
            });
            ly_sub_function.addView(mGradientBarView);

            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            // A zero margin places the gradient bar over the bottom bar; its back button restores
            // mBottomBarHeightDp.
            lf_sub_function.bottomMargin = 0;

        }
    }

    AlertDialog colorGradientDialog;
    ColorGradientDialogView colorGradientView;


    /**
     * The dialog is built once with the two gradient colours from resources. Later calls only
     * refresh its view before showing it. OK applies the chosen gradient and cancel changes
     * nothing.
     */
    protected void onColorPickDialog() {
        if (colorGradientDialog == null) {
            colorGradientView = new ColorGradientDialogView(this, new int[]{getResources().getColor(R.color.collage_gradient_start_color),
                    getResources().getColor(R.color.collage_gradient_end_color)});
            colorGradientDialog = new AlertDialog.Builder(this).setTitle(null).setView(colorGradientView)
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            tlView.setViewGradientBackground(colorGradientView.getGradientDrawable());
                        }
                    }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).create();
        } else {
            colorGradientView.updateGradient();
        }

        colorGradientDialog.show();

    }

    /**
     * Crops the centre of the first source bitmap to 300x300 and blurs it with radius 55 × ratio,
     * then sets the result as tlView's background. Ratio 0 skips the blur, and ratio 1.0 gives
     * radius 55. With no source bitmap nothing changes.
     */
    private void setBlurBackground(float ratio) {
        Bitmap bgBitmap;
        if (mSrcBitmaps != null && mSrcBitmaps.size() > 0) {
            bgBitmap = BitmapCrop.cropCenterScaleBitmap(mSrcBitmaps.get(0), 300, 300);

            Log.i("blur", "BlurStart");
            if (ratio != 0) {
                bgBitmap = FastBlurFilter.blur(bgBitmap, (int) (55f * ratio), true);
            }

            Log.i("blur", "BlurEnd");

            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bgBitmap);
                drawable.setDither(true);
                tlView.setBackgroundBitmapDrawable(drawable, bgBitmap);

            }

        }
    }

    //退出时的弹框控制相关内容
    private void onBackImpl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getResources().getString(R.string.com_back_title));
        builder.setMessage(getResources().getString(R.string.com_back_message));

        builder.setPositiveButton(getResources().getString(R.string.com_back_canel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.com_back_yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog backAlert = builder.create();
        backAlert.show();
    }

    /**
     * Chooses the ad layout in onCreate: TopAD runs resizeToTopAd and loadAdView, NoAD runs
     * withoutAdView, and BottomAD runs neither.
     */
    public enum EnumAd {
        TopAD, BottomAD, NoAD,
    }


}
