// Adapter for NineOldAndroids' PropertyValuesHolder under the renamed class
// com.zenlanor.cma.PropertyValues: it holds a real
// com.nineoldandroids.animation.PropertyValuesHolder.
package com.zenlanor.cma;

import com.nineoldandroids.animation.PropertyValuesHolder;

public final class PropertyValues {
    final PropertyValuesHolder holder;

    private PropertyValues(PropertyValuesHolder holder) {
        this.holder = holder;
    }

    public static PropertyValues ofInt(String propertyName, int... values) {
        return new PropertyValues(PropertyValuesHolder.ofInt(propertyName, values));
    }
}
