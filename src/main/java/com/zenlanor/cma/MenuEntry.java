/*
 * Plain holder for a menu item's title, summary and target class.
 */
package com.zenlanor.cma;

final class MenuEntry {
    Class targetClass;
    String summary;
    String title;
}
