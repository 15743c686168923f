/*
 * Holds one tile's bitmap and title exactly as passed; nothing is checked, so a null reaches the
 * adapter unchanged.
 */
package com.cv.sawan.tvukraine;

import android.graphics.Bitmap;

// One tile of the channel grid: its logo and its title
public class Item {

    Bitmap image;
    String title;

    public Item(Bitmap image, String title) {
        this.image = image;
        this.title = title;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
