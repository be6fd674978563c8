/*
 * Runs one domino match on a 320 by 480 virtual stage. It deals chips into the player's hand, the
 * computer's hand and the stock, lets the player select a hand chip and drop it on a highlighted
 * outline, and plays the computer's turn by picking at random among fitting chips or by drawing
 * from the stock until one fits. Turns pass through the shared TurnStatuses state, which render
 * polls every frame to start the computer's turn, a round restart or the game-over button. Delays
 * use java.util.Timer tasks, and the actor changes they make are posted to the render thread with
 * Gdx.app.postRunnable. After a placement the open line ends are summed, a nonzero multiple of 5
 * is credited, and a round ends when a hand empties or nobody can move; the match ends when either
 * score reaches ChoosePointsScreen.points_limit.
 */
package com.evritor.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.evritor.game.Other.Sounds;
import com.evritor.game.Other.TurnStatuses;
import com.evritor.game.SetsOfObjects.DominoshkiAll;
import com.evritor.game.SetsOfObjects.PlayField;
import com.evritor.game.SetsOfObjects.Stock;
import com.evritor.game.SimpleObjects.DialogRestart;
import com.evritor.game.SimpleObjects.Dominoshka;
import com.evritor.game.SimpleObjects.FontActorPoints;
import com.evritor.game.SimpleObjects.ObvodkaAct;
import com.evritor.game.SimpleObjects.PointM;
import com.evritor.game.SimpleObjects.TableGameOver;
import com.evritor.game.SimpleObjects.TablePoints;
import com.evritor.game.SimpleObjects.TextureActor;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameScreen implements Screen {
    /**
     * Static and public, so the listeners and delayed tasks share one instance. It is only
     * assigned near the end of the constructor, so nothing may play a sound before construction
     * finishes.
     */
    public static Sounds sounds;
    private Random random = new Random();
    /**
     * These three textures load while the object is being built, before the constructor body runs,
     * so the screen must be created on the render thread after libGDX has started.
     */
    private Texture obvodkaTexture = new Texture("obvodka.png");
    /**
     * Sheet holding every chip face. It is kept for the whole screen because showFrontSide and the
     * redeal after each round read it again.
     */
    private Texture dmshkiTextureAll = new Texture("all_fishki.png");
    private Texture backSideTexture = new Texture("fishka_back_side.png");
    private Stage stage;
    private PlayField playField;
    private Stock stock;
    private DominoshkiAll dominoshkiAll;
    private TextureActor restartBtn;
    private TextureActor skipBtn;
    private TextureActor playAgainBtn;
    private TextureActor missTurnComp;
    private TextureActor outOfChipsShow;
    private FontActorPoints sumAll;
    private FontActorPoints playerSum;
    private FontActorPoints compSum;
    /**
     * Stage rectangle of the bottom hand strip, set in initInterface to 0,0 with size 320 by 55.
     */
    private Rectangle playerArea;
    private TablePoints tablePoints;
    Dominoshka selCompDmnshka;
    private TableGameOver tableGameOver;
    private DialogRestart dialogRestart;
    private TextureActor soundOnOff;

    /**
     * Builds every actor in a fixed order, because later steps read what earlier ones made.
     */
    public GameScreen(SpriteBatch batch) {
        // All coordinates in this class are virtual units of this 320 by 480 viewport, which is
        // why centring uses (320 - width) / 2 and (480 - height) / 2.
        Viewport viewport = new FitViewport(320, 480);
        stage = new Stage(viewport, batch);

        playField = new PlayField(new Texture("green_field.png"), stage, obvodkaTexture);
        // The green background gets the listener that pans and pinch-zooms the field; the chip
        // group on top of it gets a pan-only listener, so dragging on either one moves the field.
        playField.getGreenField().addListener(new FieldListener());
        playField.getGroupField().addListener(new FieldGroupListener());

        stock = new Stock(new Texture("stock.png"), stage, new Texture("stock_part.png"), backSideTexture);
        // Only the small left tab of the stock receives touches; StockListener slides the whole
        // stock group open or shut.
        stock.getStockLeftPart().addListener(new StockListener());
        initInterface();

        // The chip set must be dealt before the stock and the listeners are wired, because those
        // steps read the stock list and filter chips by their dealt state.
        dominoshkiAll = new DominoshkiAll(stage, backSideTexture);
        dominoshkiAll.initDominoshki(dmshkiTextureAll);
        dominoshkiAll.initStockDmnshki();
        dominoshkiAll.initPlayerDmnshki();
        dominoshkiAll.initCompDmnshki();

        // The stock actor is filled from the list the deal just produced, so this line has to
        // follow initStockDmnshki.
        stock.initStockDmnshki(dominoshkiAll.getStockDmshki());
        // Listeners are attached by state, so hand chips get the drag-and-select listener and
        // stock chips the draw listener.
        addListenerToPlayerDominoshki();
        addListenerToStockDominoshki();
        initPlayerAndCompPoints();
        initTablePoints();
        Texture restartBtnT = new Texture("comp_turn.png");
        restartBtnT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        restartBtn = new TextureActor(restartBtnT);
        restartBtn.setSize(30, 30);
        restartBtn.setPosition(250, 450);
        restartBtn.addListener(new RestartListener());
        restartBtn.setName("restart");
        stage.addActor(restartBtn);

        skipBtn = new TextureActor(new Texture("skip_btn.png"));
        skipBtn.setSize(50, 25);
        // Centred horizontally: (320 - 50) / 2 = 135, 70 units above the bottom. It stays hidden
        // until a fit check finds that no hand chip can be placed and the stock is empty.
        skipBtn.setPosition((320 - skipBtn.getWidth()) / 2, 70);
        skipBtn.setVisible(false);
        skipBtn.addListener(new SkipListener());
        skipBtn.setName("skip");
        stage.addActor(skipBtn);

        playAgainBtn = new TextureActor(new Texture("play_again.png"));
        playAgainBtn.setSize(300, 75);
        // Centred on screen: x = (320 - 300) / 2 = 10, y = (480 - 75) / 2 = 202.5. It is shown by
        // render after the game-over state.
        playAgainBtn.setPosition((320 - playAgainBtn.getWidth()) / 2, (480 - playAgainBtn.getHeight()) / 2);
        playAgainBtn.setVisible(false);
        playAgainBtn.addListener(new PlayAgainListener());
        stage.addActor(playAgainBtn);

        missTurnComp = new TextureActor(new Texture("comp_miss_turn.png"));
        missTurnComp.setSize(100, 50);
        // y = 480 parks the banner just above the visible top edge; missCompShow slides it 100
        // down into view and back up.
        missTurnComp.setPosition((320 - missTurnComp.getWidth()) / 2, 480);
        stage.addActor(missTurnComp);

        outOfChipsShow = new TextureActor(new Texture("out_of_chips.png"));
        outOfChipsShow.setSize(150, 50);
        // x = -150 parks the banner just left of the screen, at y = (480 - 50) / 2 = 215;
        // actionsIfCompAndPlayerOutOfChips slides it to the centre and back.
        outOfChipsShow.setPosition(-outOfChipsShow.getWidth(), (480 - outOfChipsShow.getHeight()) / 2);
        stage.addActor(outOfChipsShow);

        playField.getHintForFirstChip().addListener(new FirstHintListener());

        selCompDmnshka = null;
        tableGameOver = new TableGameOver(new Texture("player_win.png"), new Texture("computer_win.png"), stage);
        dialogRestart = new DialogRestart(new Texture("restart/confim_restart_game.png"),
                new Texture("restart/yes_btn.png"), new Texture("restart/no_btn.png"), stage);
        // Confirming the restart dialog runs the same listener as the play-again button, so both
        // zero the scores and redeal at once.
        dialogRestart.btnYes.addListener(new PlayAgainListener());
        dialogRestart.btnNo.addListener(new ClickSoundListener());
        sounds = new Sounds();
        sounds.initialise();
        Texture soundOnOffT = new Texture("sound.png");
        soundOnOffT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The top 217-by-217 square of sound.png is the sound-on image; SoundChangeListener swaps
        // to the square below it for off.
        soundOnOff = new TextureActor(new TextureRegion(soundOnOffT, 0, 0, 217, 217));
        soundOnOff.setSize(30, 30);
        soundOnOff.setPosition(285, 450);
        soundOnOff.addListener(new SoundChangeListener());
        stage.addActor(soundOnOff);

        // Every match starts with the player's turn.
        TurnStatuses.playerTurn();
    }

    /**
     * Shows an outline on each field chip side where dmnshka could attach, then gives every
     * outline a placement listener. The computer and the fit checks also use it as a probe: they
     * call it, ask playField whether any outline exists, then hide them all. A double's two halves
     * are equal, so for a double candidate only topPoints is compared.
     */
    private void showAllAvailableHints(Dominoshka dmnshka) {
        int topPoints = dmnshka.getTopPoints();
        int botPoints = dmnshka.getBotPoints();

        for (Dominoshka d : playField.getFieldDmnshki()) {
            if (d.isDouble()) {
                // The first double acts as a spinner: if its pips match either half of the
                // candidate, outlines are offered on all four of its sides.
                if (d.isFirstDouble()) {
                    if (d.getTopPoints() == botPoints || d.getTopPoints() == topPoints) {
                        playField.showTopHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        playField.showBotHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        playField.showRightHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        playField.showLeftHint(d, dmnshka.isDouble(), topPoints, botPoints);
                    }
                } else {
                    // A later double lies across the line. A vertical one can only be extended
                    // left and right, and a horizontal one only top and bottom.
                    if (d.isVertical()) {
                        if (d.getTopPoints() == botPoints || d.getTopPoints() == topPoints) {
                            playField.showRightHint(d, dmnshka.isDouble(), topPoints, botPoints);
                            playField.showLeftHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                    } else {
                        if (d.getTopPoints() == botPoints || d.getTopPoints() == topPoints) {
                            playField.showTopHint(d, dmnshka.isDouble(), topPoints, botPoints);
                            playField.showBotHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                    }
                }
            } else {
                // For a non-double field chip, each end is compared with the pips it shows after
                // rotation, so a chip laid upside down is matched by what is actually at that end.
                if (d.isVertical()) {
                    if (dmnshka.isDouble()) {
                        if (d.getTopPointAfterRotate() == topPoints) {
                            playField.showTopHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                        if (d.getBotPointAfterRotate() == topPoints) {
                            playField.showBotHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                    } else {
                        if (d.getTopPointAfterRotate() == botPoints || d.getTopPointAfterRotate() == topPoints) {
                            playField.showTopHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                        if (d.getBotPointAfterRotate() == topPoints || d.getBotPointAfterRotate() == botPoints) {
                            playField.showBotHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                    }
                } else {
                    if (dmnshka.isDouble()) {
                        int rightP = d.getRighterPointsAfterRotate();
                        if (rightP == topPoints) {
                            playField.showRightHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                        int leftP = d.getLefterPointsAfterRotate();
                        if (leftP == topPoints) {
                            playField.showLeftHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                    } else {
                        int rightP = d.getRighterPointsAfterRotate();
                        if (rightP == topPoints || rightP == botPoints) {
                            playField.showRightHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                        int leftP = d.getLefterPointsAfterRotate();
                        if (leftP == topPoints || leftP == botPoints) {
                            playField.showLeftHint(d, dmnshka.isDouble(), topPoints, botPoints);
                        }
                    }
                }

            }
        }
        // Outlines get their touch listener here because this is where they become visible;
        // ObvodkaListener places the selected chip on the touched one.
        for (ObvodkaAct obvodka : playField.getObvodki()
                ) {
            obvodka.addListener(new ObvodkaListener());
        }
    }

    /**
     * Sums the pips at every open end of the line, shows the total, and credits it to the player
     * or computer when it is a nonzero multiple of 5. It returns true only when points were
     * credited, and callers use that to wait 3000 ms instead of 1000 while the points table shows.
     * Example: a lone 6-4 on the field has no neighbours, so it adds 6 + 4 = 10, which is
     * credited; a lone 6-3 gives 9, and the method returns false.
     */
    private boolean writeLastBorderDmnshki(boolean isPlayerTurn) {
        boolean result = true;
        int sum = 0;
        for (Dominoshka d : playField.getFieldDmnshki()) {
            if (!d.isDouble()) {
                // A non-double with one neighbour is a line end, so only its free end counts, read
                // after rotation.
                if (d.getNeighborCount() == 1) {
                    if (d.isVertical()) {
                        if (d.isTopFree()) {
                            sum += d.getTopPointAfterRotate();
                        } else if (d.isBotFree()) {
                            sum += d.getBotPointAfterRotate();
                        }
                    } else {
                        if (d.isLeftFree()) {
                            sum += d.getLefterPointsAfterRotate();
                        } else if (d.isRightFree()) {
                            sum += d.getRighterPointsAfterRotate();
                        }
                    }

                } else if (d.getNeighborCount() == 0) {
                    sum += d.getTopPoints();
                    sum += d.getBotPoints();
                }
            } else {
                // A double counts twice its pips, 2 x 4 = 8 for a 4-4. The first double still
                // counts when one neighbour touches it, since it can be open on several sides; a
                // later double only counts while exactly one neighbour touches it.
                if (d.isFirstDouble()) {
                    if (d.getNeighborCount() <= 1) {
                        sum += d.getTopPoints() * 2;
                    }
                } else {
                    if (d.getNeighborCount() == 1) {
                        sum += d.getTopPoints() * 2;
                    }
                }
            }
        }
        sumAll.setSum(sum);

        // Zero is excluded, so an empty or fully blocked line scores nothing.
        if (sum % 5 != 0 || sum == 0) {
            result = false;
        } else {
            if (isPlayerTurn) {
                playerSum.increaseSumBy(sum);
            } else {
                compSum.increaseSumBy(sum);
            }
            // The points table is reset to its start, filled with the sum, slid to the centre and
            // sent out to the right after 2000 ms.
            tablePoints.setTableSimple();
            tablePoints.toStartPos(true, sum);
            tablePoints.setBonusPoints(sum);
            tablePoints.setVisible(true);
            tablePoints.moveToCenter(true);
            tablePoints.moveOutOfRightBorder(2000);
            // If this credit reaches the limit, the game-over table appears after the 2000 ms
            // points animation, and the state change is posted to the render thread.
            if (checkIsGameOver()) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Gdx.app.postRunnable(() -> {
                            showGameOver();
                            TurnStatuses.gameOver();
                        });
                    }
                }, 2000);
            }
        }
        return result;
    }

    /**
     * Marks the two touching sides as occupied once a chip is laid on an outline. The outline's
     * type says which side of the parent chip it is on, and its direction says where the new chip
     * sits relative to it. The new chip's opposite side is closed, so DIRECTION_TOP closes its
     * bottom and DIRECTION_LEFT closes its right.
     */
    private void applyFillPlacesAfterPut(ObvodkaAct obvodka, Dominoshka selDmnshka) {
        Dominoshka parentDmnshka = obvodka.getParentDmnshka();
        selDmnshka.setParentDmnshka(parentDmnshka);
        switch (obvodka.getType()) {
            case ObvodkaAct.TYPE_TOP:
                parentDmnshka.setTopFree(false);
                break;
            case ObvodkaAct.TYPE_RIGHT:
                parentDmnshka.setRightFree(false);
                break;
            case ObvodkaAct.TYPE_BOT:
                parentDmnshka.setBotFree(false);
                break;
            case ObvodkaAct.TYPE_LEFT:
                parentDmnshka.setLeftFree(false);
                break;
            default:
                break;
        }

        switch (obvodka.getDirection()) {
            case ObvodkaAct.DIRECTION_TOP:
                selDmnshka.setBotFree(false);
                break;
            case ObvodkaAct.DIRECTION_RIGHT:
                selDmnshka.setLeftFree(false);
                break;
            case ObvodkaAct.DIRECTION_BOT:
                selDmnshka.setTopFree(false);
                break;
            case ObvodkaAct.DIRECTION_LEFT:
                selDmnshka.setRightFree(false);
                break;
            default:
                break;
        }

    }

    /**
     * Starts three parallel actions, move, rotate and resize, that bring the chip onto the
     * outline's position, angle and size over duration seconds; an actor runs all of its added
     * actions at once. A timer then watches for arrival to add the shadow and play the sound.
     */
    private void addPutActions(ObvodkaAct obvodka, Dominoshka selDmnshka, float duration) {
        MoveToAction move = new MoveToAction();
        move.setPosition(obvodka.getX(), obvodka.getY());
        move.setDuration(duration);
        RotateToAction rotate = new RotateToAction();
        rotate.setRotation(obvodka.getRotation());
        rotate.setDuration(duration);
        SizeToAction size = new SizeToAction();
        size.setSize(obvodka.getWidth(), obvodka.getHeight());
        size.setDuration(duration);
        selDmnshka.addAction(move);
        selDmnshka.addAction(rotate);
        selDmnshka.addAction(size);

        // Timer tasks in this class run on the Timer's own thread, not on the render thread, so
        // what they change on the stage is posted to the render thread, where it acts and draws.
        Timer timer = new Timer();
        // Polls every millisecond. MoveToAction finishes by setting the exact target position, so
        // the exact float comparison succeeds once the move ends, and the timer is then cancelled
        // so the shadow is added only once.
        class Task extends TimerTask {
            public void run() {
                if (selDmnshka.getX() == obvodka.getX() &&
                        selDmnshka.getY() == obvodka.getY()) {
                    Gdx.app.postRunnable(() -> {
                        playField.addShadowToChip(selDmnshka);
                        sounds.playPut();
                    });
                    timer.cancel();
                }
            }
        }
        TimerTask task = new Task();
        timer.scheduleAtFixedRate(task, 1, 1);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);


        // computerActions plans the whole computer turn within this frame and schedules its
        // animations on timers.
        if (TurnStatuses.getStatus() == TurnStatuses.Status.COMPUTER_TURN) {
            //------------- PART OF CODE FOR COMP-------------------//
            computerActions();
        }
        if (TurnStatuses.getStatus() == TurnStatuses.Status.RESTART) {
            actionsInRestart();
        }

        // GAME_OVER is handled once: afterGameOver is called before the play-again button is
        // shown.
        if (TurnStatuses.getStatus() == TurnStatuses.Status.GAME_OVER) {
            TurnStatuses.afterGameOver();
            playAgainBtn.setVisible(true);
        }

        // While loading is unfinished update returns false; once it returns true
        // loadSoundsOnceTime is called in the same frame.
        if (sounds.manager.update()) {
            sounds.loadSoundsOnceTime();
        }

        // A NullPointerException thrown while acting or drawing is logged, and the frame ends
        // without finishing the draw, instead of ending the app.
        try {
            stage.getViewport().apply();
            stage.act(delta);
            stage.draw();
        } catch (NullPointerException e) {
            Gdx.app.error("GameScreen", "render", e);
        }
    }


    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
        if (!dominoshkiAll.isCompDmnshkiShowed()) {
            dominoshkiAll.showCompDmnshki();
        }
        if (!dominoshkiAll.isPlayerDmnshkiShowed()) {
            dominoshkiAll.showPlayerDmshki();
        }

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    /**
     * Select and drop handler for chips in the player's hand. It acts only on the player's turn
     * and only on chips still in STATE_IN_PLAYER. The other fields keep the chip and positions
     * recorded at touch-down.
     */
    private class DominishkiMoveListenerInPlayer extends DragListener {
        Dominoshka dmnshka;
        float lastX;
        float lastY;
        float downX;
        float downY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (TurnStatuses.getStatus() == TurnStatuses.Status.PLAYER_TURN) {
                dmnshka = (Dominoshka) event.getListenerActor();
                if (dmnshka != null && dmnshka.getState() == Dominoshka.STATE_IN_PLAYER) {
                    lastX = dmnshka.getLastPos().getX();
                    lastY = dmnshka.getLastPos().getY();
                    downX = event.getStageX();
                    downY = event.getStageY();
                    dmnshka.toFront();
                    // Three cases: with nothing selected, the touched chip is enlarged and
                    // selected. Touching the selected chip again shrinks and deselects it.
                    // Touching another chip shrinks the old one and selects the new one.
                    // DominoshkiAll keeps both the selected chip and the one-selected flag, which
                    // are set together here.
                    if (!dominoshkiAll.isOneDmnshkSelect()) {
                        dmnshka.setSelected(true);
                        //select
                        dmnshka.setSize(Dominoshka.PLAYER_SELECT_W, Dominoshka.PLAYER_SELECT_H);
                        dominoshkiAll.setSelectedDmnshka(dmnshka);
                        dominoshkiAll.setOneDmnshkSelect(true);

                    } else {
                        if (dmnshka.equals(dominoshkiAll.getSelectedDmnshka())) {
                            dmnshka.setSelected(false);
                            //non select
                            dmnshka.setSize(Dominoshka.WIDTH, Dominoshka.HEIGHT);
                            dominoshkiAll.setSelectedDmnshka(null);
                            dominoshkiAll.setOneDmnshkSelect(false);
                        } else {
                            //non select for last
                            dominoshkiAll.getSelectedDmnshka().setSize(Dominoshka.WIDTH, Dominoshka.HEIGHT);
                            //select for new
                            dmnshka.setSelected(true);
                            dmnshka.setSize(Dominoshka.PLAYER_SELECT_W, Dominoshka.PLAYER_SELECT_H);
                            dominoshkiAll.setSelectedDmnshka(dmnshka);
                            dominoshkiAll.setOneDmnshkSelect(true);
                        }
                    }

                    // Outlines are rebuilt from scratch for the newly selected chip. On an empty
                    // field the first-chip hint is shown instead, since there is nothing to attach
                    // to.
                    if (dmnshka.isSelected()) {
                        playField.hideAllHints();
                        showAllAvailableHints(dmnshka);
                        if(!playField.hasMinOneChip()){
                            playField.getHintForFirstChip().setVisible(true);
                        }

                    } else {
                        playField.hideAllHints();
                    }
                    sounds.playClick();
                }

            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (TurnStatuses.getStatus() == TurnStatuses.Status.PLAYER_TURN) {
                if (dmnshka != null && dmnshka.getState() == Dominoshka.STATE_IN_PLAYER) {
                    playField.hasMinOneChip();
                }
            }
            super.touchDragged(event, x, y, pointer);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (TurnStatuses.getStatus() == TurnStatuses.Status.PLAYER_TURN) {
                if (dmnshka != null && dmnshka.getState() == Dominoshka.STATE_IN_PLAYER) {
                    dmnshka.setLastPos(new PointM(dmnshka.getX(), dmnshka.getY()));
                    Rectangle dRect = new Rectangle(dmnshka.getX(), dmnshka.getY(),
                            dmnshka.getWidth(), dmnshka.getHeight());
                    if (playField.getRectAreaField().contains(dRect)) {
                        playField.getGroupField().addActor(dmnshka);
                        dmnshka.setOnField(true);
                        dmnshka.setState(Dominoshka.STATE_ON_FIELD);
                        // Subtracting the group's offset turns stage coordinates into field-group
                        // coordinates; the group's scale is not applied here.
                        dmnshka.setPosition(dmnshka.getX() - playField.getGroupField().getX(), dmnshka.getY() - playField.getGroupField().getY());
                        dmnshka.setLastPos(new PointM(dmnshka.getX(), dmnshka.getY()));
                        playField.getFieldDmnshki().add(dmnshka);
                        dominoshkiAll.getPlayerDmshki().remove(dmnshka);
                        // The first double laid becomes the spinner that showAllAvailableHints
                        // opens on four sides.
                        if (!playField.isHasFirstDouble() && dmnshka.isDouble()) {
                            playField.setFirstDouble(dmnshka);
                            playField.setHasFirstDouble(true);
                            dmnshka.setFirstDouble(true);
                        }
                        dominoshkiAll.alignPlayerDmnshki();
                        boolean isSumOk = false;
                        // Only the opening chip is scored here. A later chip dropped this way
                        // skips scoring and passes with the 1000 ms wait.
                        if (playField.getFirstDmnshka() == null) {
                            playField.setFirstDmnshka(dmnshka);
                            isSumOk = writeLastBorderDmnshki(true);

                        }
                        if (!isSumOk) {
                            turnOnCompWithDelay(1000);
                        } else {
                            turnOnCompWithDelay(3000);
                        }

                    }
                }
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Adds the bottom hand strip (320 by 55 at the bottom) and the top bar (320 by 50 at y 430),
     * and stores the strip's bounds in playerArea.
     */
    private void initInterface() {
        Texture playerT = new Texture("player_side_2.png");
        TextureActor playerSide = new TextureActor(playerT);
        playerSide.setSize(320, 55);
        playerSide.setPosition(0, 0);
        stage.addActor(playerSide);
        playerArea = new Rectangle(0, 0, playerSide.getWidth(), playerSide.getHeight());

        Texture topT = new Texture("top_border_2.png");
        TextureActor topBorder = new TextureActor(topT);
        topBorder.setSize(320, 50);
        topBorder.setPosition(0, 430);
        stage.addActor(topBorder);

    }

    /**
     * Filters by dealt state, so it must run after initPlayerDmnshki. The redeal calls it again
     * because it makes a new set of chip actors.
     */
    private void addListenerToPlayerDominoshki() {
        for (Dominoshka d : dominoshkiAll.getAllDmnshki()) {
            if (d.getState() == Dominoshka.STATE_IN_PLAYER) {
                d.addListener(new DominishkiMoveListenerInPlayer());
            }
        }
    }

    /**
     * Stock chips get the draw listener; drawn chips get the hand listener later, in the draw's
     * delayed task.
     */
    private void addListenerToStockDominoshki() {
        for (Dominoshka d : dominoshkiAll.getAllDmnshki()) {
            if (d.getState() == Dominoshka.STATE_IN_STOCK) {
                d.addListener(new DominoshkiStockListener());
            }
        }
    }

    /**
     * Tapping a stock chip on the player's turn moves it into the player's hand.
     */
    private class DominoshkiStockListener extends DragListener {
        Dominoshka dmnshka;
        float lastX;
        float lastY;
        float downX;
        float downY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            dmnshka = (Dominoshka) event.getListenerActor();
            // The enabled flag blocks taps while a drawn chip is still sliding. The player draws
            // only on the player's turn.
            if (dmnshka.isEnabled() && dmnshka.getState() == Dominoshka.STATE_IN_STOCK
                    && TurnStatuses.getStatus() == TurnStatuses.Status.PLAYER_TURN) {
                // The chip is shown at 22.5 by 45 while pressed, and reset to the standard size on
                // release.
                dmnshka.setSize(22.5f, 45);
                lastX = dmnshka.getLastPos().getX();
                lastY = dmnshka.getLastPos().getY();
                downX = event.getStageX();
                downY = event.getStageY();
                // Brings the whole stock group to the front so the pressed chip is drawn above the
                // hand and field.
                dmnshka.getParent().toFront();
            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (dmnshka.isEnabled()) {
                dmnshka.getState();
            }
            super.touchDragged(event, x, y, pointer);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (dmnshka.isEnabled() && dmnshka.getState() == Dominoshka.STATE_IN_STOCK
                    && TurnStatuses.getStatus() == TurnStatuses.Status.PLAYER_TURN) {
                Group gStock = stock.getGroupStock();
                dmnshka.setLastPos(new PointM(dmnshka.getX(), dmnshka.getY()));
                // The chip leaves the stock group, so its place on screen is taken in stage
                // coordinates first to keep the flight starting where it was shown.
                Vector2 stageCoor = dmnshka.localToStageCoordinates(new Vector2(0, 0));
                Rectangle dR = new Rectangle(stageCoor.x, stageCoor.y,
                        dmnshka.getWidth(), dmnshka.getHeight());
                playerArea.overlaps(dR);
                gStock.removeActor(dmnshka);
                dominoshkiAll.getStockDmshki().remove(dmnshka);
                dmnshka.setSize(Dominoshka.WIDTH, Dominoshka.HEIGHT);
                dmnshka.setState(Dominoshka.STATE_IN_PLAYER);
                Dominoshka lastPD = dominoshkiAll.getLastPlayerDominoshka();
                MoveToAction move = new MoveToAction();
                move.setDuration(0.5f);
                // Hand chips lie 1.2 chip widths apart, so the new chip lands right of the last
                // one.
                move.setPosition(lastPD.getX() + Dominoshka.WIDTH * 1.2f, lastPD.getY());
                // The start point is shifted by the hand group's offset so it matches the chip's
                // screen position inside the hand group.
                dmnshka.setPosition(stageCoor.x - dominoshkiAll.getDeltaXPlayerGroup(), stageCoor.y);
                dmnshka.addAction(move);
                dominoshkiAll.addDmnshkaToPlayer(dmnshka);
                // With more than 12 chips in hand the whole hand group slides 27 units left over
                // 0.5 s, so the newest chips stay on screen.
                if (dominoshkiAll.getPlayerDmshki().size() > 12) {
                    dominoshkiAll.movePlayerGroupBy(-27f, 0.5f);
                }

                // All stock chips are disabled until the drawn chip has landed, so only one draw
                // happens at a time.
                for (Dominoshka d : dominoshkiAll.getStockDmshki()
                        ) {
                    d.setEnabled(false);
                }
                // Scheduled at a fixed rate but cancelled on its first run, so it fires once, 500
                // ms later, as the 0.5 s flight ends. It then records the landing place, makes the
                // chip draggable, shows its face and re-enables the stock.
                Timer timer = new Timer();
                class Task extends TimerTask {
                    public void run() {
                        Gdx.app.postRunnable(() -> {
                            dmnshka.setLastPos(new PointM(dmnshka.getX(), dmnshka.getY()));
                            dmnshka.addListener(new DominishkiMoveListenerInPlayer());
                            dmnshka.showFrontSide(dmshkiTextureAll);
                            for (Dominoshka d : dominoshkiAll.getStockDmshki()
                                    ) {
                                d.setEnabled(true);
                            }
                        });
                        timer.cancel();
                    }
                }
                TimerTask task = new Task();
                timer.scheduleAtFixedRate(task, 500, 1);
                // Two seconds after the draw, checks whether the player is stuck now that the
                // stock may be empty.
                checkIsOnePlayerChipFit(2000, false);
                sounds.playClick();
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * One bauhaus font serves the line sum and both score labels, each drawn at 0.3 scale, with
     * the player score above the computer score at the top left.
     */
    private void initPlayerAndCompPoints() {
        BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/bauhaus.fnt"),
                Gdx.files.internal("fonts/bauhaus.png"), false);
        sumAll = new FontActorPoints(font, "sum = ");
        stage.addActor(sumAll);
        sumAll.setPosition(230, 400);
        sumAll.getFont().getData().setScale(0.3f);

        playerSum = new FontActorPoints(font, "player : ");
        compSum = new FontActorPoints(font, "comp : ");

        stage.addActor(playerSum);
        stage.addActor(compSum);
        playerSum.setPosition(10, 420);
        compSum.setPosition(10, 390);
        playerSum.getFont().getData().setScale(0.3f);
        compSum.getFont().getData().setScale(0.3f);
    }

    private void initTablePoints() {
        BitmapFont fontTable = new BitmapFont(Gdx.files.internal("fonts/shruti.fnt"),
                Gdx.files.internal("fonts/shruti.png"), false);
        // The points table uses a separate shruti font and is created hidden until a credit or a
        // round end.
        tablePoints = new TablePoints(new Texture("table_points.png"), fontTable, stage);
    }

    /**
     * Starts the computer's turn after delay ms. The task is scheduled at a fixed rate but cancels
     * itself on its first run, so it fires once. The game-over check runs when the task fires, so
     * a credit that reached the limit in the meantime stops the turn from starting. The two
     * methods below follow the same pattern for the player's turn and the round restart.
     */
    private void turnOnCompWithDelay(long delay) {
        Timer timer = new Timer();

        class Task extends TimerTask {
            public void run() {
                if (checkIsGameOver() == false) {
                    TurnStatuses.compTurn();
                }
                timer.cancel();

            }
        }

        TimerTask task = new Task();
        timer.scheduleAtFixedRate(task, delay, 1);
    }

    private void turnPlayerWithDelay(long delay) {
        Timer timer = new Timer();

        class Task extends TimerTask {
            public void run() {
                if (checkIsGameOver() == false) {
                    TurnStatuses.playerTurn();
                }
                timer.cancel();
            }
        }

        TimerTask task = new Task();
        timer.scheduleAtFixedRate(task, delay, 1);
    }

    private void turnRestartWithDelay(long delay) {
        Timer timer = new Timer();

        class Task extends TimerTask {
            public void run() {
                if (checkIsGameOver() == false) {
                    TurnStatuses.restart();
                }
                timer.cancel();
            }
        }

        TimerTask task = new Task();
        timer.scheduleAtFixedRate(task, delay, 1);
    }

    //------------------CODE FOR COMPUTER IN METHOD------------------------------//
    private void computerActions() {
        TurnStatuses.waitComputer();

        int lastDelay = 0;
        Dominoshka foundedDmnshka = null;

        // compAr is the live computer hand, so the draw loop below adds to the same list.
        ArrayList<Dominoshka> compAr = dominoshkiAll.getComputerDmshki();
        ArrayList<Dominoshka> similaryDmnshki = new ArrayList<>();


        for (Dominoshka d : compAr) {
            showAllAvailableHints(d);
            if (playField.isOneHintExist() == true) {
                similaryDmnshki.add(d);
            }
            playField.hideAllHints();
        }


        // Example: with fitting chips 2-5 and 5-5, nextInt(2) picks either one with equal chance.
        if (similaryDmnshki.size() > 0) {
            //choose index
            int index = random.nextInt(similaryDmnshki.size());
            Dominoshka selDmnshka = similaryDmnshki.get(index);
            compActionsIfFounded(selDmnshka);
        } else {
            boolean isFounded = false;

            // draw chips from the stock until one fits or the stock is empty
            while (isFounded == false) {
                Dominoshka d = dominoshkiAll.getRandomDmnshkaFromStock();
                if (d != null) {
                    d.setSize(Dominoshka.WIDTH_COMP, Dominoshka.HEIGHT_COMP);
                    Group gStock = stock.getGroupStock();
                    gStock.removeActor(d);
                    stage.addActor(d);
                    dominoshkiAll.getStockDmshki().remove(d);

                    // The drawn chip slides to 5 units right of the last computer chip, with each
                    // draw 1000 ms after the one before. If three draws are needed, they move at
                    // 0, 1000 and 2000 ms, and lastDelay ends at 3000. With an empty hand there is
                    // no chip to line up with, so no move is scheduled and lastDelay does not
                    // grow.
                    if (dominoshkiAll.getComputerDmshki().size() != 0) {
                        final Dominoshka lastCompD = dominoshkiAll.getComputerDmshki().get(dominoshkiAll.getComputerDmshki().size() - 1);
                        Timer timer = new Timer();
                        class Task extends TimerTask {
                            public void run() {
                                MoveToAction move = new MoveToAction();
                                move.setPosition(lastCompD.getRightM() + 5, Dominoshka.TOP_BORDER_COMP);
                                move.setDuration(0.75f);
                                Gdx.app.postRunnable(() -> d.addAction(move));
                                timer.cancel();

                            }
                        }
                        TimerTask task = new Task();
                        timer.scheduleAtFixedRate(task, lastDelay, 1);

                        lastDelay += 1000;
                    }
                    // The chip joins the hand list at once, so the next draw lines up after it
                    // even though its move has not run yet.
                    dominoshkiAll.getComputerDmshki().add(d);
                    d.setState(Dominoshka.STATE_IN_COMP);
                    // 750 ms matches the 0.75 s slide, so the chip turns face down when it
                    // arrives.
                    Timer timer = new Timer();

                    class Task extends TimerTask {
                        public void run() {
                            Gdx.app.postRunnable(() -> d.putBackSideForComp(backSideTexture, 0));
                            timer.cancel();
                        }
                    }

                    TimerTask task = new Task();
                    timer.scheduleAtFixedRate(task, 750, 1);


                    d.setVisible(true);
                    d.toFront();
                    // The drawn chip is probed right away. A hit ends the loop; a miss goes back
                    // for another draw.
                    showAllAvailableHints(d);
                    if (playField.isOneHintExist() == true) {
                        foundedDmnshka = d;
                        isFounded = true;
                        playField.hideAllHints();
                    } else {
                        if (isFounded == false) {
                            continue;
                        }
                    }
                } else {
                    // An empty stock ends the loop with nothing to lay; the miss banner waits
                    // until every scheduled draw has played.
                    foundedDmnshka = null;
                    isFounded = true;

                    missCompShow(lastDelay);
                }

                // The fitting chip is laid only after lastDelay, once its own draw animation has
                // started; compActionsIfFounded then hands the turn back.
                if (foundedDmnshka != null) {
                    // than work with this chip
                    final Dominoshka finalFoundedDmnshka = foundedDmnshka;
                    new Timer().schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    Gdx.app.postRunnable(() -> compActionsIfFounded(finalFoundedDmnshka));
                                }
                            },
                            lastDelay);
                }

            }
        }
    }

    /**
     * Slides d to x 400, beyond the 320-wide screen, over 0.5 s, starting after delay ms.
     * takeOutChips staggers these calls to clear the table in a ripple.
     */
    private void moveDmnshkaOutRightBorder(long delay, final Dominoshka d) {
        Timer timer = new Timer();
        class Task extends TimerTask {
            public void run() {
                MoveToAction move = new MoveToAction();
                move.setPosition(400, 240);
                move.setDuration(0.5f);
                Gdx.app.postRunnable(() -> d.addAction(move));
                timer.cancel();
            }
        }
        TimerTask task = new Task();
        timer.scheduleAtFixedRate(task, delay, 1);
    }

    /**
     * Hands the turn back to the player after delay. needCheckSum credits the computer's
     * placement. A credited sum waits 3000 ms instead of 1000 while the points table shows. An
     * empty computer hand ends the round instead. wasMissShowed tells the fit check that the
     * computer has just missed. The task reads the field only once the placed chip lies still, and
     * scores it on the render thread.
     */
    private void giveControlToPlayer(long delay, final boolean needCheckSum, final boolean wasMissShowed) {

        Timer makePlayerTurnTimer = new Timer();

        class MakePlayerTurnTask extends TimerTask {
            public void run() {
                // Checked each millisecond; the task keeps running until no field chip has actions
                // left.
                if (isFieldChipMoving()) {
                    return;
                }
                makePlayerTurnTimer.cancel();
                Gdx.app.postRunnable(() -> {
                    if (needCheckSum) {
                        boolean isSumOk = writeLastBorderDmnshki(false);
                        if (isSumOk) {
                            if (dominoshkiAll.getComputerDmshki().size() == 0) {
                                turnRestartWithDelay(3000);
                            } else {
                                turnPlayerWithDelay(3000);
                                checkIsOnePlayerChipFit(3000, wasMissShowed);
                            }
                        } else {
                            if (dominoshkiAll.getComputerDmshki().size() == 0) {
                                turnRestartWithDelay(1000);
                            } else {
                                turnPlayerWithDelay(1000);
                                checkIsOnePlayerChipFit(wasMissShowed);
                            }

                        }

                    } else {
                        turnPlayerWithDelay(1000);
                        checkIsOnePlayerChipFit(wasMissShowed);
                    }
                });
            }
        }

        TimerTask playerTurnTask = new MakePlayerTurnTask();

        makePlayerTurnTimer.scheduleAtFixedRate(playerTurnTask, delay, 1);
    }

    /**
     * Counterpart for a player placement. It credits the player's line sum, then starts the
     * computer's turn, or ends the round if the player's hand is empty, with the same 3000 / 1000
     * ms waits and the same wait for the placed chip to lie still.
     */
    private void giveControlToComputer(long delay) {
        // The player's turn ends with the placement, so no second chip can be selected meanwhile.
        TurnStatuses.waitComputer();
        Timer timer = new Timer();
        class Task extends TimerTask {
            public void run() {
                if (isFieldChipMoving()) {
                    return;
                }
                timer.cancel();
                Gdx.app.postRunnable(() -> {
                    boolean isSumOk = writeLastBorderDmnshki(true);
                    if (isSumOk) {
                        if (dominoshkiAll.getPlayerDmshki().size() == 0) {
                            turnRestartWithDelay(3000);
                        } else {
                            turnOnCompWithDelay(3000);
                        }
                    } else {
                        if (dominoshkiAll.getPlayerDmshki().size() == 0) {
                            turnRestartWithDelay(1000);
                        } else {
                            turnOnCompWithDelay(1000);
                        }

                    }
                });
            }
        }
        TimerTask task = new Task();
        timer.scheduleAtFixedRate(task, delay, 1);
    }

    /**
     * Whether a field chip is still turning and sliding onto its place. Its sides are read only
     * once it lies still, so the delayed tasks above wait for that, tick by tick.
     */
    private boolean isFieldChipMoving() {
        for (Dominoshka d : playField.getFieldDmnshki()) {
            if (d.hasActions()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides, right away, whether the player is stuck. A non-empty stock means the player can
     * still draw, and a visible skip button means this was already decided, so both return early.
     * If no hand chip fits, the player is shown the skip button. If the computer has just missed
     * as well, neither side can move and the round is closed.
     */
    private void checkIsOnePlayerChipFit(boolean wasMissShowed) {
        if (dominoshkiAll.getStockDmshki().size() != 0 || skipBtn.isVisible()) {
            return;
        }
        boolean result = false;
        for (Dominoshka d : dominoshkiAll.getPlayerDmshki()
                ) {
            showAllAvailableHints(d);
            if (playField.isOneHintExist()) {
                result = true;
            }
            playField.hideAllHints();
        }

        if (!result) {
            if (!wasMissShowed) {
                skipBtn.setVisible(true);
                skipBtn.toFront();
            } else {
                // neither side can move
                actionsIfCompAndPlayerOutOfChips();
            }
        }
    }

    /**
     * Delayed form of the check above, run on the render thread after delay ms. It also requires a
     * chip on the field, because with an empty field any chip can open the line and no outline
     * would appear.
     */
    private void checkIsOnePlayerChipFit(long delay, final boolean wasMissShowed) {
        Timer timer = new Timer();
        class Task extends TimerTask {
            public void run() {
                timer.cancel();
                Gdx.app.postRunnable(() -> {
                    if (dominoshkiAll.getStockDmshki().size() != 0 || skipBtn.isVisible()) {
                        return;
                    }
                    boolean result = false;
                    for (Dominoshka d : dominoshkiAll.getPlayerDmshki()
                            ) {
                        showAllAvailableHints(d);
                        if (playField.isOneHintExist()) {
                            result = true;
                        }
                        playField.hideAllHints();
                    }

                    if (!result && playField.hasMinOneChip()) {
                        if (!wasMissShowed) {
                            skipBtn.setVisible(true);
                            skipBtn.toFront();
                        } else {
                            // neither side can move
                            actionsIfCompAndPlayerOutOfChips();
                        }
                    }
                });
            }
        }
        TimerTask task = new Task();
        timer.scheduleAtFixedRate(task, delay, 1);
    }

    /**
     * Closes a round: picks the winner, credits the bonus, shows the points table, then either
     * shows game over or redeals after 3000 ms. The player wins with an empty hand or with fewer
     * chips than the computer. Example: player 3 chips, computer 5, so the player wins. Equal
     * counts are a draw.
     */
    private void actionsInRestart() {
        TurnStatuses.afterRestart();
        boolean isPlayerWin = false;
        boolean isDraw = false;
        if (dominoshkiAll.getPlayerDmshki().size() == 0) {
            isPlayerWin = true;
        } else if (dominoshkiAll.getComputerDmshki().size() == 0) {
            isPlayerWin = false;
        } else {
            if (dominoshkiAll.getComputerDmshki().size() > dominoshkiAll.getPlayerDmshki().size()) {
                isPlayerWin = true;
            } else if (dominoshkiAll.getPlayerDmshki().size() > dominoshkiAll.getComputerDmshki().size()) {
                isPlayerWin = false;
            } else {
                isDraw = true;
            }
        }

        int bonusSum = 0;

        // On a draw the bonus stays 0, so the credit below adds nothing to either score.
        if (!isDraw) {
            bonusSum = calculateBonusPoints(isPlayerWin);
        }
        if (isPlayerWin) {
            playerSum.increaseSumBy(bonusSum);
        } else {
            compSum.increaseSumBy(bonusSum);
        }

        tablePoints.setTableForRestart(isPlayerWin);
        tablePoints.setBonusPoints(bonusSum);
        tablePoints.toStartPos(false, bonusSum);
        tablePoints.setVisible(true);
        tablePoints.moveToCenter(false);
        tablePoints.moveOutOfRightBorder(1900);
        if (checkIsGameOver()) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Gdx.app.postRunnable(() -> {
                        showGameOver();
                        TurnStatuses.gameOver();
                    });
                }
            }, 2000);
        } else {
            takeOutChips(3000);
        }
    }

    /**
     * Lays foundedDmnshka on a random visible outline and hands back the turn with line scoring.
     * If no outline shows, the turn passes with no scoring.
     */
    private void compActionsIfFounded(Dominoshka foundedDmnshka) {
        showAllAvailableHints(foundedDmnshka);

        ArrayList<ObvodkaAct> visibleObvodki = playField.getVisibleObvodki();
        if (visibleObvodki.size() == 0) {
            giveControlToPlayer(1000, false, false);
        } else {

            int index = random.nextInt(visibleObvodki.size());
            ObvodkaAct selObvodka = visibleObvodki.get(index);
            foundedDmnshka.showFrontSide(dmshkiTextureAll);
            putDmnshkaToObvodka(selObvodka, foundedDmnshka);
            giveControlToPlayer(1000, true, false);
        }
    }

    /**
     * After lastDelay, drops the miss banner 100 units into view over 0.5 s and raises it again
     * 1500 ms later. The turn goes back to the player 2000 ms after the drop starts, flagged as a
     * miss so the player's fit check can detect that both sides are stuck.
     */
    private void missCompShow(int lastDelay) {
        new Timer().schedule(new TimerTask() {
                                 @Override
                                 public void run() {
                                     MoveByAction moveBy = new MoveByAction();
                                     moveBy.setAmountX(0);
                                     moveBy.setAmountY(-100);
                                     moveBy.setDuration(0.5f);
                                     Gdx.app.postRunnable(() -> missTurnComp.addAction(moveBy));

                                     new Timer().schedule(new TimerTask() {
                                         @Override
                                         public void run() {
                                             MoveByAction moveBy = new MoveByAction();
                                             moveBy.setAmountX(0);
                                             moveBy.setAmountY(100);
                                             moveBy.setDuration(0.5f);
                                             Gdx.app.postRunnable(() -> missTurnComp.addAction(moveBy));

                                         }
                                     }, 1500);

                                     giveControlToPlayer(2000, false, true);
                                 }
                             },
                lastDelay);

    }

    /**
     * Runs on the render thread. It slides the banner to the centre, slides it back out after 1500
     * ms, and then starts the restart 1000 ms later, so the round closes about 2500 ms after the
     * call.
     */
    private void actionsIfCompAndPlayerOutOfChips() {
        MoveToAction moveTo = new MoveToAction();
        moveTo.setPosition((320 - outOfChipsShow.getWidth()) / 2, outOfChipsShow.getY());
        moveTo.setDuration(0.5f);
        outOfChipsShow.addAction(moveTo);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                MoveToAction moveTo = new MoveToAction();
                moveTo.setPosition(-outOfChipsShow.getWidth(), outOfChipsShow.getY());
                moveTo.setDuration(0.5f);
                Gdx.app.postRunnable(() -> outOfChipsShow.addAction(moveTo));

                turnRestartWithDelay(1000);
            }
        }, 1500);

    }

    /**
     * Moves a hand chip onto the chosen outline and into the field. The owner must be read from
     * the state before it becomes STATE_ON_FIELD, because after that the chip's hand can no
     * longer be told. Any state other than STATE_IN_PLAYER is treated as the computer's.
     */
    private void putDmnshkaToObvodka(ObvodkaAct obvodka, Dominoshka selDmnshka) {
        // The flight starts before the chip is re-parented to the field group, and addActor keeps
        // the chip's local x and y, so the move runs in the field group's space.
        addPutActions(obvodka, selDmnshka, 1f);
        boolean isPlayer = false;

        if (selDmnshka.getState() == Dominoshka.STATE_IN_PLAYER) {
            isPlayer = true;
        } else if (selDmnshka.getState() == Dominoshka.STATE_IN_COMP) {
            isPlayer = false;
        }

        playField.getGroupField().addActor(selDmnshka);
        selDmnshka.setOnField(true);
        selDmnshka.setState(Dominoshka.STATE_ON_FIELD);
        selDmnshka.setLastPos(new PointM(selDmnshka.getX(), selDmnshka.getY()));
        playField.getFieldDmnshki().add(selDmnshka);

        if (isPlayer) {
            dominoshkiAll.getPlayerDmshki().remove(selDmnshka);
        } else {
            dominoshkiAll.getComputerDmshki().remove(selDmnshka);
        }
        //check if this first Double
        if (!playField.isHasFirstDouble() && selDmnshka.isDouble()) {
            playField.setFirstDouble(selDmnshka);
            playField.setHasFirstDouble(true);
            selDmnshka.setFirstDouble(true);
        }
        // The touching sides are closed before outlines are rebuilt for the next move, so the
        // occupied sides are no longer offered.
        applyFillPlacesAfterPut(obvodka, selDmnshka);
        // Clearing the one-selected flag means another touch on an outline cannot place a second
        // chip.
        dominoshkiAll.setOneDmnshkSelect(false);
        playField.hideAllHints();

        if (isPlayer) {
            dominoshkiAll.alignPlayerDmnshki();
        } else {
            dominoshkiAll.alignCompDmnshki();
        }
    }

    /**
     * Same three parallel actions and arrival watch as addPutActions, but aimed at the first-chip
     * hint actor.
     */
    private void addPutToFirstHint(TextureActor firstHint, Dominoshka selDmnshka, float duration) {
        MoveToAction move = new MoveToAction();
        move.setPosition(firstHint.getX(), firstHint.getY());
        move.setDuration(duration);
        RotateToAction rotate = new RotateToAction();
        rotate.setRotation(firstHint.getRotation());
        rotate.setDuration(duration);
        SizeToAction size = new SizeToAction();
        size.setSize(firstHint.getWidth(), firstHint.getHeight());
        size.setDuration(duration);
        selDmnshka.addAction(move);
        selDmnshka.addAction(rotate);
        selDmnshka.addAction(size);
        Timer timer = new Timer();
        class Task extends TimerTask {
            public void run() {
                if (selDmnshka.getX() == firstHint.getX() &&
                        selDmnshka.getY() == firstHint.getY()) {
                    Gdx.app.postRunnable(() -> {
                        playField.addShadowToChip(selDmnshka);
                        sounds.playPut();
                    });
                    timer.cancel();
                }
            }
        }
        TimerTask task = new Task();
        timer.scheduleAtFixedRate(task, 1, 1);
    }

    /**
     * Lays the opening chip on the first-chip hint. It has no parent chip, so no sides are closed.
     * It becomes the field's first chip, and giveControlToComputer scores it and starts the
     * computer's turn.
     */
    private void putDmnshkaToFirstHint(TextureActor firstHint, Dominoshka selDmnshka) {
        addPutToFirstHint(firstHint, selDmnshka, 1f);
        boolean isPlayer = false;

        if (selDmnshka.getState() == Dominoshka.STATE_IN_PLAYER) {
            isPlayer = true;
        } else if (selDmnshka.getState() == Dominoshka.STATE_IN_COMP) {
            isPlayer = false;
        }

        playField.getGroupField().addActor(selDmnshka);
        selDmnshka.setOnField(true);
        selDmnshka.setState(Dominoshka.STATE_ON_FIELD);
        selDmnshka.setLastPos(new PointM(selDmnshka.getX(), selDmnshka.getY()));
        playField.getFieldDmnshki().add(selDmnshka);

        if (isPlayer) {
            dominoshkiAll.getPlayerDmshki().remove(selDmnshka);
        } else {
            dominoshkiAll.getComputerDmshki().remove(selDmnshka);
        }
        //check if this first Double
        if (!playField.isHasFirstDouble() && selDmnshka.isDouble()) {
            playField.setFirstDouble(selDmnshka);
            playField.setHasFirstDouble(true);
            selDmnshka.setFirstDouble(true);
        }
        dominoshkiAll.setOneDmnshkSelect(false);

        if (isPlayer) {
            dominoshkiAll.alignPlayerDmnshki();
        } else {
            dominoshkiAll.alignCompDmnshki();
        }
        if (playField.getFirstDmnshka() == null) {
            playField.setFirstDmnshka(selDmnshka);
        }
        giveControlToComputer(1000);
    }

    /**
     * Adds all pips left in the loser's hand and rounds the total to the nearest multiple of 5,
     * with a remainder of 3 or 4 rounding up. Example: 23 gives quotient 4 and remainder 3, so 20
     * + 5 = 25; 22 gives remainder 2 and stays at 20.
     */
    private int calculateBonusPoints(boolean isPlayerWin) {
        int sum = 0;
        ArrayList<Dominoshka> loseList = new ArrayList<>();
        if (isPlayerWin) {
            loseList.addAll(dominoshkiAll.getComputerDmshki());
        } else {
            loseList.addAll(dominoshkiAll.getPlayerDmshki());
        }

        for (Dominoshka d : loseList
                ) {

            sum += d.getTopPoints() + d.getBotPoints();
        }

        // round to the nearest multiple of 5
        int quotient = sum / 5;
        int remain = sum - (quotient * 5);
        quotient *= 5;
        int round = quotient;
        if (remain >= 3) {
            round += 5;
        }
        Gdx.app.log("TAG", "Sum: " + sum + " round: " + round);
        return round;
    }

    /**
     * A score equal to points_limit already ends the match.
     */
    private boolean checkIsGameOver() {
        return playerSum.getSum() >= ChoosePointsScreen.points_limit
                || compSum.getSum() >= ChoosePointsScreen.points_limit;
    }

    /**
     * Shows the player-win or computer-win table. If both reach the limit, the player's branch is
     * checked first and wins. The table's hide animation starts 1500 ms later.
     */
    private void showGameOver() {
        if (playerSum.getSum() >= ChoosePointsScreen.points_limit) {
            tableGameOver.toStartPos();
            tableGameOver.showGameOver(true);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Gdx.app.postRunnable(() -> tableGameOver.hideGameOver(true));
                }
            }, 1500);
        } else if (compSum.getSum() >= ChoosePointsScreen.points_limit) {
            tableGameOver.toStartPos();
            tableGameOver.showGameOver(false);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Gdx.app.postRunnable(() -> tableGameOver.hideGameOver(false));
                }
            }, 1500);
        }
    }

    /**
     * After dealy ms, sends every chip off the right edge and then redeals. The delay field is
     * shared by the loops below: computer chips leave 50 ms apart, then the hand chips, then the
     * field chips 20 ms apart.
     */
    private void takeOutChips(long dealy) {
        new Timer().schedule(new TimerTask() {
            long delay = 0;

            @Override
            public void run() {
                Gdx.app.postRunnable(() -> {
                    if (playField.getHintForFirstChip() != null) {
                        playField.getHintForFirstChip().setVisible(false);
                    }
                    if (dominoshkiAll.getComputerDmshki().size() > 0) {
                        for (Dominoshka d : dominoshkiAll.getComputerDmshki()
                                ) {
                            moveDmnshkaOutRightBorder(delay, d);
                            delay += 50;
                        }
                    }
                    delay = 0;
                    if (dominoshkiAll.getPlayerDmshki().size() > 0) {
                        for (final Dominoshka d : dominoshkiAll.getPlayerDmshki()
                                ) {
                            // Hand chips are moved from the hand group to the stage at the same
                            // screen spot, so their exit starts where they are drawn.
                            Vector2 stageCoor = d.localToStageCoordinates(new Vector2(0, 0));
                            dominoshkiAll.getPlayerGroup().removeActor(d);
                            stage.addActor(d);
                            d.setPosition(stageCoor.x, stageCoor.y);
                            moveDmnshkaOutRightBorder(delay, d);
                            delay += 50;
                        }
                    }
                    delay = 0;
                    // Field chips keep the field group's zoom by copying its scale when they move
                    // to the stage; their shadows are removed first, since those stay in the field
                    // group.
                    float scaleX = playField.getGroupField().getScaleX();
                    float scaleY = playField.getGroupField().getScaleY();
                    for (Dominoshka d : playField.getFieldDmnshki()
                            ) {
                        Vector2 stageCoor = d.localToStageCoordinates(new Vector2(0, 0));
                        d.getShadow().remove();
                        playField.getGroupField().removeActor(d);
                        stage.addActor(d);
                        d.setPosition(stageCoor.x, stageCoor.y);
                        d.setScale(scaleX, scaleY);
                        moveDmnshkaOutRightBorder(delay, d);
                        delay += 20;
                    }
                    Timer timer = new Timer();
                    class Task extends TimerTask {
                        public void run() {
                            timer.cancel();
                            // The redeal sets texture filters, a GL call, so it runs on the render
                            // thread.
                            Gdx.app.postRunnable(this::redeal);
                        }

                        /**
                         * Rebuilds the round: clears all lists and actors, deals a new set,
                         * reattaches listeners, resets the field, its saved pan position and the
                         * line sum, and gives the player the first turn. The match scores are not
                         * touched here.
                         */
                        void redeal() {
                            dominoshkiAll.getPlayerDmshki().clear();
                            dominoshkiAll.getComputerDmshki().clear();
                            dominoshkiAll.getStockDmshki().clear();
                            for (Dominoshka d : dominoshkiAll.getAllDmnshki()) {
                                d.remove();
                            }
                            dominoshkiAll.getAllDmnshki().clear();

                            dominoshkiAll.getPlayerGroup().setPosition(DominoshkiAll.BASIC_PLAYER_G_X,
                                    DominoshkiAll.BASIC_PLAYER_G_Y);
                            dominoshkiAll.initDominoshki(dmshkiTextureAll);
                            dominoshkiAll.initStockDmnshki();
                            dominoshkiAll.initPlayerDmnshki();
                            dominoshkiAll.initCompDmnshki();
                            dominoshkiAll.setPlayerDmnshkiShowed(false);
                            dominoshkiAll.setCompDmnshkiShowed(false);
                            dominoshkiAll.showPlayerDmshki();
                            dominoshkiAll.showCompDmnshki();
                            stock.initStockDmnshki(dominoshkiAll.getStockDmshki());

                            addListenerToPlayerDominoshki();
                            addListenerToStockDominoshki();

                            playField.getFieldDmnshki().clear();
                            playField.getFieldDmnshki().trimToSize();
                            playField.setFirstDouble(null);
                            playField.setFirstDmnshka(null);
                            playField.setHasFirstDouble(false);

                            playField.getGroupField().setPosition(playField.getBasicPosGroup().x,
                                    playField.getBasicPosGroup().y);
                            playField.getLastPosGroup().setXY(playField.getBasicPosGroup().x,
                                    playField.getBasicPosGroup().y);

                            sumAll.setSum(0);
                            TurnStatuses.playerTurn();
                        }
                    }
                    TimerTask task = new Task();
                    // Runs 1000 ms after the last field chip starts leaving. Example: ten field
                    // chips start at 0 to 180 ms, delay ends at 200, so the redeal runs 1200 ms
                    // after the exits begin.
                    timer.scheduleAtFixedRate(task, delay + 1000, 1);
                });
            }
        }, dealy);
    }

    /**
     * Inclusive bounds test in stage coordinates, so it only holds for actors placed directly on
     * the stage. Example: an actor at 285,450 of size 30 catches a touch at 300,470 but not at
     * 316,470.
     */
    private boolean isTouchActor(TextureActor actor, InputEvent event) {
        boolean isTouch = false;
        if (event.getStageX() >= actor.getX() && event.getStageX() <= actor.getRight() &&
                event.getStageY() >= actor.getY() && event.getStageY() <= actor.getTop()) {
            isTouch = true;
        }
        return isTouch;
    }
    //----------------------------LISTENERS FOR BUTTONS--------------------------------------//


    private class ObvodkaListener extends DragListener {

        /**
         * Placement is done on release, and only while a hand chip is selected.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (dominoshkiAll.isOneDmnshkSelect()) {
                ObvodkaAct obvodka = (ObvodkaAct) event.getListenerActor();
                Dominoshka selDmnshka = dominoshkiAll.getSelectedDmnshka();
                putDmnshkaToObvodka(obvodka, selDmnshka);
                giveControlToComputer(1000);
            }

            super.touchUp(event, x, y, pointer, button);
        }
    }

    private class FirstHintListener extends DragListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (dominoshkiAll.isOneDmnshkSelect()) {
                Dominoshka selDmnshka = dominoshkiAll.getSelectedDmnshka();
                putDmnshkaToFirstHint(playField.getHintForFirstChip(), selDmnshka);
                playField.getHintForFirstChip().setVisible(false);
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    private class RestartListener extends DragListener {

        /**
         * Both buttons shrink while pressed and go back to 30 by 30 and 50 by 25 on release, which
         * then opens the confirm dialog.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            restartBtn.setSize(25, 25);
            skipBtn.setSize(40, 20);

            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            sounds.playClick();
            restartBtn.setSize(30, 30);
            skipBtn.setSize(50, 25);
            dialogRestart.show();
            super.touchUp(event, x, y, pointer, button);
        }


    }

    private class SkipListener extends DragListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            skipBtn.setSize(40, 20);
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            skipBtn.setSize(50, 25);
            TurnStatuses.compTurn();
            skipBtn.setVisible(false);
            super.touchUp(event, x, y, pointer, button);
        }
    }

    private class SoundChangeListener extends DragListener {
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The toggle only acts if the release is still on the icon, so sliding off cancels it.
            if (isTouchActor(soundOnOff, event)) {
                if (sounds.musicOn) {
                    sounds.musicOn = false;
                    soundOnOff.getToDraw().setRegion(0, 217, 217, 217);
                } else {
                    sounds.musicOn = true;
                    soundOnOff.getToDraw().setRegion(0, 0, 217, 217);
                }
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Plays the click only when the finger is lifted on the same actor it went down on.
     */
    private class ClickSoundListener extends DragListener {
        TextureActor actor;
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            actor = (TextureActor)event.getListenerActor();
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(actor != null) {
                if(isTouchActor(actor, event)){
                    sounds.playClick();
                }
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Shared by the play-again button and the dialog's yes button; it zeroes both scores before
     * the immediate redeal, and hides the play-again button.
     */
    private class PlayAgainListener extends DragListener {
        TextureActor actor;
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            actor = (TextureActor)event.getListenerActor();
            return super.touchDown(event, x, y, pointer, button);
        }
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(actor != null) {
                if(isTouchActor(actor, event)) {
                    sounds.playClick();
                    playerSum.setSum(0);
                    compSum.setSum(0);
                    takeOutChips(0);
                    playAgainBtn.setVisible(false);
                }
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Drags the stock group horizontally with the finger and, on release, snaps it fully open or
     * shut. The saved group x is where each drag starts.
     */
    private class StockListener extends DragListener {
        TextureActor stockPart;
        TextureActor stockTable;
        float lastX;
        float downX;
        Group groupStock;
        float moveLength;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            stockPart = stock.getStockLeftPart();
            stockTable = stock.getStockMainAct();
            groupStock = stock.getGroupStock();
            lastX = stock.getLastPosGroup().x;
            downX = event.getStageX();

            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            moveLength = downX - event.getStageX();
            // The group only follows while the finger is right of 320 minus the stock and tab
            // widths, so it cannot be dragged past the open position.
            if (event.getStageX() >= 320 - stock.getStockMainAct().getWidth() - stockPart.getWidth()) {
                groupStock.setX(lastX - moveLength);
            }

            super.touchDragged(event, x, y, pointer);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            // Any release toggles the state. Opening slides left by the stock panel's width, and
            // the saved x is updated at once to that target so the next drag starts from it.
            if (!stock.isOpen) {
                stock.isOpen = true;
                MoveToAction move = new MoveToAction();
                move.setPosition(Stock.BASIC_GX - stockTable.getWidth(), Stock.BASIC_GY);
                move.setDuration(0.5f);
                groupStock.addAction(move);
                stock.getLastPosGroup().x = Stock.BASIC_GX - stockTable.getWidth();
            } else {
                stock.isOpen = false;
                MoveToAction move = new MoveToAction();
                move.setPosition(Stock.BASIC_GX, Stock.BASIC_GY);
                move.setDuration(0.5f);
                groupStock.addAction(move);
                stock.getLastPosGroup().x = Stock.BASIC_GX;
            }
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Pans the field group by the finger's offset from its pointer-0 down point, added to the
     * position saved at the last release.
     */
    private class FieldGroupListener extends DragListener {

        float downX;
        float downY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Gdx.app.log("LAST_DOWN_POINTER", " " + pointer);
            if (event.getPointer() == 0) {
                downX = event.getStageX();
                downY = event.getStageY();

            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {

            Group groupField = playField.getGroupField();
            PointM lastPosGroup = playField.getLastPosGroup();
            groupField.setPosition(lastPosGroup.getX() + event.getStageX() - downX,
                    lastPosGroup.getY() + event.getStageY() - downY);
            Gdx.app.log("LAST_DRAGGED_POINTER", " " + pointer);

            super.drag(event, x, y, pointer);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            Gdx.app.log("LAST_UP_POINTER", " " + pointer);
            Group groupField = playField.getGroupField();

            PointM lastPosGroup = playField.getLastPosGroup();
            lastPosGroup.setXY(groupField.getX(), groupField.getY());
            super.touchUp(event, x, y, pointer, button);
        }
    }

    /**
     * Pans with one finger and pinch-zooms with two. It tracks up to two pointers, and all of this
     * state is reset on any release.
     */
    private class FieldListener extends ClickListener {
        int numberOfFingers = 0;
        int fingerOnePointer;
        int fingerTwoPointer;
        float lastDistance = 0;
        Vector3 fingerOne = new Vector3();
        Vector3 fingerTwo = new Vector3();
        float downX;
        float downY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Gdx.app.log("LAST_DOWN_POINTER", " " + pointer);
            if (event.getPointer() == 0) {
                downX = event.getStageX();
                downY = event.getStageY();
            }
            // The first two touches are recorded as fingers one and two; the distance between them
            // is the base for the next zoom step.
            numberOfFingers++;
            if (numberOfFingers == 1) {
                fingerOnePointer = pointer;
                fingerOne.set(x, y, 0);
            } else if (numberOfFingers == 2) {
                fingerTwoPointer = pointer;
                fingerTwo.set(x, y, 0);
                lastDistance = fingerOne.dst(fingerTwo);
            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {

            Group groupField = playField.getGroupField();

            PointM lastPosGroup = playField.getLastPosGroup();
            if (numberOfFingers == 1) {
                groupField.setPosition(lastPosGroup.getX() + event.getStageX() - downX,
                        lastPosGroup.getY() + event.getStageY() - downY);
            }

            Gdx.app.log("LAST_DRAGGED_POINTER", " " + pointer);
            if (pointer == fingerOnePointer) {
                fingerOne.set(x, y, 0);
            }
            if (pointer == fingerTwoPointer) {
                fingerTwo.set(x, y, 0);
            }
            // Each drag step zooms by factor / 50 toward the movement. Example: fingers moving
            // from 100 to 110 apart give factor 1.1 and a scale step of +0.022.
            float distance = fingerOne.dst(fingerTwo);
            float factor = distance / lastDistance;
            if (numberOfFingers == 2) {
                // With two fingers the zoom centres on the middle of the field group.
                groupField.setOrigin(groupField.getWidth()/2, groupField.getHeight()/2);
            }
            // pinch zoom, kept between 0.5 and 2.5
            if ((groupField.getScaleX() - factor / 50 <= 2.5) && (groupField.getScaleX() + factor / 50 >= 0.5)) {
                if (lastDistance > distance) {
                    groupField.scaleBy(-factor / 50);
                } else if (lastDistance < distance) {
                    groupField.scaleBy(factor / 50);
                }
            }
            else if (groupField.getScaleX() >=2.5){

                groupField.setScale(2.5f);
            }
            else if(groupField.getScaleX() <= 0.5){
                groupField.setScale(0.5f);
            }
            lastDistance = distance;
            super.touchDragged(event, x, y, pointer);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            Gdx.app.log("LAST_UP_POINTER", " " + pointer);
            Group groupField = playField.getGroupField();

            PointM lastPosGroup = playField.getLastPosGroup();
            lastPosGroup.setXY(groupField.getX(), groupField.getY());
            numberOfFingers = 0;
            fingerOnePointer = 0;
            fingerTwoPointer = 0;
            lastDistance = 0;
            fingerOne = new Vector3();
            fingerTwo = new Vector3();
            super.touchUp(event, x, y, pointer, button);
        }
    }

}
