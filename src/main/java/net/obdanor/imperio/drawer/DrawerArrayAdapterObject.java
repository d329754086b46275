package net.obdanor.imperio.drawer;

/**
 * Holds the text and icon resources of one entry in the left drawer.
 */
public class DrawerArrayAdapterObject {
    /**
     * String resource id for the entry label, not literal text.
     */
    public int text;
    /**
     * Drawable resource id for the entry icon.
     */
    public int drawable;

    public DrawerArrayAdapterObject(int textIn, int drawableIn) {
        this.text = textIn;
        this.drawable = drawableIn;
    }
    public DrawerArrayAdapterObject() {
    }
}
