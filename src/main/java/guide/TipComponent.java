/*
 * Supplies the guide overlay with one padded white text view and places it under the highlighted
 * target, aligned to the target's start and shifted 10 down with no sideways shift.
 */
package guide;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;

import util.DensityUtil;

/**
 * 引导层上显示在高亮目标下方的一句提示
 */
public class TipComponent implements Component {

    private final String text;

    public TipComponent(String text) {
        this.text = text;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        TextView view = new TextView(inflater.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // setTextSize(float) reads the value as scaled pixels, so the text grows with the system
        // font scale.
        view.setTextSize(16);
        int padding = DensityUtil.dp2px(8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_START;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
