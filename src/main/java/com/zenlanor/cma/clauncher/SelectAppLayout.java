/*
 * Lets the user tick apps in a grid and enter a folder name, then passes the ticked apps and the
 * name to a SelectAppLayoutCallback. Callers fill the grid through bindItems or
 * bindItemsWithAnimation. These create the adapter on first use and put the existing folder
 * contents ahead of the remaining apps. Each grid tap flips an entry's selected flag, keeps
 * selectedCount in step, and reports the counts to the callback. Name editing flows from the focus
 * listener to finishNameEditing, which stores inputName for the OK click. show and hide run the
 * enter and exit animations, and scrolling the grid's head moves and fades the header through
 * setScrollProgress.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.content.res.Resources;
import com.nineoldandroids.view.ViewHelper;
import com.storeos.ilauncher.iphonex.applelauncher.R;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlanor.cma.HeadScrollGridView;
import com.zenlanor.cma.LauncherUtils;
import com.zenlanor.cma.clauncher.b.DeviceUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One instance serves as the listener for button clicks, focus on the name field, grid taps and
 * keyboard actions, so all of that input is routed through the methods below.
 */
public class SelectAppLayout extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * Taken from the application's dataManager in the constructor; this requires the application
     * object to be a LauncherApplication.
     */
    final AppDataStore appModelBinder;
    FolderEditText folderNameEdit;
    GridView gridView;
    Button addButton;
    private ViewGroup okButton;
    View transColorBg, headLayout;
    /**
     * Set to 44dp; this is how far the header background slides up when the scroll progress
     * reaches 1.
     */
    int bottomOffset;
    private int folderTitleHeight;
    private Resources resources;
    Launcher launcher;
    LayoutInflater inflater;
    SelectAppLayoutCallback selectCallBack;
    /**
     * Within this class only onItemClick changes it, one step per tap, and it is reported to the
     * callback with totalCount.
     */
    int selectedCount = 0;
    public int totalCount = 0;
    private SelectAppLayoutAdapter adapter;
    private CharSequence inputName;
    /**
     * The number of leading grid positions that onItemClick treats as header cells; taps there are
     * ignored, and the value is subtracted before indexing the adapter.
     */
    protected int headerCount;
    /**
     * Set to 4, or 3 at 160 dpi and below; onFinishInflate also uses it as the row count when it
     * computes listHeight.
     */
    protected int columnCount;
    AbsListView.LayoutParams layoutParams;
    /**
     * The height of the blank spacer head view, computed in onFinishInflate.
     */
    int listHeight;

    boolean isShowing;
    private InputMethodManager inputMethodManager;
    private boolean isEditingName = false;
    /**
     * Static, so every constructed instance overwrites it with the string for the current
     * resources, and all instances share the value.
     */
    private static String hintText;
    private static String defaultFolderName;
    Context context;

    // Moves and fades the header while the grid's head scrolls; progress runs from 0 to 1.
    static void setScrollProgress(SelectAppLayout layout, float progress) {
        // Progress values outside 0..1 are ignored and the previous positions stay. Example:
        // progress 0.5 with bottomOffset 44dp gives tranY -22dp, so the background moves up 22dp
        // at alpha 0.5. On a tablet the header moves up 11dp; on a phone the header's bottom
        // padding becomes 22dp.
        if (progress >= 0.0F && progress <= 1.0F) {
            float tranY = -progress * layout.bottomOffset;
            ViewHelper.setTranslationY(layout.transColorBg, tranY);
            if (layout.isTablet) {
                ViewHelper.setTranslationY(layout.headLayout, tranY / 2.0F);
            } else {
                layout.headLayout.setPadding(layout.sidePadding, layout.statusBarHeight, layout.sidePadding, (int) -tranY);
            }
            ViewHelper.setAlpha(layout.transColorBg, progress);
        }
    }

    public SelectAppLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Renders this view into a hardware layer, which is what the show and hide animations and
        // the alpha changes draw from.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.context = context;
        // The context must be a Launcher; any other context throws ClassCastException here.
        launcher = (Launcher) context;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        headerCount = 4;
        columnCount = 4;
        // Screens at 160 dpi or below get three columns instead of four.
        if (LauncherApplication.densityDpi <= 160) {
            columnCount = 3;
        }
        bottomOffset = LauncherUtils.dpToPx(44);

        inputMethodManager = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        hintText = resources.getString(R.string.select_app_hint);
        defaultFolderName = resources.getString(com.storeos.ilauncher.iphonex.applelauncher.R.string.folder_name);
        setFocusableInTouchMode(true);

        showAnimation = AnimationUtils.loadAnimation(this.context, R.anim.appear_from_bottom);
        hideAnimation = AnimationUtils.loadAnimation(this.context,
                R.anim.disappear_to_bottom);
        appModelBinder = ((LauncherApplication) context.getApplicationContext()).dataManager;
        isTablet = DeviceUtils.isTablet();
        statusBarHeight = resources.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.status_bar_height);
        sidePadding = LauncherUtils.dpToPx(20);
        // Despite its name, show() sets this flag to true on first use; starting at false lets the
        // first show() run.
        isHidden = false;
    }

    @Override
    protected void onFinishInflate() {
        gridView = (GridView) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.select_app_grid);
        gridView.setOnItemClickListener(this);
        if (DeviceUtils.isTablet()) {
            gridView.setOverScrollMode(OVER_SCROLL_NEVER);
        }

        folderNameEdit = (FolderEditText) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.folder_name);
        folderNameEdit.setOnFocusChangeListener(this);
        folderNameEdit.setBackgroundDrawable(null);
        folderNameEdit.setEditCallBack(new EditCallBackImpl(this));

        addButton = (Button) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.add_btn);
        addButton.setOnClickListener(this);
        // The add button starts hidden; finishNameEditing hides it again after each edit.
        addButton.setVisibility(View.INVISIBLE);
        findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.select_cancel).setOnClickListener(this);
        okButton = (ViewGroup) findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.select_ok);
        okButton.setOnClickListener(this);

        folderTitleHeight = resources.getDimensionPixelSize(com.storeos.ilauncher.iphonex.applelauncher.R.dimen.folder_title_height);
        folderNameEdit.setOnEditorActionListener(this);
        // Selecting everything on focus means typing replaces the current title, and the cursor
        // stays hidden until editing starts.
        folderNameEdit.setSelectAllOnFocus(true);
        folderNameEdit.setCursorVisible(false);
        int inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
        // ORing keeps the input type declared in the layout and adds no-suggestions and
        // capitalise-words.
        folderNameEdit.setInputType(folderNameEdit.getInputType() | inputType);

        transColorBg = findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.trans_color_bg);
        headLayout = findViewById(com.storeos.ilauncher.iphonex.applelauncher.R.id.head_layout);
        // This depends on the root layer already being laid out; a height of 0 makes listHeight
        // negative.
        int height = launcher.getRootLayer().getHeight();
        int rows = columnCount;
        int itemHeight = resources.getDimensionPixelSize(R.dimen.select_app_item_height);
        int buttonContainerHeight = resources.getDimensionPixelSize(
                com.storeos.ilauncher.iphonex.applelauncher.R.dimen.select_app_bottom_bar_height);
        // Example: root height 1920, 4 rows of 300px items, top padding 0, a 150px bottom bar and
        // mPaddingTop 0 give 1920 - (1200 + 0 + 150) - 0 = 570.
        listHeight = height - (rows * itemHeight + gridView.getPaddingTop() + buttonContainerHeight) - mPaddingTop;
        layoutParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, listHeight);
        // A HeadScrollGridView gets a blank spacer head view listHeight tall, and its head-scroll
        // progress is reported through a listener that holds this layout. Any other grid gets a
        // plain scroll listener instead.
        if (gridView instanceof HeadScrollGridView) {
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));
            HeadScrollGridView headScrollGridView = (HeadScrollGridView) gridView;
            headScrollGridView.addHeadView(view);
            headScrollGridView.setHeadScrollProgressCallBack(new SelectAppLayoutProgressListener(this));
        } else {
            gridView.setOnScrollListener(new ScrollProgressListener(this));
        }
    }

    /**
     * Does nothing until okButton has been found in onFinishInflate; the label of the first child
     * is set to opaque white.
     */
    private void disableOkButton() {
        if (okButton != null) {
            okButton.setEnabled(false);
            ((TextView) okButton.getChildAt(0)).setTextColor(0xffffffff);
        }
    }

    int statusBarHeight, sidePadding;
    public Animation showAnimation, hideAnimation;
    boolean isTablet;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example with headerCount 4: position 2 is ignored, and position 6 maps to adapter entry
        // 2.
        if (position >= headerCount) {
            position -= headerCount;
            SelectAppLayoutEntry entry = adapter.getEntry(position);
            SelectAppLayoutItemHolder tag = (SelectAppLayoutItemHolder) view.getTag();
            // Each tap toggles the entry. A selected entry shows its check view and its icon dims
            // to 0.4 alpha; deselecting hides the check and restores full alpha.
            if (entry.selected) {
                selectedCount--;
                entry.selected = false;
                tag.chosenView.setVisibility(View.GONE);
                ViewHelper.setAlpha(tag.itemImageView, 1);
            } else {
                selectedCount++;
                entry.selected = true;
                tag.chosenView.setVisibility(View.VISIBLE);
                ViewHelper.setAlpha(tag.itemImageView, 0.4f);
            }
            if (selectCallBack != null) {
                selectCallBack.updateCounter(selectedCount, totalCount);
                // The OK button tracks the selection only for searchable callbacks: it is enabled
                // with at least one app selected and disabled at zero.
                if (selectCallBack.isSearchable()) {
                    if (selectedCount > 0) {
                        if (okButton != null) {
                            okButton.setEnabled(true);
                            ((TextView) okButton.getChildAt(0)).setTextColor(0xffffffff);
                        }
                    } else {
                        disableOkButton();
                    }
                }
            }
        }
    }

    public void setTextTitle(CharSequence title) {
        // A null title or the default folder name never shows as editable text. Phones show the
        // hint string instead, and tablets show an empty field.
        if (title != null && !defaultFolderName.contentEquals(title)) {
            folderNameEdit.setText(title);
        } else {
            if (!DeviceUtils.isTablet()) {
                folderNameEdit.setText(hintText);
            } else {
                folderNameEdit.setText("");
            }
        }
    }

    /**
     * Binds the items without the count animation.
     */
    public final void bindItems(ArrayList<? extends ItemInfo2> shortcuts,
                                ArrayList<AppInfo> allItems) {
        bindItemsWithAnimation(shortcuts, allItems, false);
    }

    public final void bindItemsWithAnimation(ArrayList<? extends ItemInfo2> shortcuts,
                                             ArrayList<AppInfo> allItems,
                                             boolean animateCount) {
        // The adapter is created on the first bind and reused afterwards; clearItems and
        // notifyDataChanged only empty it.
        if (adapter == null) {
            adapter = new SelectAppLayoutAdapter(this, (byte) 0);
            gridView.setAdapter(adapter);
        }
        ArrayList<AppInfo> folderItems = null;
        // folderItems stays null when shortcuts is null or empty, so the adapter gets no folder
        // section.
        if (shortcuts != null && shortcuts.size() > 0) {
            folderItems = new ArrayList<AppInfo>(shortcuts.size());
            // The first element decides how the whole list is handled. An AppInfo list is
            // shallow-cloned and replaces the list allocated above. Otherwise every element is
            // cast to ShortcutInfo, and any other type throws ClassCastException.
            if (shortcuts.get(0) instanceof AppInfo) {
                folderItems = (ArrayList<AppInfo>) shortcuts.clone();
            } else {
                for (ItemInfo2 folderItem : shortcuts) {
                    ShortcutInfo shortcutItem = (ShortcutInfo) folderItem;
                    boolean inFolder = false;
                    // A shortcut matches an app by component name. The matched app moves out of
                    // the caller's allItems into folderItems, so it appears only once, and the
                    // break means each shortcut claims at most one app.
                    if (shortcutItem.intent != null && shortcutItem.intent.getComponent() != null) {
                        Iterator<AppInfo> iterator = allItems.iterator();
                        while (iterator.hasNext()) {
                            AppInfo appItem = iterator.next();
                            if (appItem.componentName.equals(shortcutItem.intent.getComponent())) {
                                folderItems.add(appItem);
                                iterator.remove();
                                inFolder = true;
                                break;
                            }
                        }
                    }
                    // A shortcut with no intent, no component or no matching app is wrapped in a
                    // new AppInfo, so it still appears in the folder section.
                    if (!inFolder) {
                        AppInfo appItem = new AppInfo();
                        appItem.shortcut = shortcutItem;
                        folderItems.add(appItem);
                    }
                }
            }
        }
        // The counter is reported after the adapter has the new items, using the current
        // selectedCount and totalCount.
        adapter.setItems(folderItems, allItems, animateCount);
        if (selectCallBack != null) {
            selectCallBack.updateCounter(selectedCount, totalCount);
        }
    }

    /**
     * This also removes every child view and drops the callback, so later OK or cancel taps reach
     * no one.
     */
    public final void clearItems() {
        if (adapter != null) {
            adapter.clear();
        }
        this.removeAllViews();
        selectCallBack = null;
    }

    public void setListTitle(int resId) {
        String temp = getResources().getString(resId);
        setListTitle(temp);
    }

    public void setListTitle(String title) {
        if (folderNameEdit != null)
            folderNameEdit.setText(title);
    }

    /**
     * Registering a callback immediately calls its onHide. A searchable callback also gets the OK
     * button disabled until the first selection.
     */
    public void setSelectAppCallBack(SelectAppLayoutCallback selectAppCallBack) {
        selectCallBack = selectAppCallBack;
        if (selectCallBack != null) {
            selectCallBack.onHide();
            if (selectCallBack.isSearchable()) {
                disableOkButton();
            }
        }
    }

    public SelectAppLayoutCallback getSelectAppCallBack() {
        return selectCallBack;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters here: the hint is cleared, editing is marked, and the reveal
        // task is posted 50ms later.
        if (v == folderNameEdit && hasFocus) {
            folderNameEdit.setHint("");
            isEditingName = true;
            postDelayed(new SelectAppLayoutRevealTask(this), 50);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.storeos.ilauncher.iphonex.applelauncher.R.id.add_btn:
                finishNameEditing();
                break;
            case com.storeos.ilauncher.iphonex.applelauncher.R.id.select_cancel:
                // Cancel only asks the callback to refresh; this layout does not hide itself.
                if (selectCallBack != null)
                    selectCallBack.refresh();
                break;
            case com.storeos.ilauncher.iphonex.applelauncher.R.id.select_ok:
                if (selectCallBack != null) {
                    // inputName is still null if finishNameEditing has not run since creation.
                    selectCallBack.onAppsChanged(adapter.getSelectedApps(), inputName);
                }
                break;
        }
    }

    boolean isHidden;

    /**
     * Within this class the flag is only set here, so only the first call starts the show
     * animation and hides the home screen.
     */
    public final void show() {
        if (!isHidden) {
            isHidden = true;
            launcher.setHomeVisible(false);
            startAnimation(showAnimation);
        }
    }

    boolean isClosing;

    /**
     * Returns at once while an animated close is in progress. In the animated case, the listener
     * created with this layout carries out the rest of the close. The non-animated case clears the
     * layout, detaches it from the root layer and shows home right away.
     */
    public final void hide(boolean animated) {
        if (!isClosing) {
            if (animated) {
                isClosing = true;
                Animation animation = hideAnimation;
                animation.setAnimationListener(new SelectAppLayoutAnimationListener(this, animated));
                startAnimation(animation);
            } else {
                if (selectCallBack != null) {
                    // Here animated is always false, so the callback is told to hide its search.
                    selectCallBack.setSearchVisible(animated);
                }
                clearItems();
                removeAllViews();
                launcher.getRootLayer().removeView(SelectAppLayout.this);
                launcher.setHomeVisible(true);
            }
        }
    }

    public final boolean isEditingName() {
        return isEditingName;
    }

    /**
     * Ends name editing: hides the soft keyboard, restores the hint, the 10dp padding and the
     * hidden cursor, and saves the name. Empty text saves the default folder name instead.
     */
    public final void finishNameEditing() {
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        folderNameEdit.setHint(hintText);
        folderNameEdit.setBackgroundDrawable(null);
        addButton.setVisibility(View.INVISIBLE);
        int padding = LauncherUtils.dpToPx(10);
        folderNameEdit.setPadding(padding, 0, padding, 0);
        folderNameEdit.setCursorVisible(false);
        Editable str = folderNameEdit.getText();
        if (!TextUtils.isEmpty(str)) {
            inputName = str;
        } else {
            inputName = defaultFolderName;
        }
        // This works because the constructor made the layout focusable in touch mode; focus moves
        // off the name field, and the selection then collapses to its start.
        requestFocus();
        Selection.setSelection(folderNameEdit.getText(), 0, 0);
        isEditingName = false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        // Only the Done action is consumed; any other action returns false so the default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            finishNameEditing();
            result = true;
        }
        return result;
    }

    public View getEditTextRegion() {
        return headLayout;
    }

    /**
     * Only empties the adapter; the selection count and the callback are left as they are.
     */
    public final void notifyDataChanged() {
        if (adapter != null) {
            adapter.clear();
        }
    }
}
