/*
 * Names the states the workspace can be in; so far there is only the plain home screen.
 */
package com.zenlanor.cma.clauncher;

/**
 * The states the workspace can show; NORMAL is the plain home screen.
 */
public enum WorkspaceState {
    NORMAL
}
