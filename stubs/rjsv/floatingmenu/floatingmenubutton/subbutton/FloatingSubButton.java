package rjsv.floatingmenu.floatingmenubutton.subbutton;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Part of the replacement for the floating menu library: a sub button, a plain button with its
 * word, that its FloatingMenuButton shows and hides.
 */
public class FloatingSubButton extends AppCompatButton {

    public FloatingSubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
