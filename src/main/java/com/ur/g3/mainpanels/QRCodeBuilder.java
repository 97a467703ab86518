package com.ur.g3.mainpanels;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ur.util.logging.Log;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Builder for a QR code image icon.
 */
public class QRCodeBuilder {

    /**
     * Hints when creating the image.
     */
    private final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);

    /**
     * Size of the image, in pixels.
     */
    private int size = 128;

    /**
     * Text that the QR code contains.
     */
    private String text = "";

    {
        // UTF-8 lets text beyond Latin-1 be encoded. Level L is the lowest QR error correction,
        // recovering about 7% damage and leaving the most room for data.
        this.hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        this.hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
    }

    /**
     * Changes the size of the QR code image to be created.
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * Updates the text that will be written into the QR code.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Creates a QR code image icon.
     */
    public Icon createIcon() {
        return new ImageIcon(this.createImage());
    }

    /**
     * Creates a QR code image.
     */
    public BufferedImage createImage() {
        try {
            return this.doCreateImage();
        } catch (Exception ex) {
            Log.error("Unexpected error when creating QR code", ex);
            // Any encoding failure is logged and yields a fully transparent size-by-size image, so
            // callers always get an image. The default empty text fails encoding, so without
            // setText a blank 128 by 128 image comes back.
            return new BufferedImage(this.size, this.size, BufferedImage.TYPE_INT_ARGB);
        }
    }

    private BufferedImage doCreateImage() throws Exception {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix byteMatrix = qrCodeWriter.encode(
                this.text, BarcodeFormat.QR_CODE, this.size, this.size, this.hints);
        // The writer never returns less than the symbol needs, so the width can exceed size. A
        // version 1 symbol is 21 modules plus a 4-module quiet zone per side, 29 pixels, even when
        // size is 10.
        int width = byteMatrix.getWidth();
        // The image is square because both requested dimensions are size.
        BufferedImage image = new BufferedImage(width, width,
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        this.drawMatrix(byteMatrix, graphics);
        return image;
    }

    private void drawMatrix(BitMatrix byteMatrix, Graphics2D graphics) {
        final int width = byteMatrix.getWidth();
        // Clear makes the background transparent. Src then paints set modules opaque black, one
        // pixel per bit.
        graphics.setComposite(AlphaComposite.Clear);
        graphics.fillRect(0, 0, width, width);
        graphics.setComposite(AlphaComposite.Src);
        graphics.setColor(Color.BLACK);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < width; j++) {
                if (byteMatrix.get(i, j)) {
                    graphics.fillRect(i, j, 1, 1);
                }
            }
        }
    }
}
