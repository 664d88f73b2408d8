/*
 * Builds an ARGB image from an icon by drawing it into a scratch buffer and then copying it into
 * itself pixel by pixel, clearing pixels that are nearly pure green. The second constructor also
 * sets each pixel's alpha from its brightness, so darker pixels become more transparent.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class GImage extends BufferedImage {

    public static final boolean USE_BORDERS = false;
    public static final int SPREAD = 4;

    /**
     * Takes the first four entries of GMiniMap.colors, followed by white.
     */
    public static final Color[] colors = { GMiniMap.colors[0], GMiniMap.colors[1],
        GMiniMap.colors[2], GMiniMap.colors[3], Color.white };
    protected BufferedImage[] coutline = new BufferedImage[5];

    public GImage(ImageIcon icon) {
        super(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        // getRGB needs a BufferedImage, and the icon's Image may not be one, so it is drawn here
        // first.
        BufferedImage bufImg = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D bufG2D = bufImg.createGraphics();
        bufG2D.drawImage(icon.getImage(), 0, 0, null);
        for (int i=0; i<icon.getIconWidth(); i++)
            for (int j=0; j<icon.getIconHeight(); j++) {
                int rgb = bufImg.getRGB(i, j);
                Color c = new Color(rgb, true);
                // Pure green pixels become fully transparent
                rgb = c.getGreen() > 250 && c.getBlue() < 15 && c.getRed() < 15 ? 0 : rgb;
                this.setRGB(i, j, rgb);
            }
    }

    public GImage(ImageIcon icon, boolean outline) {
        super(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        BufferedImage bufImg = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D bufG2D = bufImg.createGraphics();
        bufG2D.drawImage(icon.getImage(), 0, 0, null);
        for (int i=0; i<icon.getIconWidth(); i++)
            for (int j=0; j<icon.getIconHeight(); j++) {
                int rgb = bufImg.getRGB(i, j);
                Color c = new Color(rgb, true);
                // Alpha is derived from the pixel's brightness
                c = new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.min(255, c.getRed() + c.getGreen() + c.getBlue()));
                // The green test runs on the color after its alpha changes, so a near-pure green
                // pixel still becomes 0.
                rgb = (c.getGreen() > 250 && c.getBlue() < 15 && c.getRed() < 15) ? 0 : c.getRGB();
                this.setRGB(i, j, rgb);
            }
    }


    public Image getImage() {
        return this;
    }

    /**
     * The index is ignored, and the result is the same as getImage().
     */
    public Image getImage(int index) {
        return this;
    }


}
