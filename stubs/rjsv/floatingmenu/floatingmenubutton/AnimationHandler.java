package rjsv.floatingmenu.floatingmenubutton;

import android.view.animation.Interpolator;

/**
 * Part of the replacement for the floating menu library: the animation settings that
 * FloatingMenuButton.getAnimationHandler() takes (durations, interpolator, switches). This
 * replacement opens and closes at once, so it keeps none of them; each call returns the handler
 * for the next.
 */
public class AnimationHandler {

    public AnimationHandler a(int duration) {
        return this;
    }

    public AnimationHandler b(int duration) {
        return this;
    }

    public AnimationHandler a(Interpolator interpolator) {
        return this;
    }

    public AnimationHandler b(boolean enabled) {
        return this;
    }

    public AnimationHandler c(boolean enabled) {
        return this;
    }

    public AnimationHandler d(boolean enabled) {
        return this;
    }
}
