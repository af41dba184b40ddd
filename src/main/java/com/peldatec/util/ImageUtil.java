/*
 * Converts images between java.awt objects and encoded byte data, and fits images into a size box.
 * encodeImage writes an image with ImageIO in a named format and passes the bytes through
 * Util.encodeBytes. The decodeImage overloads reverse this with Util.decodeBytes and ImageIO.read,
 * and decodeImages applies the String overload to each array element. scaleImage and
 * makeBufferedImage redraw images onto new BufferedImages through Graphics2D and keep no shared
 * state.
 */
package com.peldatec.util;

import com.dortevia.util.logging.FBLogger;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Utility class containing helpful image utilities.
 */
public final class ImageUtil {
    public static final String ENCODING_METHOD = "base64";
    public static final String IMAGE_FORMAT_JPEG = "jpeg";
    public static final String IMAGE_FORMAT_PNG = "png";
    public static final int IMAGE_TYPE = BufferedImage.TYPE_INT_RGB;

    private static final Logger LOGGER = FBLogger.getLogger(ImageUtil.class);

    private ImageUtil() {
    }

    /**
     * The size comes from getWidth(null) and getHeight(null), which return -1 for an image that is
     * not yet loaded. BufferedImage rejects such sizes, so the image must be fully loaded before
     * this call.
     */
    public static BufferedImage makeBufferedImage(Image image, int imageType) {
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null), imageType);
        Graphics2D graphics = bufferedImage.createGraphics();

        graphics.drawImage(image, null, null);
        graphics.dispose();

        return bufferedImage;
    }

    public static BufferedImage scaleImage(BufferedImage image,
            int width, int height, boolean allowStretch) {
        // Some basic bounds checking
        if (image == null)
            return null;
        if (width < 1)
            width = 1;
        if (height < 1)
            height = 1;

        int iWidth = image.getWidth();
        int iHeight = image.getHeight();

        // Determine if the image needs to be scaled
        boolean resize = false;
        if (iWidth <= width && iHeight <= height) {
            // image is too small, resize if requested
            if (allowStretch && (iWidth < width || iHeight < height))
                resize = true;
        } else
            // image is too large, resize
            resize = true;

        double scaleBy = 1;
        if (resize) {
            // newArea is the box area the image would need if its width were scaled to the box
            // width. For a 400x200 image in a 100x100 box, newArea = 100*200*100/400 = 5000, which
            // does not exceed 10000, so width limits and scaleBy = 0.25, giving 100x50. A 200x400
            // image gives 20000, so height limits and the result is 50x100.
            double area = width * height;
            double newArea = (((double) width * iHeight) * width) / iWidth;
            // Determine which way the image needs to be resized
            if (newArea > area)
                scaleBy = (double) height / iHeight;
            else
                scaleBy = (double) width / iWidth;
        }

        // The output is TYPE_INT_RGB whatever the input type, so no alpha channel is kept.
        // Math.max keeps each side at least 1 pixel; for example, a 1000x1 strip scaled by 0.01
        // would otherwise get height 0.
        BufferedImage out = new BufferedImage(Math.max(1, (int) (iWidth * scaleBy)), Math.max(1, (int) (iHeight * scaleBy)),
                BufferedImage.TYPE_INT_RGB);

        Graphics2D graphics = out.createGraphics();
        graphics.scale(scaleBy, scaleBy);
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();

        return out;
    }

    public static BufferedImage[] decodeImages(String[] images) {
        if (images == null)
            return null;

        BufferedImage[] result = new BufferedImage[images.length];
        try {
            // The loop sits inside the try, so the first failing element stops decoding. Earlier
            // results are kept and the remaining slots stay null.
            for (int i = 0; i < images.length; i++) {
                result[i] = decodeImage(images[i]);
            }
        } catch (Exception e) {
            // Badly formed input data is logged rather than thrown
            LOGGER.log(Level.ERROR, e.getMessage(), e);
        }
        return result;
    }

    public static byte[] encodeImage(BufferedImage image, String format) throws IOException {
        if (image == null)
            return null;

        try {
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            // ImageIO.write returns false when no writer handles the format, and that case becomes
            // an IOException. Other exceptions are wrapped below, so callers catch only
            // IOException.
            if (!ImageIO.write(image, format, bytesOut))
                throw new IOException("No writer for this image as " + format);

            return Util.encodeBytes(bytesOut.toByteArray());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public static BufferedImage decodeImage(String image) throws IOException {
        if (image == null || image.equals(""))
            return null;

        // getBytes uses the platform default charset. An empty string returns null just as a null
        // string does.
        return decodeImage(image.getBytes());
    }

    public static BufferedImage decodeImage(byte[] bytes) throws IOException {
        if (bytes == null)
            return null;

        try {
            ByteArrayInputStream bytesIn = new ByteArrayInputStream(Util.decodeBytes(bytes));
            // ImageIO.read returns null when no reader recognizes the decoded bytes, so null can
            // come back here without an exception.
            return ImageIO.read(bytesIn);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
