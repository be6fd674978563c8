/*
 * Builds the 320x480 green play area on a Stage and manages the outline hint actors that mark
 * where a chip may be placed against a domino already on the field. Each public show method checks
 * that one end of a domino is free, then creates three outlines for that side on first use and
 * stores them on the domino. It also registers them in the shared obvodki list and in groupField.
 * Later calls reuse the stored outlines. A private layout routine then sizes, places and rotates
 * the outlines from the domino's edges, the isDbl flag and the point values passed in.
 * hideWrongHints finally hides any outline that overlaps another domino in fieldDmnshki. The class
 * also draws a centered first-chip hint and inserts chip shadows into groupField just below their
 * chip.
 */
package com.evritor.game.SetsOfObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.evritor.game.SimpleObjects.Dominoshka;
import com.evritor.game.SimpleObjects.ObvodkaAct;
import com.evritor.game.SimpleObjects.PointM;
import com.evritor.game.SimpleObjects.ShadowGorisontal;
import com.evritor.game.SimpleObjects.ShadowVertical;
import com.evritor.game.SimpleObjects.TextureActor;

import java.util.ArrayList;

public class PlayField {
    public static final int WIN_POINTS = 150;

    private TextureActor greenField;
    private Texture greenTexture;
    /**
     * Playable area set in initGreenField: x 0..320 and y 55..430, leaving 55 units at the bottom
     * and 50 at the top of the 480-high field.
     */
    private Rectangle rectAreaField;
    /**
     * Starts at (0,0) and is changed only by callers through the setter.
     */
    private PointM lastPosGroup;
    /**
     * Dominoes already placed on the field. hideWrongHints tests every outline against each of
     * them, and hasMinOneChip tests whether the list is empty. The getter hands out this live
     * list.
     */
    private ArrayList<Dominoshka> fieldDmnshki;
    /**
     * Set only through its setter; nothing here ties it to hasFirstDouble, so callers keep the two
     * consistent.
     */
    private Dominoshka firstDouble;
    private boolean hasFirstDouble;
    /**
     * Holds every outline, the first-chip hint and the shadows. It is added to the stage after the
     * green field, so it draws above it.
     */
    private Group groupField;
    private TextureActor hintForFirstChip;
    private Dominoshka firstDmnshka;
    /**
     * Every outline created by any show method, in creation order. Nothing here ever removes one,
     * so hideAllHints and getVisibleObvodki walk the whole history.
     */
    private ArrayList<ObvodkaAct> obvodki;
    /**
     * Group position captured right after the group is created, before addHintForFirstChip sets it
     * explicitly to (0,0).
     */
    private Vector2 basicPosGroup;
    private Texture obvodkaTexture;
    /**
     * Shadow textures are loaded once in the constructor and shared by every shadow made in
     * addShadowToChip.
     */
    private Texture shadowHorizontalT;
    private Texture shadowVerticalT;

    private Stage stage;

    /**
     * Order matters here. The green field is added to the stage before groupField so the group
     * draws on top. obvodkaTexture is assigned before addHintForFirstChip, which builds its actor
     * from that texture and adds it to groupField.
     */
    public PlayField(Texture greenTexture, Stage stage, Texture obvodkaTexture) {
        this.greenTexture = greenTexture;
        this.stage = stage;

        initGreenField(greenTexture, stage);

        groupField = new Group();
        obvodki = new ArrayList<>();

        stage.addActor(groupField);

        // A new Group starts at (0,0), so this records the origin before any later move of the
        // group.
        basicPosGroup = new Vector2(groupField.getX(), groupField.getY());
        fieldDmnshki = new ArrayList<>();
        this.obvodkaTexture = obvodkaTexture;

        firstDmnshka = null;

        // Linear filtering on both shadow textures smooths them when addShadowToChip scales them
        // to a chip's size plus 5%.
        shadowHorizontalT = new Texture("shadow_horizontal.png");
        shadowHorizontalT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        shadowVerticalT = new Texture("shadow_vertical.png");
        shadowVerticalT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Must stay after groupField and obvodkaTexture are set, because the hint is built from
        // that texture and added to that group.
        addHintForFirstChip();
    }

    private void initGreenField(Texture greenTexture, Stage stage) {
        greenField = new TextureActor(greenTexture);
        // Fixed 320x480 size anchored at the stage origin. addHintForFirstChip centers on the same
        // 320x480 numbers.
        greenField.setSize(320, 480);
        greenField.setPosition(0, 0);
        stage.addActor(greenField);

        lastPosGroup = new PointM(0, 0);
        rectAreaField = new Rectangle(0, 55, 320, 375);
    }

    /**
     * Returns false and touches no outline when the top end is not free. The has-top-hints flag is
     * set before the three TYPE_TOP outlines are built, so a later call takes the else branch and
     * only re-runs the layout on the stored list. topP and botP are compared with the domino's top
     * value after rotation to choose which outlines flip.
     */
    public boolean showTopHint(Dominoshka d, boolean isDbl, int topP, int botP) {
        if (d.isTopFree()) {
            if (!d.isHasTopHints()) {
                d.setHasTopHints(true);
                ObvodkaAct obvodkaL = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_TOP, d);
                ObvodkaAct obvodkaT = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_TOP, d);
                ObvodkaAct obvodkaR = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_TOP, d);

                ArrayList<ObvodkaAct> topHints = new ArrayList<>();

                obvodkaL.setDirection(ObvodkaAct.DIRECTION_LEFT);
                obvodkaT.setDirection(ObvodkaAct.DIRECTION_TOP);
                obvodkaR.setDirection(ObvodkaAct.DIRECTION_RIGHT);

                topHints.add(obvodkaL);
                topHints.add(obvodkaT);
                topHints.add(obvodkaR);

                // Layout runs before the outlines join groupField, so hideWrongHints already works
                // with their final rectangles.
                partOfTopHint(isDbl, topHints, d, topP, botP);

                for (ObvodkaAct o : topHints) {
                    obvodki.add(o);
                    groupField.addActor(o);
                }
                d.setTopHints(topHints);
            } else {
                // Reuses the outlines made on the first call. They are already in obvodki and
                // groupField, so they are not added again.
                ArrayList<ObvodkaAct> topHints = d.getTopHints();
                partOfTopHint(isDbl, topHints, d, topP, botP);

            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every outline is first hidden and sized to the domino, and only the directions that fit the
     * current case are shown again. Each setLeftM, setRightM, setBotM or setTopM call gets the
     * same angle that setRotation then applies. For a 30x60 domino with leftM 100, rightM 130 and
     * topM 200, the straight outline gets left 100 and bottom 200. The right outline gets left 130
     * and bottom 200 - 60/2 = 170.
     */
    private void partOfTopHint(boolean isDbl, ArrayList<ObvodkaAct> topHints, Dominoshka d, int topP, int botP) {
        for (ObvodkaAct obvodka : topHints) {
            obvodka.setVisible(false);
            obvodka.setSize(d.getWidth(), d.getHeight());

            // With isDbl false, the layout depends on whether the field domino itself is a double.
            if (!isDbl) {
                if (!d.isDouble()) {
                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                        obvodka.setLeftM(d.getLeftM(), 0);
                        obvodka.setBotM(d.getTopM(), 0);
                        obvodka.setRotation(0.0f);
                        obvodka.setVisible(true);
                    }

                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                        obvodka.setLeftM(d.getRightM(), 270);
                        obvodka.setBotM((d.getTopM() - d.getHeight() / 2), 270);
                        obvodka.setRotation(270.0f);
                        obvodka.setVisible(true);
                    }

                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                        obvodka.setRightM(d.getLeftM(), 270);
                        obvodka.setBotM((d.getTopM() - d.getHeight() / 2), 270);
                        obvodka.setRotation(270.0f);
                        obvodka.setVisible(true);
                    }

                    // When the free top end carries topP, the right outline is turned from 270 to
                    // 90 and the straight one from 0 to 180 so the matching half faces the chip;
                    // each is re-placed from its own current edges with the new angle.
                    if (d.getTopPointAfterRotate() == topP) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                            obvodka.setLeftM(obvodka.getLeftM(), 90);
                            obvodka.setBotM(obvodka.getBotM(), 90);
                            obvodka.setRotation(90.0f);
                        }
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                            obvodka.setLeftM(obvodka.getLeftM(), 180);
                            obvodka.setBotM(obvodka.getBotM(), 180);
                            obvodka.setRotation(180.0f);
                        }
                    }

                    // This check is separate from the topP check, so when topP equals botP both
                    // flips apply.
                    if (d.getTopPointAfterRotate() == botP) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                            obvodka.setLeftM(obvodka.getLeftM(), 90);
                            obvodka.setBotM(obvodka.getBotM(), 90);
                            obvodka.setRotation(90.0f);
                        }
                    }
                } else {
                    // A field double shows only the straight outline. A vertical double keeps it
                    // flush with the left edge, and a horizontal one shifts it right by half the
                    // domino's width.
                    if (d.isVertical()) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                            obvodka.setLeftM(d.getLeftM(), 0);
                            obvodka.setBotM(d.getTopM(), 0);
                            obvodka.setRotation(0.0f);
                            obvodka.setVisible(true);
                        } else {
                            obvodka.setVisible(false);
                        }
                    } else {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                            obvodka.setLeftM(d.getLeftM() + d.getWidth() / 2, 0);
                            obvodka.setBotM(d.getTopM(), 0);
                            obvodka.setRotation(0.0f);
                            obvodka.setVisible(true);
                        } else {
                            obvodka.setVisible(false);
                        }
                    }
                    // The straight outline over a double flips to 180 when the domino's top value
                    // after rotation equals topP.
                    if (d.getTopPointAfterRotate() == topP) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                            obvodka.setLeftM(obvodka.getLeftM(), 180);
                            obvodka.setBotM(obvodka.getBotM(), 180);
                            obvodka.setRotation(180.0f);
                        }
                    }
                }
            } else {
                // With isDbl true, only the straight outline is laid out. It is turned to 270 and
                // shifted left by half the domino's width, while the two side outlines stay hidden
                // from the reset above.
                if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                    obvodka.setLeftM((d.getLeftM() - d.getWidth() / 2), 270);
                    obvodka.setBotM(d.getTopM(), 270);
                    obvodka.setRotation(270.0f);
                    obvodka.setVisible(true);
                }
            }

            // Runs after placement so the overlap test uses the final rectangle. It can only hide
            // an outline, never show one.
            hideWrongHints(obvodka);

        }

    }


    /**
     * Same flow as showTopHint for the bottom end: three TYPE_BOT outlines with left, bottom and
     * right directions are created once, stored on the domino, and re-laid out on later calls.
     */
    public boolean showBotHint(Dominoshka d, boolean isDbl, int topP, int botP) {
        if (d.isBotFree()) {
            if (!d.isHasBotHints()) {
                d.setHasBotHints(true);
                ObvodkaAct obvodkaL = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_BOT, d);
                ObvodkaAct obvodkaB = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_BOT, d);
                ObvodkaAct obvodkaR = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_BOT, d);

                ArrayList<ObvodkaAct> botHints = new ArrayList<>();

                obvodkaL.setDirection(ObvodkaAct.DIRECTION_LEFT);
                obvodkaB.setDirection(ObvodkaAct.DIRECTION_BOT);
                obvodkaR.setDirection(ObvodkaAct.DIRECTION_RIGHT);

                botHints.add(obvodkaL);
                botHints.add(obvodkaB);
                botHints.add(obvodkaR);

                partOfBotHint(botHints, d, isDbl, topP, botP);

                for (ObvodkaAct o : botHints) {
                    obvodki.add(o);
                    groupField.addActor(o);
                }
                d.setBotHints(botHints);
            } else {
                ArrayList<ObvodkaAct> botHints = d.getBotHints();
                partOfBotHint(botHints, d, isDbl, topP, botP);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors partOfTopHint below the domino. The straight outline's top is set to the domino's
     * bottom edge. Both side outlines take the domino's bottom edge as their bottom without the
     * half-height offset used for the top end.
     */
    private void partOfBotHint(ArrayList<ObvodkaAct> botHints, Dominoshka d, boolean isDbl, int topP, int botP) {
        for (ObvodkaAct obvodka : botHints) {
            obvodka.setVisible(false);
            obvodka.setSize(d.getWidth(), d.getHeight());

            if (!isDbl) {
                if (!d.isDouble()) {
                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                        obvodka.setLeftM(d.getLeftM(), 0);
                        obvodka.setTopM(d.getBotM(), 0);
                        obvodka.setRotation(0.0f);
                        obvodka.setVisible(true);
                    }

                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                        obvodka.setLeftM(d.getRightM(), 270);
                        obvodka.setBotM(d.getBotM(), 270);
                        obvodka.setRotation(270.0f);
                        obvodka.setVisible(true);
                    }

                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                        obvodka.setRightM(d.getLeftM(), 270);
                        obvodka.setBotM(d.getBotM(), 270);
                        obvodka.setRotation(270.0f);
                        obvodka.setVisible(true);
                    }

                    // Matching botP turns the left outline to 90 and the straight one to 180, and
                    // matching topP turns the right one.
                    if (d.getBotPointAfterRotate() == botP) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                            obvodka.setLeftM(obvodka.getLeftM(), 90);
                            obvodka.setTopM(obvodka.getTopM(), 90);
                            obvodka.setRotation(90.0f);
                        }
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                            obvodka.setLeftM(obvodka.getLeftM(), 180);
                            obvodka.setTopM(obvodka.getTopM(), 180);
                            obvodka.setRotation(180.0f);
                        }
                    }

                    // Independent of the botP check above, so when topP equals botP both the left
                    // and the straight outline, and also the right outline, are turned.
                    if (d.getBotPointAfterRotate() == topP) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                            obvodka.setLeftM(obvodka.getLeftM(), 90);
                            obvodka.setTopM(obvodka.getTopM(), 90);
                            obvodka.setRotation(90.0f);
                        }
                    }

                } else {
                    // A field double shows only the straight outline below it, shifted right by
                    // half the width when the double is horizontal.
                    if (d.isVertical()) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                            obvodka.setLeftM(d.getLeftM(), 0);
                            obvodka.setTopM(d.getBotM(), 0);
                            obvodka.setRotation(0.0f);
                            obvodka.setVisible(true);
                        } else {
                            obvodka.setVisible(false);
                        }
                    } else {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                            obvodka.setLeftM(d.getLeftM() + d.getWidth() / 2, 0);
                            obvodka.setTopM(d.getBotM(), 0);
                            obvodka.setRotation(0.0f);
                            obvodka.setVisible(true);
                        } else {
                            obvodka.setVisible(false);
                        }
                    }
                    if (d.getBotPointAfterRotate() == botP) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                            obvodka.setLeftM(obvodka.getLeftM(), 180);
                            obvodka.setTopM(obvodka.getTopM(), 180);
                            obvodka.setRotation(180.0f);
                        }
                    }
                }
            } else {
                // With isDbl true, only the straight outline is shown, at 270 and shifted left by
                // half the width.
                if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                    obvodka.setTopM(d.getBotM(), 270);
                    obvodka.setLeftM((d.getLeftM() - d.getWidth() / 2), 270);
                    obvodka.setRotation(270.0f);
                    obvodka.setVisible(true);
                }
            }

            hideWrongHints(obvodka);

        }

    }

    /**
     * Same create-once, relayout-later flow for the right end, with TYPE_RIGHT outlines in top,
     * right and bottom directions.
     */
    public boolean showRightHint(Dominoshka d, boolean isDbl, int topPoints, int botPoints) {
        if (d.isRightFree()) {
            if (!d.isHasRightHints()) {
                d.setHasRightHints(true);
                ObvodkaAct obvodkaT = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_RIGHT, d);
                ObvodkaAct obvodkaR = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_RIGHT, d);
                ObvodkaAct obvodkaB = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_RIGHT, d);

                ArrayList<ObvodkaAct> rightHints = new ArrayList<>();

                obvodkaT.setDirection(ObvodkaAct.DIRECTION_TOP);
                obvodkaR.setDirection(ObvodkaAct.DIRECTION_RIGHT);
                obvodkaB.setDirection(ObvodkaAct.DIRECTION_BOT);

                rightHints.add(obvodkaT);
                rightHints.add(obvodkaR);
                rightHints.add(obvodkaB);

                partOfRightHint(rightHints, d, isDbl, topPoints, botPoints);

                for (ObvodkaAct o : rightHints) {
                    obvodki.add(o);
                    groupField.addActor(o);
                }
                d.setRightHints(rightHints);
            } else {
                ArrayList<ObvodkaAct> rightHints = d.getRightHints();

                partOfRightHint(rightHints, d, isDbl, topPoints, botPoints);

            }

            return true;
        } else {
            return false;
        }

    }

    /**
     * For a domino that is not a double, the outward outline's angle comes from matching the
     * right-hand value after rotation. It is 90 when that value equals topPoints, 270 when it
     * equals botPoints, and otherwise the initial -2 is passed on unchanged. topPoints is tested
     * first, so when both match the result is 90. For example, right value 4 with topPoints 2 and
     * botPoints 4 gives 270.
     */
    private void partOfRightHint(ArrayList<ObvodkaAct> rightHints, Dominoshka d, boolean isDbl, int topPoints, int botPoints) {
        for (ObvodkaAct obvodka : rightHints) {
            obvodka.setSize(d.getWidth(), d.getHeight());
            obvodka.setVisible(false);
            if (!isDbl) {
                if (!d.isDouble()) {
                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                        int rightP = d.getRighterPointsAfterRotate();
                        int rotation = -2;
                        if (rightP == topPoints) {
                            rotation = 90;
                        } else if (rightP == botPoints) {
                            rotation = 270;
                        }

                        obvodka.setLeftM(d.getRightM(), rotation);
                        obvodka.setBotM(d.getBotM(), rotation);
                        obvodka.setRotation(rotation);
                        obvodka.setVisible(true);
                    }

                    // The upper and lower outlines start half the domino's height to the right of
                    // its left edge, at angle 0.
                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                        obvodka.setLeftM(d.getLeftM() + d.getHeight() / 2, 0);
                        obvodka.setBotM(d.getTopM(), 0);
                        obvodka.setRotation(0.0f);
                        obvodka.setVisible(true);
                    }

                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                        obvodka.setLeftM(d.getLeftM() + d.getHeight() / 2, 0);
                        obvodka.setTopM(d.getBotM(), 0);
                        obvodka.setRotation(0.0f);
                        obvodka.setVisible(true);
                    }

                    // The two checks are independent, so with topPoints equal to botPoints both
                    // the upper and lower outlines flip to 180.
                    if (d.getRighterPointsAfterRotate() == topPoints) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                            obvodka.setLeftM(obvodka.getLeftM(), 180);
                            obvodka.setTopM(obvodka.getTopM(), 180);
                            obvodka.setRotation(180.0f);
                        }
                    }

                    if (d.getRighterPointsAfterRotate() == botPoints) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                            obvodka.setLeftM(obvodka.getLeftM(), 180);
                            obvodka.setTopM(obvodka.getTopM(), 180);
                            obvodka.setRotation(180.0f);
                        }
                    }

                } else {
                    // A field double shows only the outward outline at 270 on its right edge. For
                    // a vertical double the bottom is raised by half the domino's width.
                    if (d.isVertical()) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                            obvodka.setLeftM(d.getRightM(), 270);
                            obvodka.setBotM(d.getBotM() + d.getWidth() / 2, 270);
                            obvodka.setRotation(270.0f);
                            obvodka.setVisible(true);
                        } else {
                            obvodka.setVisible(false);
                        }
                    } else {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                            obvodka.setLeftM(d.getRightM(), 270);
                            obvodka.setBotM(d.getBotM(), 270);
                            obvodka.setRotation(270.0f);
                            obvodka.setVisible(true);
                        } else {
                            obvodka.setVisible(false);
                        }
                    }

                    // Unlike the other cases, this compares topPoints with the double's raw top
                    // and bottom values, not the values after rotation. A match re-places the
                    // outline from its own edges at 90.
                    if (topPoints == d.getTopPoints() || topPoints == d.getBotPoints()) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                            obvodka.setLeftM(obvodka.getLeftM(), 90);
                            obvodka.setBotM(obvodka.getBotM(), 90);
                            obvodka.setRotation(90.0f);
                        }
                    }
                }

            } else {
                // With isDbl true, the outward outline is shown at angle 0 against the right edge,
                // lowered by half the domino's width.
                if (obvodka.getDirection() == ObvodkaAct.DIRECTION_RIGHT) {
                    obvodka.setLeftM(d.getRightM(), 0);
                    obvodka.setBotM((d.getBotM() - d.getWidth() / 2), 0);
                    obvodka.setRotation(0.0f);
                    obvodka.setVisible(true);
                }
            }

            hideWrongHints(obvodka);
        }
    }

    /**
     * Same create-once, relayout-later flow for the left end, with TYPE_LEFT outlines in top, left
     * and bottom directions.
     */
    public boolean showLeftHint(Dominoshka d, boolean isDbl, int topPoints, int botPoints) {
        if (d.isLeftFree()) {
            if (!d.isHasLeftHints()) {
                d.setHasLeftHints(true);
                ObvodkaAct obvodkaT = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_LEFT, d);
                ObvodkaAct obvodkaL = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_LEFT, d);
                ObvodkaAct obvodkaB = new ObvodkaAct(obvodkaTexture, ObvodkaAct.TYPE_LEFT, d);

                ArrayList<ObvodkaAct> leftHints = new ArrayList<>();

                obvodkaT.setDirection(ObvodkaAct.DIRECTION_TOP);
                obvodkaL.setDirection(ObvodkaAct.DIRECTION_LEFT);
                obvodkaB.setDirection(ObvodkaAct.DIRECTION_BOT);

                leftHints.add(obvodkaT);
                leftHints.add(obvodkaL);
                leftHints.add(obvodkaB);

                partOfLeftHint(leftHints, d, isDbl, topPoints, botPoints);

                for (ObvodkaAct o : leftHints) {
                    obvodki.add(o);
                    groupField.addActor(o);
                }
                d.setLeftHints(leftHints);

            } else {
                ArrayList<ObvodkaAct> leftHints = d.getLeftHints();

                partOfLeftHint(leftHints, d, isDbl, topPoints, botPoints);

            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * Mirrors partOfRightHint on the left edge, with the outward angles swapped. A left-hand value
     * after rotation that equals topPoints gives 270 and one equal to botPoints gives 90, with -2
     * otherwise. The outward outline is placed by its right edge. The upper and lower outlines
     * stay flush with the domino's left edge rather than being offset by half the height.
     */
    private void partOfLeftHint(ArrayList<ObvodkaAct> leftHints, Dominoshka d, boolean isDbl, int topPoints, int botPoints) {
        for (ObvodkaAct obvodka : leftHints) {
            obvodka.setVisible(false);
            obvodka.setSize(d.getWidth(), d.getHeight());
            if (!isDbl) {
                if (!d.isDouble()) {
                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                        int leftP = d.getLefterPointsAfterRotate();
                        int rotation = -2;
                        if (leftP == topPoints) {
                            rotation = 270;
                        } else if (leftP == botPoints) {
                            rotation = 90;
                        }

                        obvodka.setRightM(d.getLeftM(), rotation);
                        obvodka.setBotM(d.getBotM(), rotation);
                        obvodka.setRotation(rotation);
                        obvodka.setVisible(true);
                    }

                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                        obvodka.setBotM(d.getTopM(), 0);
                        obvodka.setLeftM(d.getLeftM(), 0);
                        obvodka.setRotation(0.0f);
                        obvodka.setVisible(true);
                    }

                    if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                        obvodka.setTopM(d.getBotM(), 0);
                        obvodka.setLeftM(d.getLeftM(), 0);
                        obvodka.setRotation(0.0f);
                        obvodka.setVisible(true);
                    }

                    if (d.getLefterPointsAfterRotate() == topPoints) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_TOP) {
                            obvodka.setBotM(obvodka.getBotM(), 180);
                            obvodka.setLeftM(obvodka.getLeftM(), 180);
                            obvodka.setRotation(180.0f);
                        }
                    }

                    if (d.getLefterPointsAfterRotate() == botPoints) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_BOT) {
                            obvodka.setTopM(obvodka.getTopM(), 180);
                            obvodka.setLeftM(obvodka.getLeftM(), 180);
                            obvodka.setRotation(180.0f);
                        }
                    }

                } else {
                    if (d.isVertical()) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                            obvodka.setRightM(d.getLeftM(), 90);
                            obvodka.setBotM(d.getBotM() + d.getWidth() / 2, 90);
                            obvodka.setRotation(90.0f);
                            obvodka.setVisible(true);
                        } else {
                            obvodka.setVisible(false);
                        }
                    } else {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                            obvodka.setRightM(d.getLeftM(), 90);
                            obvodka.setBotM(d.getBotM(), 90);
                            obvodka.setRotation(90.0f);
                            obvodka.setVisible(true);
                        } else {
                            obvodka.setVisible(false);
                        }
                    }

                    // For a field double this flips the outward outline from 90 to 270, keeping
                    // its current right and bottom edges, when topPoints equals either raw half.
                    if (topPoints == d.getTopPoints() || topPoints == d.getBotPoints()) {
                        if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                            obvodka.setRightM(obvodka.getRightM(), 270);
                            obvodka.setBotM(obvodka.getBotM(), 270);
                            obvodka.setRotation(270.0f);
                        }
                    }
                }

            } else {

                // With isDbl true, the outward outline is shown at angle 0 with its right edge on
                // the domino's left edge, lowered by half the domino's width.
                if (obvodka.getDirection() == ObvodkaAct.DIRECTION_LEFT) {
                    obvodka.setRightM(d.getLeftM(), 0);
                    obvodka.setBotM((d.getBotM() - d.getWidth() / 2), 0);
                    obvodka.setRotation(0.0f);
                    obvodka.setVisible(true);
                }

            }

            hideWrongHints(obvodka);
        }
    }

    /**
     * Only hides the outlines; they stay in obvodki, in groupField and on their dominoes, ready
     * for the show methods to lay out and reveal again.
     */
    public void hideAllHints() {
        for (ObvodkaAct o : obvodki) {
            o.setVisible(false);
        }
        hintForFirstChip.setVisible(false);
    }

    /**
     * Hides the outline when its rectangle overlaps any field domino other than the one it belongs
     * to; overlap with its own parent is ignored. The owner is compared with equals, so the result
     * depends on how Dominoshka defines equality.
     */
    private void hideWrongHints(ObvodkaAct obvodka) {
        for (Dominoshka fieldD : getFieldDmnshki()) {
            if (fieldD.getRectArea().overlaps(obvodka.getRectArea()) && !obvodka.getParentDmnshka().equals(fieldD)) {
                obvodka.setVisible(false);
            }
        }
    }

    public TextureActor getGreenField() {
        return greenField;
    }

    public Group getGroupField() {
        return groupField;
    }

    public Rectangle getRectAreaField() {
        return rectAreaField;
    }

    public ArrayList<ObvodkaAct> getObvodki() {
        return obvodki;
    }

    /**
     * Builds a new list on every call holding the outlines currently visible, in creation order.
     */
    public ArrayList<ObvodkaAct> getVisibleObvodki() {
        ArrayList<ObvodkaAct> obvodkaActs = new ArrayList<>();
        for (ObvodkaAct o : obvodki) {
            if (o.isVisible()) {
                obvodkaActs.add(o);
            }
        }
        return obvodkaActs;
    }

    public ArrayList<Dominoshka> getFieldDmnshki() {
        return fieldDmnshki;
    }

    public boolean isHasFirstDouble() {
        return hasFirstDouble;
    }

    public void setHasFirstDouble(boolean hasFirstDouble) {
        this.hasFirstDouble = hasFirstDouble;
    }

    public Dominoshka getFirstDouble() {
        return firstDouble;
    }

    public void setFirstDouble(Dominoshka firstDouble) {
        this.firstDouble = firstDouble;
    }

    public PointM getLastPosGroup() {
        return lastPosGroup;
    }

    public void setLastPosGroup(PointM lastPosGroup) {
        this.lastPosGroup = lastPosGroup;
    }

    /**
     * The extra isVisible test repeats the filter in getVisibleObvodki. The result is therefore
     * true exactly when at least one outline is visible.
     */
    public boolean isOneHintExist() {
        boolean found = false;
        for (ObvodkaAct o : getVisibleObvodki()) {
            if (o.isVisible()) {
                found = true;
                break;
            }
        }
        return found;
    }

    public boolean hasMinOneChip() {
        return fieldDmnshki.size() > 0;
    }


    public Dominoshka getFirstDmnshka() {
        return firstDmnshka;
    }

    public void setFirstDmnshka(Dominoshka firstDmnshka) {
        this.firstDmnshka = firstDmnshka;
    }

    /**
     * The hint uses the player-select chip size and is centered on the 320x480 field. For example,
     * a width of 40 gives x = (320 - 40) / 2 = 140. It starts hidden and is also hidden by
     * hideAllHints.
     */
    private void addHintForFirstChip() {
        hintForFirstChip = new TextureActor(obvodkaTexture);
        groupField.addActor(hintForFirstChip);
        // Setting the group position here runs after basicPosGroup was captured in the
        // constructor.
        groupField.setPosition(0, 0);
        hintForFirstChip.setSize(Dominoshka.PLAYER_SELECT_W, Dominoshka.PLAYER_SELECT_H);
        hintForFirstChip.setPosition((320.0f - hintForFirstChip.getWidth()) / 2,
                (480.0f - hintForFirstChip.getHeight()) / 2);
        hintForFirstChip.setVisible(false);
    }

    public TextureActor getHintForFirstChip() {
        return hintForFirstChip;
    }

    public void setHintForFirstChip(TextureActor hintForFirstChip) {
        this.hintForFirstChip = hintForFirstChip;
    }

    public Vector2 getBasicPosGroup() {
        return basicPosGroup;
    }

    /**
     * Makes the shadow 5% larger than the chip. For a 60x30 chip, deltaX is 3 and deltaY is 1.5. A
     * vertical shadow is then 63x31.5 at the chip's left edge, lowered by 0.75. A horizontal
     * shadow swaps the sizes to 31.5x63 and is lowered by deltaX = 3.
     */
    public void addShadowToChip(Dominoshka d) {
        float deltaX = d.getWidth() * 0.05f;
        float deltaY = d.getHeight() * 0.05f;
        Dominoshka parent = d.getParentDmnshka();
        if (d.isVertical()) {
            ShadowVertical shadowV = new ShadowVertical(shadowVerticalT);
            shadowV.setSize(d.getWidth() + deltaX, d.getHeight() + deltaY);
            shadowV.setPosition(d.getLeftM(), d.getBotM() - deltaY / 2);
            // addActorAfter puts the shadow right after the anchor in groupField's children, and
            // swapActor then exchanges the two. The shadow ends up just before the anchor and is
            // drawn beneath it. When the chip has a parent domino, the parent is the anchor, so
            // the shadow also goes under the parent.
            if (parent != null) {
                groupField.addActorAfter(parent, shadowV);
                groupField.swapActor(parent, shadowV);
            } else {
                groupField.addActorAfter(d, shadowV);
                groupField.swapActor(d, shadowV);
            }
            // The shadow is stored on the chip so the chip holds the reference to its own shadow.
            d.setShadow(shadowV);
        } else {
            ShadowGorisontal shadowG = new ShadowGorisontal(shadowHorizontalT);
            shadowG.setSize(d.getHeight() + deltaY, d.getWidth() + deltaX);
            shadowG.setLeftM(d.getLeftM(), 0);
            shadowG.setBotM((d.getBotM() - deltaX), 0);
            if (parent != null) {
                groupField.addActorAfter(parent, shadowG);
                groupField.swapActor(parent, shadowG);
            } else {
                groupField.addActorAfter(d, shadowG);
                groupField.swapActor(d, shadowG);
            }
            d.setShadow(shadowG);
        }
    }
}
