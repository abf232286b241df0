/*
 * Loads six variants of the app typeface from the assets folder when constructed with a Context,
 * and applies one of them to a TextView by number. Indexes 0 to 5 are, in order: light, light
 * italic, medium, medium italic, bold and bold italic. Any other index leaves the view's typeface
 * unchanged.
 */
package de.eldenex.musement.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class Fonts {

    /**
     * Every instance loads all six fonts from assets again, so one shared instance avoids
     * repeating that work for each view.
     */
    public Fonts(Context context) {
        AssetManager assetManager = context.getAssets();

        APP_FONT_LIGHT = Typeface.createFromAsset(assetManager, "Sanuk-Light.ttf");
        APP_FONT_LIGHT_ITALIC = Typeface.createFromAsset(assetManager, "Sanuk-LightItalic.ttf");
        APP_FONT_MEDIUM = Typeface.createFromAsset(assetManager, "Sanuk-Medium.ttf");
        APP_FONT_MEDIUM_ITALIC = Typeface.createFromAsset(assetManager, "Sanuk-MediumItalic.ttf");
        APP_FONT_BOLD = Typeface.createFromAsset(assetManager, "SanukTF-Bold.ttf");
        APP_FONT_BOLD_ITALIC = Typeface.createFromAsset(assetManager, "SanukTF-BoldItalic.ttf");

    }

    /**
     * These are final and set only in the constructor, so they are non-null whenever the font
     * loads succeed.
     */
    public final Typeface APP_FONT_LIGHT;
    public final Typeface APP_FONT_LIGHT_ITALIC;
    public final Typeface APP_FONT_MEDIUM;
    public final Typeface APP_FONT_MEDIUM_ITALIC;
    public final Typeface APP_FONT_BOLD;
    public final Typeface APP_FONT_BOLD_ITALIC;


    public void setTypeFaceForIndex(TextView textView, int index){
        switch(index) {
            case 0:
                textView.setTypeface(APP_FONT_LIGHT);
                break;
            case 1:
                textView.setTypeface(APP_FONT_LIGHT_ITALIC);
                break;
            case 2:
                textView.setTypeface(APP_FONT_MEDIUM);
                break;
            case 3:
                textView.setTypeface(APP_FONT_MEDIUM_ITALIC);
                break;
            case 4:
                textView.setTypeface(APP_FONT_BOLD);
                break;
            case 5:
                textView.setTypeface(APP_FONT_BOLD_ITALIC);
                break;
        }
    }

}
