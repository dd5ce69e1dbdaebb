package com.lordaro.heroinequest.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Singleton shared by all callers. setCamera must run before isTouchInside or isButtonTouched,
 * because touchPosition stays null until then.
 */
public class TouchControls {
    private static TouchControls instance; //the singleton

    //touch zones measured in logical pixels
    public static final Vector2 topRightCorner = new Vector2(142, 102);
    public static final Vector2 upperLeftCell = new Vector2(122, 82);
    public static final Vector2 upperRightCell = new Vector2(142, 82);
    public static final Vector2 middleLeftCell = new Vector2(122, 62);
    public static final Vector2 middleRightCell = new Vector2(142, 62);
    public static final Vector2 lowerLeftCell = new Vector2(122, 42);
    public static final Vector2 lowerRightCell = new Vector2(142, 42);
    public static final Vector2 bottomLeftCell = new Vector2(122, 22);
    public static final Vector2 bottomRightCell = new Vector2(142, 22);
    public static final Vector2 buttonUpper = new Vector2(72, 22);
    public static final Vector2 buttonLower = new Vector2(72, 2);
    public static final Vector2 buttonCenter = new Vector2(52, 2);
    public static final Vector2 buttonRight = new Vector2(92, 2);
    public static final Vector2 edgeUpper = new Vector2(2, 42);
    public static final Vector2 edgeMiddle = new Vector2(2, 22);
    public static final Vector2 edgeCorner = new Vector2(2, 2);

    private final int cellSize = 16;
    private Viewport camera; //the camera used when touching the screen
    private Vector3 touchPosition; //the physical game position that has been touched

    private boolean  backWasPressed;

    public static TouchControls getInstance () {
        if(instance == null)
            instance = new TouchControls();
        return instance;
    }

    public void setCamera(Viewport camera) {
        this.camera = camera;
        touchPosition = new Vector3();
    }

    /**
     * Edge detector: returns true only on the first call where the check holds, then false until a
     * call sees it released. The state lives in backWasPressed, so a second call in the same frame
     * returns false.
     */
    public boolean isBackJustPressed() {
        boolean justPressed = false;
        if(Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            if (!backWasPressed)
                justPressed = true;
            backWasPressed = true;
        } else {
            backWasPressed = false;
        }
        return justPressed;
    }

    /**
     * Bounds are inclusive on every edge: x 10 with width 16 accepts 10 through 26.
     */
    public boolean isTouchInside(int x, int y, int width, int height) {
        if(Gdx.input.justTouched()) {
            touchPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0f);
            // touchPosition is reused and overwritten in place, so its value only holds until the
            // next check.
            camera.unproject(touchPosition);
            if(touchPosition.x >= x && touchPosition.y >= y
                    && touchPosition.x <= x + width && touchPosition.y <= y + height) {
                return true;
            }
        }
        return false;
    }

    //cell is the lower-left corner of a button, in logical pixels
    public boolean isButtonTouched(Vector2 cell) {
        if(!Gdx.input.justTouched()) {
            return false;
        }

        int horizontalPosition = (int) cell.x;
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

        touchPosition.set(Gdx.input.getX(), Gdx.input.getY(), 0f);
        camera.unproject(touchPosition);
        // The hit box is cellSize square and inclusive on both edges, matching what drawButton
        // draws at the same position.
        if(touchPosition.x < horizontalPosition) {
            return false;
        }
        else if(touchPosition.y < cell.y) {
            return false;
        }
        else if(touchPosition.x > horizontalPosition + cellSize) {
            return false;
        }
        else if(touchPosition.y > cell.y + cellSize) {
            return false;
        }
        return true;
    }

    /**
     * The shift here must stay identical to the one in isButtonTouched, or the drawn button and
     * its touch area drift apart.
     */
    public void drawButton(int textureIndex, Vector2 cell) {
        int horizontalPosition = (int) cell.x;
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
                horizontalPosition, cell.y,
                textureIndex * cellSize, 0, cellSize, cellSize);
    }


}
