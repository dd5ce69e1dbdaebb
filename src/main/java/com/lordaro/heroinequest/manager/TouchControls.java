package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.g;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.i;
import com.badlogic.gdx.utils.c.c;

/**
 * Singleton shared by all callers. setCamera must run before isTouchInside or isButtonTouched,
 * because touchPosition stays null until then.
 */
public class TouchControls {
    private static TouchControls instance; //the singleton

    //touch zones measured in logical pixels
    public static final h topRightCorner = new h(142, 102);
    public static final h upperLeftCell = new h(122, 82);
    public static final h upperRightCell = new h(142, 82);
    public static final h middleLeftCell = new h(122, 62);
    public static final h middleRightCell = new h(142, 62);
    public static final h lowerLeftCell = new h(122, 42);
    public static final h lowerRightCell = new h(142, 42);
    public static final h bottomLeftCell = new h(122, 22);
    public static final h bottomRightCell = new h(142, 22);
    public static final h buttonUpper = new h(72, 22);
    public static final h buttonLower = new h(72, 2);
    public static final h buttonCenter = new h(52, 2);
    public static final h buttonRight = new h(92, 2);
    public static final h edgeUpper = new h(2, 42);
    public static final h edgeMiddle = new h(2, 22);
    public static final h edgeCorner = new h(2, 2);

    private final int cellSize = 16;
    private c camera; //the camera used when touching the screen
    private i touchPosition; //the physical game position that has been touched

    private boolean  wasTouched;

    public static TouchControls getInstance () {
        if(instance == null)
            instance = new TouchControls();
        return instance;
    }

    public void setCamera(c camera) {
        this.camera = camera;
        touchPosition = new i();
    }

    /**
     * Edge detector: returns true only on the first call where the check holds, then false until a
     * call sees it released. The state lives in wasTouched, so a second call in the same frame
     * returns false.
     */
    public boolean isBackJustPressed() {
        boolean isJustTouched = false;
        if(g.d.a(4)) {
            if (!wasTouched)
                isJustTouched = true;
            wasTouched = true;
        } else {
            wasTouched = false;
        }
        return isJustTouched;
    }

    /**
     * Bounds are inclusive on every edge: x 10 with width 16 accepts 10 through 26.
     */
    public boolean isTouchInside(int x, int y, int width, int height) {
        if(g.d.c()) {
            touchPosition.a(g.d.a(), g.d.b(), 0f);
            // touchPosition is reused and overwritten in place, so its value only holds until the
            // next check.
            camera.a(touchPosition);
            if(touchPosition.a >= x && touchPosition.b >= y
                    && touchPosition.a <= x + width && touchPosition.b <= y + height) {
                return true;
            }
        }
        return false;
    }

    //cell is the lower-left corner of a button, in logical pixels
    public boolean isButtonTouched(h cell) {
        if(!g.d.c()) {
            return false;
        }

        int horizontalPosition = (int) cell.d;
        //with arrows setting 1 the arrow buttons are shifted left
        if( (cell.equals(TouchControls.buttonUpper)
                || cell.equals(TouchControls.buttonCenter)
                || cell.equals(TouchControls.buttonRight)
                || cell.equals(TouchControls.buttonLower)) && Settings.getInstance().getArrows() == 1) {
            horizontalPosition -= 50;
        }

        //with arrows setting 2 the arrow buttons are shifted right
        else if( (cell.equals(TouchControls.buttonUpper)
                || cell.equals(TouchControls.buttonCenter)
                || cell.equals(TouchControls.buttonRight)
                || cell.equals(TouchControls.buttonLower)) && Settings.getInstance().getArrows() == 2) {
            horizontalPosition += 50;
        }

        touchPosition.a(g.d.a(), g.d.b(), 0f);
        camera.a(touchPosition);
        // The hit box is cellSize square and inclusive on both edges, matching what drawButton
        // draws at the same position.
        if(touchPosition.a < horizontalPosition) {
            return false;
        }
        else if(touchPosition.b < cell.e) {
            return false;
        }
        else if(touchPosition.a > horizontalPosition + cellSize) {
            return false;
        }
        else if(touchPosition.b > cell.e + cellSize) {
            return false;
        }
        return true;
    }

    /**
     * The shift here must stay identical to the one in isButtonTouched, or the drawn button and
     * its touch area drift apart.
     */
    public void drawButton(int textureIndex, h cell) {
        int horizontalPosition = (int) cell.d;
        //with arrows setting 1 the arrow buttons are shifted left
        if( (cell.equals(TouchControls.buttonUpper)
                || cell.equals(TouchControls.buttonCenter)
                || cell.equals(TouchControls.buttonRight)
                || cell.equals(TouchControls.buttonLower)) && Settings.getInstance().getArrows() == 1) {
            horizontalPosition -= 50;
        }

        //with arrows setting 2 the arrow buttons are shifted right
        else if( (cell.equals(TouchControls.buttonUpper)
                || cell.equals(TouchControls.buttonCenter)
                || cell.equals(TouchControls.buttonRight)
                || cell.equals(TouchControls.buttonLower)) && Settings.getInstance().getArrows() == 2) {
            horizontalPosition += 50;
        }

        // The source x is textureIndex * cellSize, so the sheet is a row of 16-pixel tiles. Index
        // 17 starts at 272.
        SpriteRenderer.getInstance().drawRegion("texture/interface/button.png",
                horizontalPosition, (int)cell.e,
                textureIndex * cellSize, 0, cellSize, cellSize);
    }


}
