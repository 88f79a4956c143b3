/*
 * Empty interface: it declares no methods, so implementing it takes no code.
 */
package com.zenlanor.cma.clauncher.view;

public interface TabStripListener {
}
