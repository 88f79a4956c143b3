/*
 * Keeps one process-wide particle renderer and forwards effect commands to it. On first use,
 * getInstance creates the singleton and registers the snow, snowManager and flower stage configs.
 * attachTo must run before the other methods have any effect, since each one does nothing while
 * renderer is null. attachTo picks a plain SceneView on the listed models and a SurfaceSceneView
 * elsewhere. release drops the renderer so the next attachTo builds a fresh one.
 */
package com.zenlanor.cma;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.particle.SceneControl;
import com.zenlanor.cma.particle.SceneUtils;
import com.zenlanor.cma.particle.SceneView;
import com.zenlanor.cma.particle.StageManager;
import com.zenlanor.cma.particle.SurfaceSceneView;

public final class ParticleManager {
	private static ParticleManager instance = null;

	// Models that get the plain view renderer instead of the surface renderer
	private static final String[] blockedModels = { 
		"SCH-I619",
		"XT535",
	};

	/**
	 * Synchronized so concurrent first calls cannot both create an instance and register the
	 * stages twice.
	 */
	public synchronized static ParticleManager getInstance() {
		if (instance == null) {
			instance = new ParticleManager();
			StageManager.registerStage("snow", "particle/snow/config.xml");
			StageManager.registerStage("snowManager","particle/snowManager/config.xml");
			StageManager.registerStage("flower", "particle/flower/config.xml");
		}
		return instance;
	}

	/**
	 * Changes only through startEffect and stopEffect; pausing and resuming leave it as it is.
	 */
	private boolean running = false;
	private SceneControl renderer = null;

	public static void registerParticle(String key,String config){
		StageManager.putStage(key,config);
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Stops the renderer before starting the new id. With no renderer attached, nothing happens
	 * and running stays unchanged.
	 */
	public void startEffect(String id) {
		if (renderer != null) {
			renderer.stop();
			renderer.start(id);
			running = true;
		}
	}

	public void stopEffect() {
		if (renderer != null) {
			renderer.stop();
			running = false;
		}
	}

	public void resumeEffect() {
		if (renderer != null) {
			SceneUtils.noOp();
			renderer.resume();
		}
	}

	public void pauseEffect() {
		if (renderer != null) {
			SceneUtils.noOp();
			renderer.pause();
		}
	}

	public void release() {
		// stopEffect runs first so running is false before the renderer reference is cleared.
		stopEffect();
		renderer = null;
	}

	public void onTouch(MotionEvent event) {
		if (renderer != null) {
			renderer.onTouch(event);
		}
	}

	public void setVisible(boolean visiable) {
		if (renderer != null) {
			renderer.setReady(visiable);
		}
	}

	public void attachTo(Context context, ViewGroup container) {
		if (renderer == null) {
			String model = Build.MODEL;
			SceneUtils.noOp();

			model = Build.MODEL;
			boolean blocked = false;
			// Uses an exact, case-sensitive comparison: "XT535" matches, "xt535" does not.
			if (model != null) {
				for(int i = 0; i < blockedModels.length; i++) {
					if (blockedModels[i].equals(model)) {
						blocked = true;
						break;
					}
				}
			}

			if (blocked) {
				renderer = new SceneView(context);
			} else {
				renderer = new SurfaceSceneView(context);
			}
			renderer.setFps(60);
		}
		// The view is added only when it has no parent, so repeated attachTo calls never add it
		// twice. A view already attached elsewhere stays in its old container.
		if (renderer instanceof View) {
			final View rendererView = (View) renderer;
			if (rendererView.getParent() == null) {
				container.addView(rendererView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

}
