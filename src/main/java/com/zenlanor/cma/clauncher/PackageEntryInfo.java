/*
 * An ItemInfo2 that adds only a package name and no behaviour.
 */
package com.zenlanor.cma.clauncher;

/**
 * A desktop item that stands for a whole package rather than one of its activities; it goes when
 * that package is removed (RemovePackageWidgetsTask), and always when it names no package.
 */
class PackageEntryInfo extends ItemInfo2 {
    String packageName;
}
