package com.prilatix.dvjava;

import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class replaces <code>Image</code> in some rudimentary ways.
 */
public class dvImage {

    /**
     * Creates a new image from image data.
     * @param b the image data
     */
    static public Image createImage(byte[] b) {
        return new ImageIcon(b).getImage();
    }

    /**
     * Creates a new image from a file or resources.
     * @param ref the filename or resource sub-directory
     * @param fromFile if <code>true</code> it will create an image from the
     * filename argument otherwise it will create an image from a resource 
     * sub-directory.  Resource loading uses the <code>ClassLoader</code>.
     * @return the new image; otherwise <code>null</code> if the image cannot 
     * be created.
     */
    static public Image createImage(String ref, boolean fromFile) {
        // check the reference
        if (ref == null || ref.length() == 0) {
            // A null or empty ref prints a message and returns null.
            System.out.println("createImage:ref=null or 0");
            return null;
        }

        // create an image from a file or from a resource sub-directory
        if (fromFile) {
            return (new ImageIcon(ref)).getImage();
        } else {
            // remove first slash for using ClassLoader.getResource 
            String newref = ref;
            // ClassLoader resource names take no leading slash, so "/img/a.png" becomes
            // "img/a.png". Only one leading character is removed.
            if (ref.charAt(0) == '\\' || ref.charAt(0) == '/') {
                newref = ref.substring(1);
            }

            // create the image
            try {
                // Uses the system class loader. A missing resource gives a null URL, which ends in
                // the catch and a null result.
                URL url = ClassLoader.getSystemClassLoader().getResource(newref);
                return (new ImageIcon(url)).getImage();
            } catch (Exception e) {
                System.out.println("Can't load: " + newref);
                return null;
            }
        }
    }

    /**
     * Creates a new image which is the mirror of the <code>image</code> argument
     * @param image an image.
     * @return the new image.
     */
    public static Image getMirrorImage(Image image) {
        return getScaledImage(image, -1f, 1f);
    }

    /**
     * Creates a new image which is the flip of the <code>image</code> argument
     * @param image an image.
     * @return the new image.
     */
    public static Image getFlippedImage(Image image) {
        return getScaledImage(image, 1f, -1f);
    }

    /**
     * Flips or mirrors an image using an affine transformation. 
     * 
     * @param image
     *            the image to be flipped/mirrored
     * @param x
     *            horizontal scale parameter
     * @param y
     *            vertical scale parameter
     * @return an <code>Image</code> based on the input parameters
     */
    private static Image getScaledImage(Image image, float x, float y) {
        // The image must be fully loaded, because getWidth(null) and getHeight(null) return -1
        // while the size is unknown.
        AffineTransform transform = new AffineTransform();

        transform.scale(x, y);

        // This translation applies to points before the scale. For x = -1 and width 100 the shift
        // is -100, so source column p lands at 100 - p and the image stays within 0..100. For a
        // factor of 1 the shift is 0.
        transform.translate((x - 1) * image.getWidth(null) / 2,
                (y - 1) * image.getHeight(null) / 2);

        // Create the buffered image
        GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();

        GraphicsDevice graphicsDevice = graphicsEnvironment.getDefaultScreenDevice();

        // BITMASK keeps only opaque or fully transparent pixels, so partial alpha in the source is
        // lost. A local screen device is required; a headless environment throws
        // HeadlessException.
        Image newImage = graphicsDevice.getDefaultConfiguration().createCompatibleImage(
                image.getWidth(null), image.getHeight(null),
                Transparency.BITMASK);

        // Render the image
        Graphics2D g = (Graphics2D) newImage.getGraphics();

        g.drawImage(image, transform, null);
        g.dispose();

        return newImage;
    }
}
