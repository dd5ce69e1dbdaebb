/*
 * Draws strings from a bitmap font by looking up each character's source rectangle in a fixed
 * table and copying it, scaled, through SpriteRenderer from one of two font textures. One shared
 * instance, created on first use by getInstance, holds the table built in the constructor.
 * drawText and drawRedText shift their start point by getAlignmentOffset, which measures with
 * textWidth, so drawing and measuring use the same one-pixel overlap between neighbouring glyphs.
 */
package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.utils.ObjectMap;

public class FontRenderer {

    private static FontRenderer instance;

    /**
     * Keyed by character and filled only in the constructor; any other character returns null
     * here, and the drawing and measuring loops then throw NullPointerException when they read its
     * width.
     */
    private ObjectMap<Character, Glyph> glyphs = new ObjectMap<Character, Glyph>();

    private FontRenderer() {
        // Within a row of the texture each glyph starts one pixel after the previous one ends: '!'
        // starts at 1 with width 4, so '"' starts at 1 + 4 + 1 = 6 and '#' at 6 + 7 + 1 = 14.
        // Glyphs flagged as descending use a srcY one greater than the rest of their row.
        glyphs.put(' ', new Glyph(99, 66, 4, false));
        glyphs.put('!', new Glyph(1, 0, 4, false));
        glyphs.put('"', new Glyph(6, 0, 7, false));
        glyphs.put('#', new Glyph(14, 0, 9, false));
        glyphs.put('$', new Glyph(24, 0, 7, false));
        glyphs.put('%', new Glyph(32, 0, 10, false));
        glyphs.put('&', new Glyph(43, 0, 9, false));
        glyphs.put('\'', new Glyph(53, 0, 4, false));
        glyphs.put('(', new Glyph(58, 0, 5, false));
        glyphs.put(')', new Glyph(64, 0, 5, false));
        glyphs.put('*', new Glyph(70, 0, 6, false));
        glyphs.put('+', new Glyph(77, 0, 8, false));
        glyphs.put(',', new Glyph(86, 0, 5, false));
        glyphs.put('-', new Glyph(92, 0, 6, false));
        glyphs.put('.', new Glyph(99, 0, 4, false));
        glyphs.put('/', new Glyph(104, 0, 6, false));
        glyphs.put('0', new Glyph(1, 9, 7, false));
        glyphs.put('1', new Glyph(9, 9, 4, false));
        glyphs.put('2', new Glyph(14, 9, 7, false));
        glyphs.put('3', new Glyph(22, 9, 7, false));
        glyphs.put('4', new Glyph(30, 9, 7, false));
        glyphs.put('5', new Glyph(38, 9, 7, false));
        glyphs.put('6', new Glyph(46, 9, 7, false));
        glyphs.put('7', new Glyph(54, 9, 7, false));
        glyphs.put('8', new Glyph(62, 9, 7, false));
        glyphs.put('9', new Glyph(70, 9, 7, false));
        glyphs.put(':', new Glyph(1, 18, 4, false));
        glyphs.put(';', new Glyph(6, 18, 4, false));
        glyphs.put('<', new Glyph(11, 18, 6, false));
        glyphs.put('=', new Glyph(18, 18, 6, false));
        glyphs.put('>', new Glyph(25, 18, 6, false));
        glyphs.put('?', new Glyph(32, 18, 8, false));
        glyphs.put('@', new Glyph(41, 18, 8, false));
        glyphs.put('A', new Glyph(1, 27, 7, false));
        glyphs.put('B', new Glyph(9, 27, 7, false));
        glyphs.put('C', new Glyph(17, 27, 7, false));
        glyphs.put('D', new Glyph(25, 27, 7, false));
        glyphs.put('E', new Glyph(33, 27, 7, false));
        glyphs.put('F', new Glyph(41, 27, 7, false));
        glyphs.put('G', new Glyph(49, 27, 7, false));
        glyphs.put('H', new Glyph(57, 27, 7, false));
        glyphs.put('I', new Glyph(65, 27, 4, false));
        glyphs.put('J', new Glyph(70, 27, 7, false));
        glyphs.put('K', new Glyph(78, 27, 7, false));
        glyphs.put('L', new Glyph(86, 27, 7, false));
        glyphs.put('M', new Glyph(94, 27, 9, false));
        glyphs.put('N', new Glyph(1, 36, 8, false));
        glyphs.put('O', new Glyph(10, 36, 7, false));
        glyphs.put('P', new Glyph(18, 36, 7, false));
        glyphs.put('Q', new Glyph(26, 36, 8, false));
        glyphs.put('R', new Glyph(35, 36, 7, false));
        glyphs.put('S', new Glyph(43, 36, 7, false));
        glyphs.put('T', new Glyph(51, 36, 8, false));
        glyphs.put('U', new Glyph(60, 36, 7, false));
        glyphs.put('V', new Glyph(68, 36, 7, false));
        glyphs.put('W', new Glyph(76, 36, 9, false));
        glyphs.put('X', new Glyph(86, 36, 7, false));
        glyphs.put('Y', new Glyph(94, 36, 8, false));
        glyphs.put('Z', new Glyph(103, 36, 7, false));
        glyphs.put('[', new Glyph(1, 45, 5, false));
        glyphs.put('\\', new Glyph(7, 45, 6, false));
        glyphs.put(']', new Glyph(14, 45, 5, false));
        glyphs.put('^', new Glyph(20, 45, 8, false));
        glyphs.put('_', new Glyph(29, 45, 6, false));
        glyphs.put('`', new Glyph(36, 45, 5, false));
        glyphs.put('{', new Glyph(42, 45, 5, false));
        glyphs.put('|', new Glyph(48, 45, 4, false));
        glyphs.put('}', new Glyph(53, 45, 5, false));
        glyphs.put('~', new Glyph(59, 45, 9, false));
        glyphs.put('a', new Glyph(1, 56, 7, false));
        glyphs.put('b', new Glyph(9, 56, 7, false));
        glyphs.put('c', new Glyph(17, 56, 6, false));
        glyphs.put('d', new Glyph(24, 56, 7, false));
        glyphs.put('e', new Glyph(32, 56, 7, false));
        glyphs.put('f', new Glyph(40, 56, 6, false));
        glyphs.put('g', new Glyph(47, 57, 7, true));
        glyphs.put('h', new Glyph(55, 56, 7, false));
        glyphs.put('i', new Glyph(63, 56, 5, false));
        glyphs.put('j', new Glyph(70, 57, 6, true));
        glyphs.put('k', new Glyph(76, 56, 7, false));
        glyphs.put('l', new Glyph(84, 56, 5, false));
        glyphs.put('m', new Glyph(90, 56, 9, false));
        glyphs.put('n', new Glyph(100, 56, 7, false));
        glyphs.put('o', new Glyph(1, 65, 7, false));
        glyphs.put('p', new Glyph(9, 66, 7, true));
        glyphs.put('q', new Glyph(17, 66, 7, true));
        glyphs.put('r', new Glyph(25, 65, 7, false));
        glyphs.put('s', new Glyph(33, 65, 7, false));
        glyphs.put('t', new Glyph(41, 65, 6, false));
        glyphs.put('u', new Glyph(48, 65, 7, false));
        glyphs.put('v', new Glyph(56, 65, 7, false));
        glyphs.put('w', new Glyph(64, 65, 9, false));
        glyphs.put('x', new Glyph(74, 65, 7, false));
        glyphs.put('y', new Glyph(82, 66, 7, true));
        glyphs.put('z', new Glyph(90, 65, 7, false));
    }

    /**
     * Builds the glyph table on the first call only; later calls return the same object.
     */
    public static FontRenderer getInstance() {
        if (instance == null) {
            instance = new FontRenderer();
        }
        return instance;
    }

    public void drawText(String string, float x, float y, float scale, int alignment) {
        // Moves the start left by the scaled alignment offset: right-aligning "Hi" (widths 7 and
        // 5, textWidth 11) at x = 158 with scale 1 puts the first glyph at 147.
        float xCursor = x - this.getAlignmentOffset(string, alignment) * scale;
        for (int i = 0; i < string.length(); i++) {
            Glyph glyph = glyphs.get(string.charAt(i));
            // Copies a width by getLineHeight region from the texture and stretches it by scale;
            // descending glyphs are drawn at y - 1, an offset that is not multiplied by scale.
            SpriteRenderer.getInstance().drawScaledRegion("texture/interface/font.png", xCursor, y - (glyph.descends ? 1 : 0), glyph.width * scale, this.getLineHeight() * scale, glyph.srcX, glyph.srcY, glyph.width, this.getLineHeight());
            // Advances one pixel less than the glyph width, so each glyph's last column overlaps
            // the next glyph's first; textWidth counts the same step.
            xCursor += (glyph.width - 1) * scale;
        }
    }
    
    /**
     * Same placement as drawText but samples the red texture with the same glyph coordinates, so
     * both textures must lay out every glyph alike.
     */
    public void drawRedText(String string, float x, float y, float scale, int alignment) {
        float xCursor = x - this.getAlignmentOffset(string, alignment) * scale;
        for (int i = 0; i < string.length(); i++) {
            Glyph glyph = glyphs.get(string.charAt(i));
            SpriteRenderer.getInstance().drawScaledRegion("texture/interface/font_red.png", xCursor, y - (glyph.descends ? 1 : 0), glyph.width * scale, this.getLineHeight() * scale, glyph.srcX, glyph.srcY, glyph.width, this.getLineHeight());
            xCursor += (glyph.width - 1) * scale;
        }
    }

    public int textWidth(String string) {
        // Starting at 1 and adding width - 1 per glyph gives the summed widths minus the
        // overlapped columns: "Hi" is 1 + 6 + 4 = 11. An empty string measures 1, and the result
        // is unscaled.
        int totalWidth = 1;
        for (int i = 0; i < string.length(); i++) {
            totalWidth += glyphs.get(string.charAt(i)).width - 1;
        }
        return totalWidth;
    }

    /**
     * Height of every glyph region in the texture and of each drawn line before scaling.
     */
    public int getLineHeight() {
        return 8;
    }

    // 1 = right-aligned, 2 = centered, anything else = left-aligned
    private int getAlignmentOffset(String string, int alignment) {
        // Centering halves with integer division, so an odd width rounds down: a width of 11 gives
        // an offset of 5.
        switch (alignment) {
            case 1:
                return textWidth(string);
            case 2:
                return textWidth(string) / 2;
        }
        return 0;
    }

    /**
     * Source rectangle of one character: srcX and srcY locate it in the font texture, width is its
     * column count, and descends makes drawing shift it by one unit in y.
     */
    private class Glyph {

        private int srcX;
        private int srcY;
        private int width;
        private boolean descends;

        private Glyph(int srcX, int srcY, int width, boolean descends) {
            this.srcX = srcX;
            this.srcY = srcY;
            this.width = width;
            this.descends = descends;
        }
    }
}
