// Adapter for NineOldAndroids' ObjectAnimator under the renamed class
// com.zenlanor.cma.PropertyAnimator: it wraps a real com.nineoldandroids.animation.ObjectAnimator.
package com.zenlanor.cma;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

public class PropertyAnimator extends AnimatorValue {
    PropertyAnimator(ObjectAnimator animator) {
        super(animator);
    }

    public static PropertyAnimator ofFloat(Object target, String propertyName, float... values) {
        return new PropertyAnimator(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** ofPropertyValuesHolder, with the holders under the name PropertyValue. */
    public static PropertyAnimator ofValues(Object target, PropertyValue... values) {
        PropertyValuesHolder[] holders = new PropertyValuesHolder[values.length];
        for (int i = 0; i < values.length; i++) {
            holders[i] = values[i].holder;
        }
        return new PropertyAnimator(ObjectAnimator.ofPropertyValuesHolder(target, holders));
    }

    /** ofPropertyValuesHolder, with the holders under the name PropertyValues. */
    public static PropertyAnimator ofPropertyValues(Object target, PropertyValues... values) {
        PropertyValuesHolder[] holders = new PropertyValuesHolder[values.length];
        for (int i = 0; i < values.length; i++) {
            holders[i] = values[i].holder;
        }
        return new PropertyAnimator(ObjectAnimator.ofPropertyValuesHolder(target, holders));
    }

    @Override
    public PropertyAnimator setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
