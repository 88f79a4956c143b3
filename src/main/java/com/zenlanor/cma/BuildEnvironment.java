/*
 * Build stages the app knows; ServerConfig fixes the value to publish.
 */
package com.zenlanor.cma;

public enum BuildEnvironment {
    develop,
    test,
    publish
}
