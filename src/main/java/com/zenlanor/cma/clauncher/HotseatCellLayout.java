/*
 * Hides the text labels of views added to this dock layout and puts them back when the views are
 * removed. prepareChildForAdd stores each label's current text in savedTexts, keyed by the
 * TextView, and clears it before handing the child to the parent layout. removeView takes the text
 * back out of the map and sets it again. Folder icons also have their label visibility switched
 * off on add and on again on removal. A label is looked up on the child itself, on a widget host's
 * first child, or through a DockbarItem.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

public class HotseatCellLayout extends CellLayout {

	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	Launcher launcher;

	/**
	 * An entry lives from prepareChildForAdd until removeView takes it out. A view removed without
	 * having been prepared gets null from the map, and setText shows that as empty text.
	 */
	HashMap<TextView, CharSequence> savedTexts = new HashMap<TextView, CharSequence>();

	public HotseatCellLayout(Context context) {
		this(context, null);
	}

	public HotseatCellLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotseatCellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The cast requires a Launcher context, so inflating this layout with any other context
		// throws ClassCastException.
		launcher = (Launcher) context;
	}

	@Override
	protected CellAdapter createAdapter(Context context) {
		// refreshAdapter depends on the adapter being this type.
		return new DockCellAdapter(context);
	}

	/**
	 * The cast only holds while createAdapter supplies a DockCellAdapter.
	 */
	public final void refreshAdapter() {
		((DockCellAdapter) adapter).refresh();
	}

	@Override
	public boolean prepareChildForAdd(View child, int gestureId,
			int childId, LayoutParams lp, boolean visible) {
		if (child instanceof FolderIcon) {
			((FolderIcon) child).setTextVisible(false);
		}
		if (child instanceof TextView) {
			TextView textView = (TextView) child;
			savedTexts.put(textView, textView.getText());
			textView.setText(null);
		} else if (child instanceof CmaWidgetHostView) {
			// Only the host's first child is checked. Anything there that is not a TextView must
			// be a DockbarItem, or the cast throws.
			View childView = ((CmaWidgetHostView) child).getChildAt(0);
			if (childView instanceof TextView) {
				TextView textView = (TextView) childView;
				savedTexts.put(textView, textView.getText());
				textView.setText(null);
			} else {
				TextView textView = ((DockbarItem) childView)
						.getInnerTextViewForDockbar();
				if (textView != null) {
					savedTexts.put(textView, textView.getText());
					textView.setText(null);
				}
			}
		}
		return super.prepareChildForAdd(child, gestureId, childId, lp, visible);
	}

	@Override
	public void removeView(View child) {
		if (child instanceof FolderIcon) {
			((FolderIcon) child).setTextVisible(true);
		}
		if (child instanceof TextView) {
			TextView textView = (TextView) child;
			// remove both returns the stored text and drops the entry, so a view added again later
			// saves its text afresh.
			textView.setText(savedTexts.remove(textView));
		} else if (child instanceof CmaWidgetHostView) {
			View childView = ((CmaWidgetHostView) child).getChildAt(0);
			if (childView instanceof TextView) {
				TextView textView = (TextView) childView;
				textView.setText(savedTexts.remove(textView));
			} else {
				TextView textView = ((DockbarItem) childView)
						.getInnerTextViewForDockbar();
				if (textView != null) {
					textView.setText(savedTexts.remove(textView));
				}
			}
		}
		super.removeView(child);
	}
}
