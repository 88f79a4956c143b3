/*
 * Builds Animator2 objects from XML animator resources. loadAnimator opens the resource parser and
 * hands it to parseAnimators, which walks the tags. Set tags become AnimatorSet2 instances filled
 * by a recursive call. Animator and objectAnimator tags are read by loadValueAnimator, and
 * loadObjectAnimator passes its own ObjectAnimator2 in and then adds the property name. One
 * AttributeSet view of the parser is passed down throughout, so each tag's attributes must be read
 * right after its START_TAG.
 */
package com.cynoza.animation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AnimatorInflater2
{
  private static final int[] orderingAttrs = { android.R.attr.ordering };

  private static final int[] propertyNameAttrs = { android.R.attr.propertyName };

  /**
   * The order fixes the TypedArray indices used in loadValueAnimator: 0 interpolator, 1 duration,
   * 2 startOffset, 3 repeatCount, 4 repeatMode, 5 valueFrom, 6 valueTo, 7 valueType.
   */
  private static final int[] animatorAttrs = {
    android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startOffset,
    android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom,
    android.R.attr.valueTo, android.R.attr.valueType
  };

  /**
   * Inflates the animator resource id. Parse and I/O errors are rethrown as NotFoundException
   * naming that id in hex, with the original as cause.
   */
  public static Animator2 loadAnimator(Context context, int id)
    throws Resources.NotFoundException
  {
    XmlResourceParser xmlResourceParser = null;
    try
    {
      // XmlResourceParser itself implements AttributeSet, so Xml.asAttributeSet returns the parser
      // and its attributes follow the parser's position; the top call passes no set, so top-level
      // siblings are not grouped.
      xmlResourceParser = context.getResources().getAnimation(id);
      return parseAnimators(context, xmlResourceParser, Xml.asAttributeSet(xmlResourceParser), null, 0);
    }
    catch (XmlPullParserException e)
    {
      Resources.NotFoundException notFoundException = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
      notFoundException.initCause(e);
      throw notFoundException;
    }
    catch (IOException e) {
      Resources.NotFoundException notFoundException = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
      notFoundException.initCause(e);
      throw notFoundException;
    }
    finally {
      // The null check covers getAnimation itself throwing before a parser exists.
      if (xmlResourceParser != null)
        xmlResourceParser.close();
    }
  }

  /**
   * Reads tags until the END_TAG that closes the starting depth, or the end of the document, and
   * returns the last animator created at this level. With a non-null theSet, every animator at
   * this level is added to it, played together when sequenceOrdering is 0 and in sequence
   * otherwise.
   */
  private static Animator2 parseAnimators(Context context, XmlPullParser xmlPullParser, AttributeSet attributeSet, AnimatorSet2 theSet, int sequenceOrdering)
    throws XmlPullParserException, IOException
  {
    int index = 0;
    // In the top call the depth is 0, so the root's END_TAG (depth 1) does not stop the loop and
    // it runs to END_DOCUMENT; in a nested call the parser sits on the set's START_TAG, so that
    // set's own END_TAG ends the call.
    int outerDepth = xmlPullParser.getDepth();
    ArrayList<Animator2> list = null;
    Animator2 animator = null;

    while (true)
    {
      int type = xmlPullParser.next();
      if ((type == XmlPullParser.END_TAG && xmlPullParser.getDepth() <= outerDepth) || type == XmlPullParser.END_DOCUMENT)
      {
        // A set with no child tags leaves list null, so neither play method is called on it.
        if ((theSet != null) && (list != null))
        {
          Animator2[] childAnimators = new Animator2[list.size()];
          Iterator<Animator2> iterator = list.iterator();
          while (iterator.hasNext())
          {
            childAnimators[index] = iterator.next();
            index++;
          }
          if (sequenceOrdering == 0)
            theSet.playTogether(childAnimators);
          else
            theSet.playSequentially(childAnimators);
        }
        return animator;
      }
      if (type == XmlPullParser.START_TAG)
      {
        String str = xmlPullParser.getName();
        if (str.equals("objectAnimator"))
        {
          animator = loadObjectAnimator(context, attributeSet);
        }
        else if (str.equals("animator"))
        {
          animator = loadValueAnimator(context, attributeSet, null);
        }
        else
        {
          // Any other tag name throws, including a child tag placed inside an animator or
          // objectAnimator element.
          if (!str.equals("set"))
            throw new RuntimeException("Unknown animator name: " + xmlPullParser.getName());
          animator = new AnimatorSet2();
          TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AnimatorInflater2.orderingAttrs);
          TypedValue value = new TypedValue();
          typedArray.getValue(0, value);
          int ordering = 0;
          // 16 is TypedValue's decimal-integer type; any other or missing ordering leaves 0, so
          // the children play together.
          if (value.type == 16)
            ordering = value.data;

          AnimatorSet2 childSet = (AnimatorSet2) animator;
          // The recursion consumes everything up to this set's END_TAG, so the outer loop resumes
          // at the next sibling; its return value is not needed because the children are already
          // attached to childSet.
          AnimatorInflater2.parseAnimators(context, xmlPullParser, attributeSet, childSet, ordering);
          typedArray.recycle();
        }
        if (theSet != null)
        {
          if (list == null)
            list = new ArrayList<Animator2>();
          list.add(animator);
        }
      }
    }
  }

  /**
   * loadValueAnimator fills and returns the same ObjectAnimator2 it is given, so the property name
   * set afterwards lands on the returned object.
   */
  private static ValueAnimator2 loadObjectAnimator(Context context, AttributeSet attributeSet)
    throws Resources.NotFoundException
  {
    ObjectAnimator2 objectAnimator = new ObjectAnimator2();
    ValueAnimator2 valueAnimator = loadValueAnimator(context, attributeSet, objectAnimator);
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, propertyNameAttrs);
    String propertyName = typedArray.getString(0);
    objectAnimator.setPropertyName(propertyName);
    typedArray.recycle();
    return valueAnimator;
  }

  private static ValueAnimator2 loadValueAnimator(Context context, AttributeSet attributeSet, ValueAnimator2 valueAnimator) throws Resources.NotFoundException
  {
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, animatorAttrs);
    long duration = typedArray.getInt(1, 0);
    long startDelay = typedArray.getInt(2, 0);
    int valueType = typedArray.getInt(7, 0);
    if (valueAnimator == null) {
      valueAnimator = new ValueAnimator2();
    }
    // valueType 0, the default when absent, selects float values; any other value selects ints, as
    // does a color at either end below.
    boolean floatType = valueType == 0;
    TypedValue argValue;
    boolean hasFrom = (argValue = typedArray.peekValue(5)) != null;
    // peekValue gives null for an absent attribute, so type 0 here marks a missing end.
    int fromType = hasFrom ? argValue.type : 0;

    TypedValue argValue2 = typedArray.peekValue(6);
    boolean hasTo = argValue2 != null;
    int toType = hasTo ? argValue2.type : 0;
    ArgbEvaluator2 argbEvaluator = null;
    // Types 28..31 are the color value types
    if ((hasFrom && fromType >= 28 && fromType <= 31) ||
        (hasTo && toType >= 28 && toType <= 31)) {
      // A color at either end overrides valueType and adds an ARGB evaluator.
      floatType = false;
      argbEvaluator = new ArgbEvaluator2();
    }

    if (floatType) {
      if (hasFrom) {
        // Type 5 is a dimension, read through getDimension so its unit is converted to pixels;
        // other types are read as plain floats.
        float fromFloat = (fromType == 5) ?
            typedArray.getDimension(5, 0.0f) : typedArray.getFloat(5, 0.0f);
        if (hasTo) {
          float toFloat = (toType == 5) ? typedArray.getDimension(6, 0f) : typedArray.getFloat(6, 0f);
          valueAnimator.setFloatValues(new float[]{fromFloat, toFloat});
        } else {
          valueAnimator.setFloatValues(new float[]{fromFloat});
        }
      } else {
        // With no valueFrom the single value comes from valueTo; if that is absent too, getFloat
        // returns its default, giving one value of 0.
        valueAnimator.setFloatValues(new float[]{(toType == 5) ? typedArray.getDimension(6, 0.0f) : typedArray.getFloat(6, 0.0f)});
      }
    } else {
      if (hasFrom) {
        int valueIntFrom;
        if (fromType == 5) {
          // Dimensions are truncated to whole pixels, e.g. 12.7 becomes 12.
          valueIntFrom = (int) typedArray.getDimension(5, 0.0f);
        } else if (fromType >= 28 && fromType <= 31) {
          valueIntFrom = typedArray.getColor(5, 0);
        } else {
          valueIntFrom = typedArray.getInt(5, 0);
        }
        if (hasTo) {
          int valueToInt;

          if (toType == 5) {
            valueToInt = (int) typedArray.getDimension(6, 0.0f);
          } else if (toType >= 28 && toType <= 31) {
            valueToInt = typedArray.getColor(6, 0);
          } else {
            valueToInt = typedArray.getInt(6, 0);
          }
          valueAnimator.setIntValues(new int[]{valueIntFrom, valueToInt});
        } else {
          valueAnimator.setIntValues(new int[]{valueIntFrom});
        }
      } else if (hasTo) {
        int valueIntTo;
        if (toType == 5) {
          valueIntTo = (int) typedArray.getDimension(6, 0.0f);
        } else if (toType >= 28 && toType <= 31) {
          valueIntTo = typedArray.getColor(6, 0);
        } else {
          valueIntTo = typedArray.getInt(6, 0);
        }
        valueAnimator.setIntValues(new int[]{valueIntTo});
      }
    }
    // The evaluator is attached once the animator holds values.
    if (argbEvaluator != null && valueAnimator.values != null && valueAnimator.values.length > 0) {
      valueAnimator.values[0].setEvaluator(argbEvaluator);
    }
    valueAnimator.setDuration(duration);

    valueAnimator.setStartDelay(startDelay);
    // Repeat count and mode are applied only when present in the XML.
    if (typedArray.hasValue(3)) {
      valueAnimator.setRepeatCount(typedArray.getInt(3, 0));
    }
    if (typedArray.hasValue(4)) {
      valueAnimator.setRepeatMode(typedArray.getInt(4, 1));
    }
    final int anId = typedArray.getResourceId(0, 0);
    // An id of 0 means no interpolator attribute, and then setInterpolator is not called.
    if (0 < anId) {
      Interpolator anInterpolator = AnimationUtils.loadInterpolator(context, anId);
      valueAnimator.setInterpolator(anInterpolator);
    }

    typedArray.recycle();
    return valueAnimator;
  }
}
