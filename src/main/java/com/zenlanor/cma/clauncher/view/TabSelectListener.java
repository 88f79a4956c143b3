/*
 * Declares no methods; the tab strip keeps one in its tabSelectListener field.
 */
package com.zenlanor.cma.clauncher.view;

public interface TabSelectListener {
}
