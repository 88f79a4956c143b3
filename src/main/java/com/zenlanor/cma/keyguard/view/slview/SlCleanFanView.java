/*
 * Draws a radar-style cleaning screen: four concentric rings, six white dots, up to six
 * running-app icons on two rings, and a spinning fan drawable in the centre. onLayout derives
 * every radius from the view width and the fan drawable's intrinsic width. onDraw combines those
 * sizes with the scale, rotation, progress and alpha fields. When followPath is on, each dot and
 * icon slides along a curve from its ring toward the centre as progress goes from 0 to 1. The view
 * consumes every touch and holds a listener for the end of the animation.
 */
package com.zenlanor.cma.keyguard.view.slview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenlanor.cma.cleanmemory.ProcessInfo;
import com.storeos.ilauncher.iphonex.applelauncher.R;

import java.util.List;

public class SlCleanFanView extends View {
	private PathMeasure innerIconPathMeasure;
	private PathMeasure outerIconPathMeasure;
	private PathMeasure innerPathMeasure;
	private PathMeasure outerPathMeasure;
	private Paint ringPaint;
	private Paint fanPaint;
	private float rotation;
	private Drawable fanDrawable;
	/**
	 * Fan size in view pixels; the ring radii are measured outward from its half.
	 */
	private float unit;
	private float span;
	private float centerRadius;
	private float innerRadius;
	private float middleRadius;
	private float outerRadius;
	private float innerIconHalfSize;
	private float outerIconHalfSize;
	/**
	 * Taken from the measured size in onLayout; the height is used only to centre the drawing.
	 */
	private int viewWidth;
	private int viewHeight;
	private Rect fanBounds;
	private int drawableWidth;
	private float scaleFactor;
	/**
	 * Growth factor for the rings and the fan; at 0 they collapse to a point, while the dots and
	 * icons keep full size.
	 */
	float scale = 0;
	/**
	 * 0..1 position along the inward curves, read only when followPath is set.
	 */
	private float progress;
	private float alphaFactor;
	private float iconAlpha;
	/**
	 * These flags switch parts of onDraw on and all start false, so by default only the rings and
	 * the fan are drawn.
	 */
	private boolean followPath;
	private boolean showFan;
	private boolean showIcons;
	private boolean fadeEnabled;
	private Path innerPath;
	private Path outerPath;
	private Path outerIconPath;
	private Path innerIconPath;
	/**
	 * Reused every frame; the position arrays receive x,y from PathMeasure.getPosTan.
	 */
	Rect innerIconBounds = new Rect();
	Rect outerIconBounds = new Rect();
	float[] innerIconPos = new float[2];
	float[] outerIconPos = new float[2];
	float[] innerDotPos = new float[2];
	float[] outerDotPos = new float[2];
	private List<ProcessInfo> runningApps;
	/**
	 * SlCleanContainerView sets itself here.
	 */
	private AnimationEndListener animationEndListener;
  public SlCleanFanView(Context context) {
    super(context);
      initialize();
  }
  
  public SlCleanFanView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }
  
  public SlCleanFanView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }
  
  /**
   * Returns true for every event, so touches stop at this view.
   */
  @Override
public boolean onTouchEvent(MotionEvent event) {
	return true;
}
  
  public void setAnimationEndListener(AnimationEndListener listener){
	  this.animationEndListener = listener;
  }
  
  /**
   * Shared by all constructors, so paints, paths and measures exist before the first layout or
   * draw.
   */
  private void initialize(){
	  fanDrawable = getResources().getDrawable(R.drawable.radar_fan);
	  fanBounds = new Rect();
	  ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	  //线的风格
	  ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	  fanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	  fanPaint.setColor(Color.parseColor("#ffffff"));
	  fanPaint.setStyle(Paint.Style.FILL);
	  outerPath = new Path();
	  innerPath = new Path();
	  outerIconPath = new Path();
	  innerIconPath = new Path();
	  innerPathMeasure = new PathMeasure();
	  outerPathMeasure = new PathMeasure();
	  innerIconPathMeasure = new PathMeasure();
	  outerIconPathMeasure = new PathMeasure();
  }
  
  /**
   * Keeps the list reference as given; onDraw reads at most its first six entries on every frame.
   */
  public final void setApps(List<ProcessInfo> apps){
	  runningApps = apps;
  }

  @Override
protected void onLayout(boolean changed, int left, int top, int right,
		int bottom) {
	// Radii are recomputed on every layout pass, from the width alone.
	super.onLayout(changed, left, top, right, bottom);
	viewWidth = getMeasuredWidth();
	viewHeight = getMeasuredHeight();
	drawableWidth = fanDrawable.getIntrinsicWidth();
	// With a 240 px drawable in a 720 px wide view: scaleFactor 3, unit 240, span 240,
	// centerRadius 120, innerRadius about 173, middleRadius about 227, outerRadius 280, so at 720
	// px wide the fan keeps its intrinsic size.
	scaleFactor = 720 / drawableWidth;
	unit = viewWidth / scaleFactor;
	// span is the margin beside the fan; the rings use two thirds of it in equal steps, which
	// leaves a third outside the outer ring.
	span = (viewWidth - unit) / 2;
	centerRadius = unit / 2;
	innerRadius = span * 2/3 / 3 + unit / 2;
	middleRadius = span * 2/3 * 2 / 3 + unit / 2;
	outerRadius = span * 2/3 + unit / 2;
	// Each icon box is a third of its ring radius wide, e.g. a 280 px outer ring gives about 93
	// px.
	innerIconHalfSize = innerRadius / 3 / 2;
	outerIconHalfSize = outerRadius / 3 / 2;
}
  
  @Override
protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
	// Moves the origin to the view centre so that every circle and rotation below turns about the
	// middle; restore() at the end undoes it.
	canvas.save();
	canvas.translate(viewWidth / 2, viewHeight / 2);
	ringPaint.setColor(Color.parseColor("#33ffffff"));
	ringPaint.setStyle(Paint.Style.STROKE);
	//中央圆的描边宽度，按控件宽度的比例计算
	ringPaint.setStrokeWidth(viewWidth * 4 / 720);
	//绘制小圆圈
	canvas.drawCircle(0, 0, centerRadius * scale, ringPaint);
	//设置浅白色的圈的风格，同时传递颜色属性
	ringPaint.setColor(Color.parseColor("#1FFFFFFF"));
	//淡白色圈的风格
	ringPaint.setStyle(Paint.Style.FILL);
	//大圈，中央圆与中间层圈的空隙
	canvas.drawCircle(0, 0, innerRadius * scale, ringPaint);
	// The middle fill is painted over the inner one, so the inner disc carries both translucent
	// layers and looks brighter than the band around it.
	ringPaint.setColor(Color.parseColor("#0FFFFFFF"));
	ringPaint.setStyle(Paint.Style.FILL);
	//绘制一圈非常淡的白色大圆圈，位于扇形指示层的下边
	canvas.drawCircle(0, 0, middleRadius * scale, ringPaint);
	ringPaint.setColor(Color.parseColor("#1AFFFFFF"));
	//这边是描边的类型
	ringPaint.setStyle(Paint.Style.STROKE);
	//绘制小于扇形指示层的浅白色圈
	canvas.drawCircle(0, 0, outerRadius * scale, ringPaint);
	// Each ring gets three dots, all drawn at one point above the centre; the canvas rotates
	// between draws to spread them.
	if(showFan){
		//小圆点的透明度
		fanPaint.setAlpha((int) (alphaFactor * 255));
		//第一步，求取小圆圈的坐标位置
		innerDotPos[0] = 0;
		// Default spot is the top of the inner ring, which is where the dot stays when followPath
		// is off.
		innerDotPos[1] = -innerRadius;
		// The curve bows toward +x through control point (r, -r/2): at progress 0 the dot sits on
		// the ring, and at 1 it reaches the centre.
		if(followPath){
			//第二步，moveTo到坐标上面去
			innerPath.moveTo(0, -innerRadius);
			//第三步，以一个二阶的贝瑟尔曲线的方式，从(0, -innerRadius)
			//移动到中心点(0, 0)
			innerPath.quadTo(
					innerRadius,
					-innerRadius / 2, 0, 0);
			//这个代码的意思是把一条Path去贴到一个PathMeasure内，无强制闭合
			innerPathMeasure.setPath(innerPath, false);
			//progress是0~1区间的进度，乘以整个长度后，getPosTan
			//取得曲线上对应进度处的位置坐标
			innerPathMeasure.getPosTan(innerPathMeasure.getLength()
					* progress, innerDotPos, null);
		}
		
		// Inner dots sit at 20, 120 and 220 degrees clockwise from straight up.
		canvas.rotate(20);
		// Dot radius is 5% of the ring radius, e.g. about 8.7 px on a 173 px ring.
		canvas.drawCircle(
				innerDotPos[0], 
				innerDotPos[1],
				innerRadius * 5 / 100,
				fanPaint);
		
		canvas.rotate(100);
		canvas.drawCircle(
				innerDotPos[0], 
				innerDotPos[1],
				innerRadius * 5 / 100,
				fanPaint);
		canvas.rotate(100);
		canvas.drawCircle(
				innerDotPos[0], 
				innerDotPos[1],
				innerRadius * 5 / 100,
				fanPaint);
		// Undoes the 20 + 100 + 100 degrees, so the outer dots start from an unrotated canvas.
		canvas.rotate(-220);
		
		outerDotPos[0] = 0;
		outerDotPos[1] = -outerRadius;
		if(followPath){
			outerPath.moveTo(0, -outerRadius);
			outerPath.quadTo(outerRadius, -outerRadius / 2, 0, 0);
			outerPathMeasure.setPath(outerPath, false);
			outerPathMeasure.getPosTan(outerPathMeasure.getLength() * progress, outerDotPos, null);
		}
		
		// Outer dots sit at 50, 180 and 310 degrees; rotate(-310) then returns to the base angle.
		canvas.rotate(50);
		canvas.drawCircle(
				outerDotPos[0], 
				outerDotPos[1],
				outerRadius * 5 / 100,
				fanPaint);
		canvas.rotate(130);
		canvas.drawCircle(
				outerDotPos[0], 
				outerDotPos[1],
				outerRadius * 5 / 100,
				fanPaint);
		canvas.rotate(130);
		canvas.drawCircle(
				outerDotPos[0], 
				outerDotPos[1],
				outerRadius * 5 / 100,
				fanPaint);
		canvas.rotate(-310);
	}
	
	// List entries 0..2 go on the inner ring and 3..5 on the outer ring; a missing entry or a null
	// icon leaves its slot empty.
	if(showIcons){	
		// Any Throwable raised while drawing icons is discarded, so the fan below is still drawn.
		try{
			if(runningApps == null || runningApps.size() <= 0){
				
			}else{
				int appsSize = runningApps.size();
				//内侧一圈图标的位置
				innerIconPos[0] = 0;
				innerIconPos[1] = -innerRadius;
				if(followPath){
					innerIconPath.moveTo(0, -innerRadius);
					innerIconPath.quadTo(innerRadius, -innerRadius/2, 0, 0);
					innerIconPathMeasure.setPath(innerIconPath, false);
					innerIconPathMeasure.getPosTan(innerIconPathMeasure.getLength()
							* progress, innerIconPos, null);
				}
				
				// One box centred on the icon position serves all three inner icons, since the
				// rotation places each one; e.g. position (0,-173) with half-size 29 gives left
				// -29, top -202, right 29, bottom -144.
				innerIconBounds.top = (int) (innerIconPos[1] - innerIconHalfSize);
				innerIconBounds.bottom = (int) (innerIconPos[1] + innerIconHalfSize);
				innerIconBounds.left = (int) (innerIconPos[0] - innerIconHalfSize);
				innerIconBounds.right = (int) (innerIconPos[0] + innerIconHalfSize);
				
				// Inner icons sit at 35, 150 and 265 degrees; the rotate(-265) below restores the
				// base angle.
				canvas.rotate(35);
				if(appsSize <= 0 || runningApps.get(0).getIcon() == null){
				}else{
					runningApps.get(0).getIcon().setBounds(innerIconBounds);
					// iconAlpha 0..1 maps to 0..255; the bounds and alpha stay set on the app's
					// drawable after it is drawn.
					runningApps.get(0).getIcon().setAlpha((int) (255 * iconAlpha));
					runningApps.get(0).getIcon().draw(canvas);
				}
				
				canvas.rotate(115);
				if(appsSize < 2 || runningApps.get(1).getIcon() == null){
					
				}else{
					runningApps.get(1).getIcon().setBounds(innerIconBounds);
					runningApps.get(1).getIcon().setAlpha((int) (255 * iconAlpha));
					runningApps.get(1).getIcon().draw(canvas);
				}
				
				canvas.rotate(115);
				if(appsSize < 3 || runningApps.get(2).getIcon() == null){
					
				}else{
					runningApps.get(2).getIcon().setBounds(innerIconBounds);
					runningApps.get(2).getIcon().setAlpha((int) (255 * iconAlpha));
					runningApps.get(2).getIcon().draw(canvas);
				}
				
				canvas.rotate(-265);
				
				outerIconPos[0] = 0;
				outerIconPos[1] = -outerRadius;
				if(followPath){
					outerIconPath.moveTo(0, -outerRadius);
					outerIconPath.quadTo(outerRadius, -outerRadius / 2, 0, 0);
					outerIconPathMeasure.setPath(outerIconPath, false);
					outerIconPathMeasure.getPosTan(outerIconPathMeasure.getLength()
							* progress, outerIconPos, null);
				}
				
				outerIconBounds.top = (int) (outerIconPos[1] - outerIconHalfSize);
				outerIconBounds.bottom = (int) (outerIconPos[1] + outerIconHalfSize);
				outerIconBounds.left = (int) (outerIconPos[0] - outerIconHalfSize);
				outerIconBounds.right = (int) (outerIconPos[0] + outerIconHalfSize);
				
				// Outer icons sit at 0, 130 and 260 degrees, so this first rotation changes
				// nothing.
				canvas.rotate(0);
				if(appsSize < 4 || runningApps.get(3).getIcon() == null)
					;
				else{
					runningApps.get(3).getIcon().setBounds(outerIconBounds);
					runningApps.get(3).getIcon().setAlpha((int) (255 * iconAlpha));
					runningApps.get(3).getIcon().draw(canvas);
				}
				
				canvas.rotate(130);
				if(appsSize < 5 || runningApps.get(4).getIcon() == null)
					;
				else{
					runningApps.get(4).getIcon().setBounds(outerIconBounds);
					runningApps.get(4).getIcon().setAlpha((int) (255 * iconAlpha));
					runningApps.get(4).getIcon().draw(canvas);
				}
				
				canvas.rotate(130);
				if(appsSize < 6 || runningApps.get(5).getIcon() == null)
					;
				else{
					runningApps.get(5).getIcon().setBounds(outerIconBounds);
					runningApps.get(5).getIcon().setAlpha((int) (255 * iconAlpha));
					runningApps.get(5).getIcon().draw(canvas);
				}
				
				canvas.rotate(-260);
			}			
		}catch(Throwable t){
			;
		}
	}
	
	// The fan spins by the rotation field, in a square scale × unit wide, e.g. scale 0.5 with unit
	// 240 gives -60..60.
	canvas.rotate(rotation);
	fanBounds.left = (int) (-scale * unit / 2);
	fanBounds.right = (int) (scale * unit / 2);
	fanBounds.top = (int) (-scale * unit / 2);
	fanBounds.bottom = (int) (scale * unit / 2);
	// With fadeEnabled the fan fades in as it grows: scale 0.5 gives alpha 127.
	if(fadeEnabled){
		fanDrawable.setAlpha((int) (scale * 255));
	}else{
		fanDrawable.setAlpha(255);
	}
	
	fanDrawable.setBounds(fanBounds);
	fanDrawable.draw(canvas);
	canvas.rotate(-rotation);
	canvas.restore();
}
}
