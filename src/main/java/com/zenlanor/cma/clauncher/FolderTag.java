/*
 * Package-private interface that declares no methods or constants.
 */
package com.zenlanor.cma.clauncher;

interface FolderTag {
}
