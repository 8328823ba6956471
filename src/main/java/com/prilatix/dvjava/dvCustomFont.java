package com.prilatix.dvjava;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A fixed-width bitmap font cut from a sheet of 50 glyphs. Glyphs 0 to 48 are the characters in
 * GLYPHS, and glyph 49 is the delete key of dvVirtualKeyboard. Lower-case letters draw with the
 * upper-case glyphs, and a character with no glyph draws as the blank space glyph.
 */
public class dvCustomFont {

	private static final String GLYPHS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,!?'-:$/()+ ";

	private dvSprite sprite;
	private short width, height;

	public dvCustomFont(Image sheet, short cellWidth, short cellHeight) {
		sprite = new dvSprite(sheet, cellWidth, cellHeight);
		width = cellWidth;
		height = cellHeight;
	}

	public dvSprite getSprite() {
		return sprite;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int stringWidth(String text) {
		return text.length() * width;
	}

	public void drawString(Graphics g, String text, int x, int y) {
		for (int i = 0; i < text.length(); i++) {
			sprite.setFrame(getValue(text.charAt(i)));
			sprite.setPosition(x + i * width, y);
			sprite.paint(g);
		}
	}

	public void drawStringCentered(Graphics g, String text, int y, int xCenter) {
		drawString(g, text, xCenter - stringWidth(text) / 2, y);
	}

	/**
	 * The glyph index of a character; a character with no glyph gives the blank space glyph.
	 */
	public byte getValue(char c) {
		int glyph = GLYPHS.indexOf(Character.toUpperCase(c));
		if (glyph < 0)
			glyph = GLYPHS.indexOf(' ');
		return (byte) glyph;
	}

	public char getAscii(byte value) {
		if (value < 0 || value >= GLYPHS.length())
			return ' ';
		return GLYPHS.charAt(value);
	}

	public String getEncoded(byte value) {
		return URLEncoder.encode(String.valueOf(getAscii(value)), StandardCharsets.UTF_8);
	}
}
