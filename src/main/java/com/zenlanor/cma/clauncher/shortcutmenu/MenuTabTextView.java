/*
 * Tab label that shows selection through its text color and can draw a small red dot just above
 * and to the right of its text. setShowDot toggles the dot and redraws the view, and onDraw places
 * the dot from the measured text bounds.
 */
package com.zenlanor.cma.clauncher.shortcutmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MenuTabTextView extends TextView{

	private Rect textBounds=new Rect();
	private int selectedColor=0xFFFFFFFF;
	private int unselectedColor=0x66FFFFFF;
	
	private boolean showDot;
	
	private Paint dotPaint;
	public MenuTabTextView(Context context) {
		super(context);
		
		initPaint();
		
	}
	
	public MenuTabTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MenuTabTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initPaint();
		
	}
	
	private void initPaint(){
		dotPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setColor(0xFFFF3F31);
		dotPaint.setStyle(Paint.Style.FILL);
	}
	
	public void setShowDot(boolean show){
		showDot=show;
		invalidate();
	}

	@Override
	public void setSelected(boolean selected) {
		// Selection only swaps the text color: fully opaque white when selected, white with 0x66
		// alpha otherwise.
		if(selected){
			setTextColor(selectedColor);
		}else{
			setTextColor(unselectedColor);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(showDot){
		    getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
		    int textHeight=textBounds.bottom-textBounds.top;
		    
		    // The dot radius is a tenth of the view height. For example, height 50, width 200 and
		    // text 60×20 give radius 5 and centre (135, 10), just past the text's top-right corner
		    // when the text is centred.
		    int radius=getHeight()/10;
		    canvas.drawCircle(getWidth()/2+textBounds.width()/2+radius, 
		    		getHeight()/2-textHeight/2-radius, radius, dotPaint);
		}
		
	}
	
}
