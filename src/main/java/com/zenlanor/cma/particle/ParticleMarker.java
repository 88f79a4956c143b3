package com.zenlanor.cma.particle;

/**
 * Empty marker interface; it declares no methods for implementers.
 */
public interface ParticleMarker {

}
