// Adapter for NineOldAndroids' PropertyValuesHolder under the renamed class
// com.zenlanor.cma.PropertyValue: it holds a real
// com.nineoldandroids.animation.PropertyValuesHolder.
package com.zenlanor.cma;

import com.nineoldandroids.animation.PropertyValuesHolder;

public final class PropertyValue {
    final PropertyValuesHolder holder;

    private PropertyValue(PropertyValuesHolder holder) {
        this.holder = holder;
    }

    public static PropertyValue ofInt(String propertyName, int... values) {
        return new PropertyValue(PropertyValuesHolder.ofInt(propertyName, values));
    }
}
