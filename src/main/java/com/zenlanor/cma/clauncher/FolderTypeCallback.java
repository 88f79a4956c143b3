/*
 * Declares no methods; FetchImageTask only checks whether one is present.
 */
package com.zenlanor.cma.clauncher;

public interface FolderTypeCallback {

}
