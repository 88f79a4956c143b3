/*
 * An immutable IconSource naming a theme package, handed to a provider through setDataSource.
 */
package com.zenlanor.cma.iconres;

/**
 * Icons that come from a theme package, named by its package (identifier).
 */
public final class ThemePackageSource implements IconSource {
    /**
     * Held as given; null is not checked.
     */
    private final String themePackage;

    public ThemePackageSource(String themePackage) {
        this.themePackage = themePackage;
    }

    public String getThemePackage() {
        return themePackage;
    }
}
