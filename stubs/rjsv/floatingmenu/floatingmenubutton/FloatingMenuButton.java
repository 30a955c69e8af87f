package rjsv.floatingmenu.floatingmenubutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import rjsv.floatingmenu.floatingmenubutton.subbutton.FloatingSubButton;

/**
 * Small working replacement for the floating menu library, which no registry here serves, written
 * from MainActivity's calls: a vertical layout whose FloatingSubButton children, hidden at first,
 * show when the menu is tapped and hide on the next tap or on closeMenu(). Its own click listener
 * still runs on every tap.
 */
public class FloatingMenuButton extends LinearLayout {

    private final AnimationHandler animationHandler = new AnimationHandler();
    private boolean open;

    public FloatingMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets where the sub buttons open; ANCHORED is the one position there is. */
    public void setMovementStyle(MovementStyle style) {
    }

    public AnimationHandler getAnimationHandler() {
        return animationHandler;
    }

    @Override
    public boolean performClick() {
        showSubButtons(!open);
        return super.performClick();
    }

    /** Closes the menu. */
    public void closeMenu() {
        showSubButtons(false);
    }

    private void showSubButtons(boolean show) {
        open = show;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FloatingSubButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }
}
