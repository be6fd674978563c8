/*
 * Drives a bonus-points panel made of a picture actor and a points text actor, which are added to
 * the given stage hidden, placed just off the left edge, slid in, and later slid out to the right.
 * setTableSimple or setTableForRestart choose the picture, the size and the text around the sum.
 * Call one of them before toStartPos, because that method reads the current size to place both
 * actors. moveToCenter starts the slide-in with a bonus sound, and moveOutOfRightBorder schedules
 * the slide-out after a delay from a timer thread.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.evritor.game.Screens.GameScreen;

import java.util.Timer;
import java.util.TimerTask;

public class TablePoints {

    private final static int SIMPLE_W = 200;
    private final static int SIMPLE_H = 100;
    private final static int RESTART_W = 300;
    private final static int RESTART_H= 225;

    /**
     * Distances in pixels from the panel's top edge down to where the points text is placed, one
     * for the small panel and one for the restart panel.
     */
    private int topYDeltaSimple = 30;
    private int topYDeltaRestart = 75;

    Texture bonusTableTexture;

    FontActorPoints bonusPoints;
    TextureActor bonusTable;

    private Stage stage;

    Texture tableWinPlayer;
    Texture tableWinComp;

    /**
     * The given texture is kept for setTableSimple. The two restart textures are loaded here from
     * fixed files, and all three get linear filtering so they look smooth when scaled.
     */
    public TablePoints(Texture bonusTableTexture, BitmapFont scoreFont, Stage stage) {
        this.bonusTableTexture = bonusTableTexture;

        bonusPoints = new FontActorPoints(scoreFont, "+");
        bonusTable = new TextureActor(bonusTableTexture);

        this.stage = stage;

        stage.addActor(bonusPoints);
        stage.addActor(bonusTable);


        bonusTable.setSize(SIMPLE_W, SIMPLE_H);
        bonusPoints.getFont().getData().setScale(1f);

        bonusTable.setVisible(false);
        bonusPoints.setVisible(false);

        tableWinPlayer = new Texture("tp_player_win.png");
        tableWinComp = new Texture("tp_comp_win.png");
        tableWinComp.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tableWinPlayer.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.bonusTableTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public void setVisible(boolean value) {
        bonusTable.setVisible(value);
        bonusPoints.setVisible(value);
    }

    /**
     * At rotation 0, setRightM(-1) puts the panel's right edge one pixel left of the screen. For
     * the small 200x100 panel: x = -201, bottom = (480 - 100) / 2 + 30 = 220, top 320, and the
     * text goes at (-151, 290). For the 300x225 restart panel the bottom is 127.5 and the top
     * 352.5, and the text sits at y 277.5, 25 px in from the left edge when sum is below 10 and 5
     * px in otherwise.
     */
    public void toStartPos(boolean simple, int sum) {
        boolean simpleNum;
        if (sum < 10) {
            simpleNum = true;
        } else {
            simpleNum = false;
        }

        bonusTable.setRightM(-1, 0);
        if (simple) {
            bonusTable.setBotM((480f - bonusTable.getHeight()) / 2 + 30, 0);
            bonusPoints.setPosition(bonusTable.getLeftM() + bonusTable.getWidth() / 4, bonusTable.getTopM() - topYDeltaSimple);
        } else {
            bonusTable.setBotM((480f - bonusTable.getHeight()) / 2, 0);
            if (simpleNum) {
                bonusPoints.setPosition(bonusTable.getLeftM() + bonusTable.getWidth() / 12, bonusTable.getTopM() - topYDeltaRestart);
            } else {
                bonusPoints.setPosition(bonusTable.getLeftM() + 5, bonusTable.getTopM() - topYDeltaRestart);
            }
        }

        // Brings both actors to the top of the stage's draw order, the text last so it is drawn
        // over the panel.
        bonusTable.toFront();
        bonusPoints.toFront();
    }

    /**
     * Both moves last half a second, so the actors travel together. Small panel: table and text
     * both move 260, so the table ends at x 59 with the text still 50 px in from its left edge.
     * Restart panel: the table moves 310 to x 9 while the text moves 335, so the text's gap to the
     * left edge grows by 25 (from 25 to 50 for a sum below 10).
     */
    public void moveToCenter(boolean simple) {
        MoveByAction moveByAction = new MoveByAction();
        MoveByAction moveByAction2 = new MoveByAction();
        if (simple) {
            moveByAction.setAmountX(bonusTable.getWidth() + 60);
            moveByAction2.setAmountX(bonusTable.getWidth() + 10 + bonusTable.getWidth() / 4);
        } else {
            moveByAction.setAmountX(bonusTable.getWidth() + 10);
            moveByAction2.setAmountX(bonusTable.getWidth() + 10 + bonusTable.getWidth() / 12);
        }
        moveByAction.setDuration(0.5f);
        bonusTable.addAction(moveByAction);

        moveByAction2.setDuration(0.5f);
        bonusPoints.addAction(moveByAction2);

        GameScreen.sounds.playBonus();
    }

    /**
     * The delay is in milliseconds. The task cancels its timer on the first run, so it runs only
     * once despite the 1 ms period. Each call starts a new Timer thread, which posts the actions to
     * the render thread, where the stage acts and draws.
     */
    public void moveOutOfRightBorder(long delay) {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Gdx.app.postRunnable(() -> {
                    MoveByAction moveByAction = new MoveByAction();
                    // Both actors get the same distance and duration, so the text keeps its place
                    // on the panel while it leaves.
                    moveByAction.setAmountX(350);
                    moveByAction.setDuration(0.75f);
                    bonusTable.addAction(moveByAction);
                    moveByAction = new MoveByAction();
                    moveByAction.setAmountX(350);
                    moveByAction.setDuration(0.75f);
                    bonusPoints.addAction(moveByAction);
                });
                timer.cancel();
            }
        };
        timer.scheduleAtFixedRate(task, delay, 1);

    }

    /**
     * setToDraw swaps the texture inside the current region and sizes the actor to that texture,
     * and the fixed 300x225 size then overrides it. The text loses its leading plus and gains a
     * trailing word.
     */
    public void setTableForRestart(boolean playerWin) {
        if (playerWin) {
            bonusTable.setToDraw(tableWinPlayer);
        } else {
            bonusTable.setToDraw(tableWinComp);
        }
        bonusTable.setSize(RESTART_W, RESTART_H);
        bonusPoints.setContentBefore("");
        bonusPoints.setContentAfter(" points");
    }

    /**
     * Undoes setTableForRestart: the texture from the constructor, the 200x100 size, and a leading
     * plus with no suffix.
     */
    public void setTableSimple() {
        bonusTable.setToDraw(bonusTableTexture);
        bonusTable.setSize(SIMPLE_W, SIMPLE_H);
        bonusPoints.setContentBefore("+");
        bonusPoints.setContentAfter("");
    }

    public void setBonusPoints(int points) {
        bonusPoints.setSum(points);
    }
}
