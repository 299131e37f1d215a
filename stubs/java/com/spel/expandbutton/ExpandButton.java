// Stand-in for com.spel:expandbutton (an expandable button view): it is not served by Maven Central.
// The app only declares it in nav_header (NavHeaderBinding.lsButton) and calls nothing on it, so this
// is a plain LinearLayout that XML inflation can create.
package com.spel.expandbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandButton extends LinearLayout {

    public ExpandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
