/*
 * Builds and runs a bottom menu with two tabs: one lists page transition effects and one lists
 * live wallpaper options. The constructor finds the views, wires the button, tab and page
 * listeners, and fills both item lists in a fixed order. It then turns each list into pages of
 * four labels, marking the saved choice with its selected icon. Only the effect pages go into the
 * pager here; the live pages wait in liveAdapter. Package-private fields such as
 * selectedEffectView, busy, uiHandler, currentTabId and pageByTab are state shared with the
 * listener classes. show and hide toggle the container's visibility with slide animations.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.PreferencesManager;
import com.zenlanor.cma.clauncher.Launcher;
import com.zenlanor.cma.clauncher.ScreenNumView;
import com.zenlanor.cma.clauncher.IconDrawable;
import com.zenlanor.cma.clauncher.PageTransformer;
import com.zenlanor.cma.cmawidget.manager.CmaWidgetHostManager;
import com.zenlanor.cma.wave.CyWaveLib;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shortcut menu with a transition effect tab and a live wallpaper tab.
 */
public final class ShortcutMenuController {
    // containers
    private FrameLayout container;
    /**
     * Hosts the pages of the active tab; its own touch handling turns taps into label clicks.
     */
    ShortcutViewPager viewPager;
    public ScreenNumView screenNumView;
    
    private Animation enterAnimation;
    private Animation exitAnimation;
    final Context context;
    /**
     * Holds the same object as context, cast in the constructor.
     */
    final Launcher launcher;
    private final ShortcutMenuCallback callback;
    /**
     * Bound to the main looper, so tasks the listeners post run on the UI thread.
     */
    Handler uiHandler;

    // data
    Map<Integer, Integer> pageByTab = new HashMap<Integer, Integer>(3);
    private List<ShortcutItem> tempItems;
    private List<ShortcutItem> effectItems;
    private List<ShortcutItem> liveItems;
    private long lastEventTime = 0;
    
    private Canvas scratchCanvas = new Canvas();
    private Matrix scratchMatrix = new Matrix();
    private DisplayMetrics displayMetrics;
    private final CmaWidgetHostManager widgetHostManager;
    private String[] effectNames;

    /**
     * A single listener instance updates the buttons, the page indicator and pageByTab.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ShortcutPageChangeListener(this);
    ShortcutMenuAdapter effectAdapter;
    ShortcutMenuAdapter liveAdapter;
    ImageView forwardButton;
    ImageView backButton;
    /**
     * The effect label currently showing its selected icon. It is set while building pages and
     * replaced by the item click listener.
     */
    TextView selectedEffectView;
    /**
     * Label of the saved live wallpaper, or null when no live item's key matches.
     */
    TextView selectedLiveView;
    Animation slideAnimation;
    /**
     * Index of the last effect page; the page listener uses it to disable the forward button.
     */
    int lastPageIndex;
    /**
     * While true, effect item clicks are ignored.
     */
    boolean busy = false;
    boolean pendingSwitch = false;
    /**
     * Id of the active tab view, used as the key into pageByTab.
     */
    int currentTabId = R.id.shortcut_tab_effect;
    LinearLayout tabIndicator;
    MenuTabTextView effectTab;

    MenuTabTextView liveTab;
    
    /**
     * Density of a sample menu icon, read once in the constructor and reset to 0 by hide.
     */
    private int density;
    
    private static HashMap<String, WeakReference<Bitmap>> bitmapCache =
            new HashMap<String, WeakReference<Bitmap>>();

    /**
     * Default constructor.
     * 
     * @param context the launcher activity that holds the menu views.
     * @param callback the menu callback.
     */
    public ShortcutMenuController(Context context, ShortcutMenuCallback callback) {
        this.context = context;
        // Throws ClassCastException unless the context is a Launcher activity.
        this.launcher = (Launcher) context;
        this.callback = callback;

        this.uiHandler = new Handler(Looper.getMainLooper());

        container = (FrameLayout) launcher.findViewById(R.id.shortcutmenu);
        viewPager = (ShortcutViewPager) container
                .findViewById(R.id.shortcutmenu_viewpager);

        backButton = (ImageView) container
                .findViewById(R.id.shortcutmenu_back_icon);
        forwardButton = (ImageView) container
                .findViewById(R.id.shortcutmenu_forward_icon);
        // One button listener serves both arrow buttons, and one tab listener serves both tabs.
        ShortcutButtonClickListener buttonClickListener = new ShortcutButtonClickListener(
                this);
        backButton.setOnClickListener(buttonClickListener);
        forwardButton.setOnClickListener(buttonClickListener);
        
        /**
         * init tabbar.
         */
        ShortcutTabClickListener tabListener = new ShortcutTabClickListener(this);
        effectTab = (MenuTabTextView) container.findViewById(R.id.shortcut_tab_effect);
        liveTab = (MenuTabTextView) container.findViewById(R.id.shortcut_tab_live);
        effectTab.setOnClickListener(tabListener);
        liveTab.setOnClickListener(tabListener);
        // The effect tab starts selected, matching the effect pages installed below.
        effectTab.setSelected(true);
        liveTab.setSelected(false);
        
        tabIndicator = (LinearLayout) container.findViewById(R.id.shortcut_tab_indicator);
        tabIndicator.setTranslationX(0); //重设移动距离
        screenNumView = (ScreenNumView) container.findViewById(R.id.screen_view);

        // The live tab shows a red dot until this flag is set, which markLiveDotShown does.
        boolean bFirstShown = app.prefs.FlagPrefs.getFlag(0, "live_red_dot_shown");
        if(!bFirstShown){
        	liveTab.setShowDot(true);
        }
        
        viewPager.setOnPageChangeListener(pageChangeListener);
        
        widgetHostManager = CmaWidgetHostManager.getInstance(context);
        displayMetrics = context.getResources().getDisplayMetrics();

        long time_1 = System.currentTimeMillis();

        // Decodes a menu icon only to read its bitmap density, then frees it at once.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_shortcutmenu_onekeyclean);
        if (icon != null) {
            density = icon.getDensity();
            icon.recycle();
        }

        // Indexes 0 to 8 are read below, so an array with fewer than nine keys throws
        // ArrayIndexOutOfBoundsException.
        effectNames = context.getResources().getStringArray(R.array.effect_keys);

        /**
         * init effect holder list.
         */
        effectItems = new ArrayList<ShortcutItem>();
        //随机效果
        ShortcutItem randomItem = new ShortcutItem(this);
        // List order sets each effect's position: four items per page, so these nine items fill
        // pages of 4, 4 and 1.
        randomItem.icon = null;
        randomItem.iconResId = R.drawable.menu_effect_random;
        randomItem.selectedIconResId = R.drawable.menu_effect_random_sel;
        randomItem.labelResId = R.string.effects_random;
        randomItem.key = effectNames[0];
        effectItems.add(randomItem);
        //微风
        ShortcutItem breezeItem = new ShortcutItem(this);
        breezeItem.icon = null;
        breezeItem.iconResId = R.drawable.menu_effect_breeze;
        breezeItem.selectedIconResId = R.drawable.menu_effect_breeze_sel;
        breezeItem.labelResId = R.string.effects_breeze;
        breezeItem.key = effectNames[1];
        effectItems.add(breezeItem);
        //隧道
        ShortcutItem tunnelItem = new ShortcutItem(this);
        tunnelItem.icon = null;
        tunnelItem.iconResId = R.drawable.menu_effect_tunnel;
        tunnelItem.selectedIconResId = R.drawable.menu_effect_tunnel_sel;
        tunnelItem.labelResId = R.string.effects_tunnel;
        tunnelItem.key = effectNames[2];
        effectItems.add(tunnelItem);
        //波浪
        ShortcutItem wavesItem = new ShortcutItem(this);
        wavesItem.icon = null;
        wavesItem.iconResId = R.drawable.menu_effect_waves;
        wavesItem.selectedIconResId = R.drawable.menu_effect_waves_sel;
        wavesItem.labelResId = R.string.effects_waves;
        wavesItem.key = effectNames[3];
        effectItems.add(wavesItem);
        //立方体
        ShortcutItem cubeItem = new ShortcutItem(this);
        cubeItem.icon = null;
        cubeItem.iconResId = R.drawable.menu_effect_cube;
        cubeItem.selectedIconResId = R.drawable.menu_effect_cube_sel;
        cubeItem.labelResId = R.string.effects_cube;
        cubeItem.key = effectNames[4];
        effectItems.add(cubeItem);
        //旋转木马
        ShortcutItem carouselItem = new ShortcutItem(this);
        carouselItem.icon = null;
        carouselItem.iconResId = R.drawable.menu_effect_carousel;
        carouselItem.selectedIconResId = R.drawable.menu_effect_carousel_sel;
        carouselItem.labelResId = R.string.effects_carousel;
        carouselItem.key = effectNames[5];
        effectItems.add(carouselItem);
        //滑出
        ShortcutItem tuneOutItem = new ShortcutItem(this);
        tuneOutItem.icon = null;
        tuneOutItem.iconResId = R.drawable.menu_effect_out_tune;
        tuneOutItem.selectedIconResId = R.drawable.menu_effect_out_tune_sel;
        tuneOutItem.labelResId = R.string.effects_out_tune;
        tuneOutItem.key = effectNames[6];
        effectItems.add(tuneOutItem);
        //扇形
        ShortcutItem fanItem = new ShortcutItem(this);
        fanItem.icon = null;
        fanItem.iconResId = R.drawable.menu_effect_fan;
        fanItem.selectedIconResId = R.drawable.menu_effect_fan_sel;
        fanItem.labelResId = R.string.effects_fan;
        fanItem.key = effectNames[7];
        effectItems.add(fanItem);
        //旋转
        ShortcutItem rotationItem = new ShortcutItem(this);
        rotationItem.icon = null;
        rotationItem.iconResId = R.drawable.menu_effect_rotation;
        rotationItem.selectedIconResId = R.drawable.menu_effect_rotation_sel;
        rotationItem.labelResId = R.string.effects_rotation;
        rotationItem.key = effectNames[8];
        effectItems.add(rotationItem);
        
        
        Log.d("devuser", "initEffectHolderList: "+effectItems);
        // Live items use fixed string keys rather than a resource array, and the first entry turns
        // the live wallpaper off.
        liveItems = new ArrayList<ShortcutItem>();
        
    	//取消炫彩动态壁纸
        ShortcutItem noItem = new ShortcutItem(this);
        noItem.icon = null;
        noItem.iconResId = R.drawable.menu_live_no;
        noItem.selectedIconResId = R.drawable.menu_live_no_selected;
        noItem.labelResId = R.string.live_no;
        noItem.type = 0;
        noItem.key = "no";
        liveItems.add(noItem);
        
        // The waves item is added only when the native wave library loaded and the device model
        // passes the check below, so the live list holds five or six items.
        if(CyWaveLib.loadSucceeded){
        	String phoneModel = Build.MODEL;
    	    boolean isRedmi = !TextUtils.isEmpty(phoneModel) && phoneModel.toLowerCase().contains("redmi");
        	if(!isRedmi){
        		//水波
	            ShortcutItem wavesItem2 = new ShortcutItem(this);
	            wavesItem2.icon = null;
	            wavesItem2.iconResId = R.drawable.menu_live_waves;
	            wavesItem2.selectedIconResId = R.drawable.menu_live_waves_selected;
	            wavesItem2.labelResId = R.string.live_waves;
	            wavesItem2.type = 0;
	            wavesItem2.key = "waves";
	            liveItems.add(wavesItem2);
        	}
        }
        
        //雪
        ShortcutItem snowItem = new ShortcutItem(this);
        snowItem.icon = null;
        snowItem.iconResId = R.drawable.menu_live_snow;
        snowItem.selectedIconResId = R.drawable.menu_live_snow_selected;
        snowItem.labelResId = R.string.live_snowing;
        snowItem.type = 0;
        snowItem.key = "snow";
        liveItems.add(snowItem);
        
        //雪花
        ShortcutItem snowClickItem = new ShortcutItem(this);
        snowClickItem.icon = null;
        snowClickItem.iconResId = R.drawable.menu_live_snow_click;
        snowClickItem.selectedIconResId = R.drawable.menu_live_snow_click_selected;
        snowClickItem.labelResId = R.string.live_snowflake;
        snowClickItem.type = 0;
        snowClickItem.key = "snowManager";
        liveItems.add(snowClickItem);
        
        //花
        ShortcutItem flowerItem = new ShortcutItem(this);
        flowerItem.icon = null;
        flowerItem.iconResId = R.drawable.menu_live_flow;
        flowerItem.selectedIconResId = R.drawable.menu_live_flow_selected;
        flowerItem.labelResId = R.string.live_flower;
        flowerItem.type = 0;
        flowerItem.key = "flower";
        liveItems.add(flowerItem);
        
        //透视
        ShortcutItem perspectiveItem = new ShortcutItem(this);
        perspectiveItem.icon = null;
        perspectiveItem.iconResId = R.drawable.menu_live_perspective;
        perspectiveItem.selectedIconResId = R.drawable.menu_live_perspective_selected;
        perspectiveItem.labelResId = R.string.live_perspective;
        perspectiveItem.type = 0;
        perspectiveItem.key = "perspective";
        liveItems.add(perspectiveItem);
        
        
        long time_2 = System.currentTimeMillis();
        Log.v("CustomMenu", "initHolderList needs time is " + (time_2 - time_1));

        // Both builders read the item lists, so they must run after the lists are filled and
        // before hide releases them.
        buildEffectPages();
        buildLivePages();
    }

    public static void preload() {
    }
    
    /**
     * Create the pages for the effect tab.
     */
    private void buildEffectPages() {
    	//读取已设置的动画效果
    	String effect = PageTransformer.getArgument(effectNames);
    	// The saved effect key is read with an argument PageTransformer derives from the key list;
    	// the item with the matching key becomes the selected label.
    	String selectedEffect = PreferencesManager.getInstance().getEffectsSettings(effect);

        // return values are not used here
        LauncherUtils.dpToPx(20);
        LauncherUtils.getScreenWidth(context);
        context.getResources().getDimensionPixelSize(
                R.dimen.shortcutmenu_icon_size);
        
        // Number of pages
        LayoutInflater inflater = LayoutInflater.from(context);

        int size = effectItems.size();

        // The item count is rounded up to a multiple of four; for example, 9 items become 12,
        // giving 3 pages.
        if (size % 4 != 0) {
            size += (4 - size % 4);
        }
        
        List<View> pages = new ArrayList<View>();
        LinearLayout parent = null;
        LinearLayout.LayoutParams layoutParams = null;
        int i = 0;
        for (; i < size / 4; i++) {
            parent = (LinearLayout) inflater.inflate(R.layout.shortcutmenu_page, null, false);
            pages.add(parent);
        }
        i = 0;

        // Label layout params
        layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // Zero width with weight 1 makes the four labels on a page share its width equally; the
        // same params object is reused for every label.
        layoutParams.gravity = Gravity.CENTER;

        int padding = LauncherUtils.dpToPx(6);
        int j = 0;

        int effectItemsSize=effectItems.size();
        for (j = 0; j < effectItemsSize; j++) {
            ShortcutItem item = effectItems.get(j);

            TextView label = (TextView) inflater.inflate(
                    R.layout.shortcutmenu_item, null, false);
            label.setCompoundDrawablePadding(padding);
            // An item whose key equals the saved effect gets its selected icon and becomes
            // selectedEffectView; the others get their normal icon.
            if(item.selectedIconResId>0 && TextUtils.equals(item.key, selectedEffect)){
            	Bitmap icon = loadBitmap(item.selectedIconResId);
                // If no scaled bitmap is available, the resource drawable is used unscaled.
                if (icon == null) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, item.selectedIconResId, 0, 0);
                } else {
                    IconDrawable drawable = new IconDrawable(icon);
                    label.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null);
                }
                selectedEffectView = label;
            }else if (item.iconResId > 0) {
                Bitmap icon = loadBitmap(item.iconResId);
                if (icon == null) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
                } else {
                    IconDrawable drawable = new IconDrawable(icon);
                    label.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null);
                }
            }
            if (item.labelResId > 0) {
            	final String htmlText = context.getString(item.labelResId);
            	label.setText(Html.fromHtml(htmlText));
            	// Labels whose raw string contains an HTML line break may wrap onto a second line.
            	if (htmlText.toString().contains("<br>")) {
            		label.setSingleLine(false);
            	}
            
            } else if (item.label != null) {
            	label.setText(Html.fromHtml(item.label));
            	
            }

            // The tag lets the item click listener restore this label's normal icon when another
            // label is chosen.
            label.setTag(item);


            label.setLayoutParams(layoutParams);

            label.setOnClickListener(new ShortcutItemClickListener(ShortcutMenuController.this, item));

            // Every fourth item starts the next page; for example, item 8 starts the third page,
            // index 2.
            if ((j % 4) == 0) {
                parent = (LinearLayout) pages.get(i);
                i++;
            }

            parent.addView(label, -1);
        }

        // Here j equals the item count, so more counts the empty slots: 3 pages × 4 − 9 = 3 filler
        // labels.
        int more = pages.size() * 4 - j;
        for (int k = 0; k < more; k++, j++) {
            TextView label = (TextView) inflater.inflate(R.layout.shortcutmenu_item, null, false);
            label.setCompoundDrawablePadding(padding);
            // Filler labels are tagged -1 and get no click listener, so they only pad the last
            // page.
            label.setTag(-1);
            label.setLayoutParams(layoutParams);

            if ((j % 4) == 0) {
                parent = (LinearLayout) pages.get(i);
                i++;
            }
            parent.addView(label, -1);
        }

        effectAdapter = new ShortcutMenuAdapter(pages);
        viewPager.setAdapter(effectAdapter);
        // Keeps every page attached, so ShortcutViewPager can find the current page among its
        // children.
        viewPager.setOffscreenPageLimit(pages.size());
        lastPageIndex = effectAdapter.getCount() - 1;
        // The pager opens at the first page, so back starts disabled, and forward does too when
        // there is only one page.
        backButton.setEnabled(false);
        if (effectAdapter.getCount() == 1) {
            forwardButton.setEnabled(false);
        }
    }

    private void buildLivePages() {
    	String selectedLein = PreferencesManager.getInstance().getLiveName();
    	// Reads whether the sensor-driven wallpaper movement setting is on; the perspective item's
    	// marking depends on it.
    	boolean isSensorOn = PreferencesManager.getInstance().isWallpaperSensorMove();
    	
        // return values are not used here
        LauncherUtils.dpToPx(20);
        LauncherUtils.getScreenWidth(context);
        context.getResources().getDimensionPixelSize(
                R.dimen.shortcutmenu_icon_size);
        
        // Number of pages
        LayoutInflater inflater = LayoutInflater.from(context);

        // With five or six live items the size rounds up to 8, giving 2 pages with 3 or 2 filler
        // labels.
        int size = liveItems.size();

        if (size % 4 != 0) {
            size += (4 - size % 4);
        }
        
        List<View> pages = new ArrayList<View>();
        LinearLayout parent = null;
        LinearLayout.LayoutParams layoutParams = null;
        int i = 0;
        for (; i < size / 4; i++) {
            parent = (LinearLayout) inflater.inflate(R.layout.shortcutmenu_page, null, false);
            pages.add(parent);
        }
        i = 0;

        // Label layout params
        layoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.gravity = Gravity.CENTER;

        int padding = LauncherUtils.dpToPx(6);
        int j = 0;

        int liveItemsSize=liveItems.size();
        for (j = 0; j < liveItemsSize; j++) {
            ShortcutItem item = liveItems.get(j);

            TextView label = (TextView) inflater.inflate(
                    R.layout.shortcutmenu_item, null, false);
            label.setCompoundDrawablePadding(padding);
            // The perspective item also shows as selected while the sensor setting is on, so two
            // labels can show selected icons. For example, saved key snow with the sensor on marks
            // both snow and perspective.
            if(item.selectedIconResId>0 && (TextUtils.equals(item.key, selectedLein) || 
            		TextUtils.equals(item.key, "perspective") && isSensorOn)){
            	Bitmap icon = loadBitmap(item.selectedIconResId);
                if (icon == null) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, item.selectedIconResId, 0, 0);
                } else {
                    IconDrawable drawable = new IconDrawable(icon);
                    label.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null);
                }
                // Only an exact key match becomes selectedLiveView, so perspective marked through
                // the sensor setting alone does not.
                if(TextUtils.equals(item.key, selectedLein)){
                	selectedLiveView = label;
                }
            }else if (item.iconResId > 0) {
                Bitmap icon = loadBitmap(item.iconResId);
                if (icon == null) {
                    label.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
                } else {
                    IconDrawable drawable = new IconDrawable(icon);
                    label.setCompoundDrawablesWithIntrinsicBounds(null,drawable, null, null);
                }
            }
            if (item.labelResId > 0) {
            	final String htmlText = context.getString(item.labelResId);
            	label.setText(Html.fromHtml(htmlText));
            	if (htmlText.toString().contains("<br>")) {
            		label.setSingleLine(false);
            	}
            } else if (item.label != null) {
            	label.setText(Html.fromHtml(item.label));
            	
            }

            label.setTag(item);


            label.setLayoutParams(layoutParams);

            // Live labels use ShortcutLiveClickListener instead of the effect item listener.
            label.setOnClickListener(new ShortcutLiveClickListener(ShortcutMenuController.this, item));

            if ((j % 4) == 0) {
                parent = (LinearLayout) pages.get(i);
                i++;
            }

            parent.addView(label, -1);
        }

        int more = pages.size() * 4 - j;
        for (int k = 0; k < more; k++, j++) {
            TextView label = (TextView) inflater.inflate(R.layout.shortcutmenu_item, null, false);
            label.setCompoundDrawablePadding(padding);
            label.setTag(-1);
            label.setLayoutParams(layoutParams);

            if ((j % 4) == 0) {
                parent = (LinearLayout) pages.get(i);
                i++;
            }
            parent.addView(label, -1);
        }

        // The live pages are only wrapped in an adapter here; the pager keeps showing the effect
        // adapter.
        liveAdapter = new ShortcutMenuAdapter(pages);
    }
    
    /**
     * Decodes the resource, retrying the decode once if the result is null or has zero width. It
     * returns a copy scaled to 90% with filtering, so a 100×100 icon becomes 90×90. The decoded
     * original is recycled, leaving only the scaled copy in use.
     */
    private Bitmap loadBitmap(int resId){
    	Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
        if (icon == null || icon.getWidth() == 0) {
            if (icon != null) icon.recycle();
            icon = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(0.9f, 0.9f);
        Bitmap iconscale = Bitmap.createBitmap(icon,0,0, icon.getWidth(),icon.getHeight(), matrix, true);
        icon.recycle();
        
        return iconscale;
    }

    /**
     * Show the shortcutmenu contents, sliding in.
     */
    public final void show() {
        show(true);
    }

    /**
     * Show the shortcutmenu contents.
     * 
     * @param animate If true, use animation. Else, don't.
     */
    public final void show(boolean animate) {
        // Does nothing when the menu is already visible, so a repeated show does not restart the
        // animation.
        if (!isShowing()) {
            if (animate) {
                if (enterAnimation == null) {
                    enterAnimation = AnimationUtils.loadAnimation(context,
                            R.anim.appear_from_bottom);
                }
                // The enter animation is loaded once and reused, but a new end listener is
                // attached on every animated show.
                enterAnimation
                        .setAnimationListener(new ShortcutAnimationEndListener(this));
                container.startAnimation(enterAnimation);
            } else {
                // Without animation, any leftover animation is cleared before the container is
                // shown.
                container.setAnimation(null);
            }
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide the shortcutmenu contents and release the item lists.
     */
    public final void hide() {
    	// Resets the sampled density, then empties and drops all three item lists; the built
    	// labels keep their items through their tags and listeners.
    	density=0;

    	if (tempItems != null) {
            tempItems.clear();
            tempItems = null;
        }

    	if (effectItems != null) {
    		effectItems.clear();
    		effectItems = null;
    	}
    	
    	if (liveItems != null) {
    		liveItems.clear();
    		liveItems = null;
    	}

    	if (isShowing()) {
            if (exitAnimation == null) {
                exitAnimation = AnimationUtils.loadAnimation(context,
                        R.anim.disappear_to_bottom);
            }
            // The exit animation starts and the container is set to GONE in the same call.
            container.startAnimation(exitAnimation);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Determine whether the shortcutmenu contents are showing or hiding.
     * 
     * @return True if the shortcutmenu contents are showing. Else, false.
     */
    public final boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both count as hidden.
        return (container.getVisibility() == View.VISIBLE);
    }

    /**
     * Records that the live tab's red dot has been seen and hides it.
     */
    void markLiveDotShown() {
        // Only the first call sets the flag and clears the dot; later calls find the flag set and
        // do nothing.
        if (!app.prefs.FlagPrefs.getFlag(0, "live_red_dot_shown")) {
            app.prefs.FlagPrefs.setFlag("live_red_dot_shown");
            liveTab.setShowDot(false);
        }
    }

    /**
     * Sets the scaled icon of the given resource on top of the label.
     */
    void setItemIcon(TextView label, int resId) {
        // return values are not used here
        LauncherUtils.dpToPx(20);
        LauncherUtils.getScreenWidth(context);
        context.getResources().getDimensionPixelSize(
                R.dimen.shortcutmenu_icon_size);
        // Uses the 90% scaled bitmap from loadBitmap, falling back to the raw resource drawable
        // when none is returned.
        Bitmap icon = loadBitmap(resId);
        if (icon == null) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(null, new IconDrawable(icon), null, null);
        }
    }
}
