// Stand-in for GuideView (com.binioter.guideview): a view shown on the guide's mask next to the highlighted target.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** Where along the target's side the view lines up (its start, its center or its end). */
    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    /** Which side of the target the view sits on; ANCHOR_OVER puts it over the target. */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
