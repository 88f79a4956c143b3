/*
 * Declares no members, so implementing it adds no methods or behaviour.
 */
package com.zenlanor.cma.clauncher;

public interface ChooseAppsMarker {

}
