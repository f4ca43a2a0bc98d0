/*
 * Replacement for the colour picker library that no registry serves: a small working view of
 * colour swatches. A tapped swatch becomes the selected colour, shows in the preview bar and goes
 * to every listener in colorChangedListeners.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout implements View.OnClickListener {
    /**
     * How the swatches are laid out; FLOWER is the one the app asks for, rows of hues.
     */
    public enum WHEEL_TYPE {
        /**
         * Only FLOWER exists here; the library's enum also has CIRCLE.
         */
        FLOWER
    }

    /** The change listeners. */
    public final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    int selectedColor;
    private final View preview;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        preview = new View(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        preview.setBackgroundColor(color);
    }

    /** Lays out density hues in rows of full, pale and dark shades, then a row of greys. */
    public void addSwatches(int density) {
        float[][] shades = {{1f, 1f}, {0.5f, 1f}, {1f, 0.6f}};
        for (float[] shade : shades) {
            LinearLayout row = addRow();
            for (int i = 0; i < density; i++) {
                addSwatch(row, Color.HSVToColor(new float[]{360f * i / density, shade[0], shade[1]}));
            }
        }
        LinearLayout greys = addRow();
        for (int i = 0; i < density; i++) {
            int level = 255 - 255 * i / Math.max(1, density - 1);
            addSwatch(greys, Color.rgb(level, level, level));
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));
        return row;
    }

    private void addSwatch(LinearLayout row, int color) {
        View swatch = new View(getContext());
        swatch.setBackgroundColor(color);
        swatch.setTag(color);
        swatch.setOnClickListener(this);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        params.setMargins(2, 2, 2, 2);
        row.addView(swatch, params);
    }

    @Override
    public void onClick(View swatch) {
        setSelectedColor((Integer) swatch.getTag());
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(selectedColor);
        }
    }
}
