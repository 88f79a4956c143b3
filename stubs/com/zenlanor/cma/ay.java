// Adapter for NineOldAndroids' AnimatorSet under its obfuscated name com.zenlanor.cma.ay: it wraps
// a real com.nineoldandroids.animation.AnimatorSet.
package com.zenlanor.cma;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class ay extends at {
    public ay() {
        super(new AnimatorSet());
    }

    /** playTogether(Animator...) */
    public void a(at... anims) {
        Animator[] items = new Animator[anims.length];
        for (int i = 0; i < anims.length; i++) {
            items[i] = anims[i].animator;
        }
        ((AnimatorSet) animator).playTogether(items);
    }

    /** isRunning() */
    public boolean c() {
        return animator.isRunning();
    }
}
