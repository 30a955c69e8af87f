package rjsv.floatingmenu.floatingmenubutton;

/**
 * Part of the replacement for the floating menu library, which no registry here serves: where the
 * sub buttons open. FloatingMenuButton opens them anchored, stacked above its own face.
 */
public enum MovementStyle {
    ANCHORED
}
