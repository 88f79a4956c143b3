// Adapter for NineOldAndroids' AnimatorSet under its obfuscated name com.e.a.e: it wraps a real
// com.nineoldandroids.animation.AnimatorSet.
package com.e.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class e extends a_2 {
    public e() {
        super(new AnimatorSet());
    }

    /** play(Animator): a = with, b = before, as in AnimatorSet.Builder */
    public Builder a(a_2 anim) {
        return new Builder(((AnimatorSet) animator).play(anim.animator));
    }

    /** playTogether(Animator...) */
    public void a(a_2... anims) {
        Animator[] items = new Animator[anims.length];
        for (int i = 0; i < anims.length; i++) {
            items[i] = anims[i].animator;
        }
        ((AnimatorSet) animator).playTogether(items);
    }

    /** AnimatorSet.Builder under its obfuscated method names. */
    public static final class Builder {
        private final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        /** with(Animator) */
        public Builder a(a_2 anim) {
            builder.with(anim.animator);
            return this;
        }

        /** before(Animator) */
        public Builder b(a_2 anim) {
            builder.before(anim.animator);
            return this;
        }
    }
}
