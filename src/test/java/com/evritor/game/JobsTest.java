/*
 * Plays the game end to end, from the loading screen through the deal, the turns, the scoring, the
 * end of a round and the game's buttons. Each test starts a game at a chosen limit and uses
 * arrange to set the pips so the deal leads to the case it wants. It then touches tiles, outlines
 * and buttons as a finger would, and waits in real time for the game's animations and the
 * computer's turn. Results are read through accessors and, where there are none, through fields
 * reached by reflection.
 */
package com.evritor.game;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.evritor.game.Other.TurnStatuses;
import com.evritor.game.Screens.ChoosePointsScreen;
import com.evritor.game.Screens.GameScreen;
import com.evritor.game.Screens.LoadingScreen;
import com.evritor.game.SetsOfObjects.Stock;
import com.evritor.game.SimpleObjects.DialogRestart;
import com.evritor.game.SimpleObjects.Dominoshka;
import com.evritor.game.SimpleObjects.FontActorPoints;
import com.evritor.game.SimpleObjects.ObvodkaAct;
import com.evritor.game.SimpleObjects.TextureActor;
import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

/** One test for each job in JOBS.md, in its order. */
public class JobsTest extends GameHarness {

    @Test
    public void startLoadsTheSoundsThenShowsTheLimitChoice() {
        // Calls create alone, without rendering, so the loading screen can be seen before its
        // first frame hands on.
        gdxGame().create();
        assertTrue(gdxGame().getScreen() instanceof LoadingScreen);
        // Each frame rendered here runs LoadingScreen.render, which polls the asset manager and
        // switches screens once loading reports done.
        waitFor(() -> gdxGame().getScreen() instanceof ChoosePointsScreen, 5000);
        assertTrue(GameScreen.sounds.isAllSoundsLoaded);
        assertNotNull(GameScreen.sounds.clickSound);
        assertNotNull(GameScreen.sounds.putSound);
    }

    @Test
    public void choosingALimitDealsTheHands() {
        Stage choose = createAndLoad();
        Actor strip = choose.getRoot().findActor("150");
        // The last actor added to the choice stage, taken as the highlight that follows the
        // finger.
        Actor highlight = choose.getActors().peek();
        // A y of 180 in the world is 300 on the screen, since down flips it against the 480
        // height; the highlight shows on the touch, and the choice is checked only after release.
        down(choose, 160, 180, 0);
        assertTrue(highlight.isVisible());
        assertEquals(120, highlight.getY(), 0);
        up(choose, 160, 180, 0);
        assertEquals(150, ChoosePointsScreen.points_limit);
        assertTrue(gdxGame().getScreen() instanceof GameScreen);

        game = (GameScreen) gdxGame().getScreen();
        all = get(game, "dominoshkiAll");
        // Gives the deal time to finish its animation before the hands are counted.
        run(2500);
        assertEquals(7, all.getPlayerDmshki().size());
        assertEquals(7, all.getComputerDmshki().size());
        // 7 and 7 dealt leave 14 of the 28 tiles in the stock.
        assertEquals(14, all.getStockDmshki().size());
        for (Dominoshka d : all.getPlayerDmshki()) {
            assertTrue(d.isVisible());
            assertEquals(5, d.getY(), 0);
            // The player's tiles show their faces from the shared tile texture; the computer's, at
            // the top of the screen, show the back texture.
            assertSame(all.getAllDmnshkiTexture(), d.getToDraw().getTexture());
        }
        for (Dominoshka d : all.getComputerDmshki()) {
            assertEquals(430, d.getY(), 0);
            assertSame(all.getBackSideTexture(), d.getToDraw().getTexture());
        }
    }

    @Test
    public void touchingAHandTileSelectsAndDeselectsIt() {
        startGame("100");
        Dominoshka first = hand(0);
        Dominoshka second = hand(1);
        tap(first);
        // Selection shows as size: a selected tile is 25 by 50, and an unselected one is back to
        // 22 wide; on an empty field the centre hint shows while a tile is selected.
        assertEquals(25, first.getWidth(), 0);
        assertEquals(50, first.getHeight(), 0);
        assertTrue(field.getHintForFirstChip().isVisible());
        tap(first);
        assertEquals(22, first.getWidth(), 0);
        assertFalse(field.getHintForFirstChip().isVisible());
        // Selecting a second tile drops the first, so at most one tile is selected.
        tap(first);
        tap(second);
        assertEquals(22, first.getWidth(), 0);
        assertEquals(25, second.getWidth(), 0);
        assertSame(second, all.getSelectedDmnshka());
    }

    @Test
    public void aTileOnTheCentreHintOpensTheLineAndPassesTheTurn() {
        startGame("100");
        arrange(all.getPlayerDmshki(), 6, 6);
        // The computer is given 6-1 so that it holds a tile that meets the 6-6 and can answer.
        arrange(all.getComputerDmshki(), 6, 1);
        Dominoshka dbl = hand(0);
        play(dbl, field.getHintForFirstChip());
        // One tile a turn: a hand tile touched right after the placement is not selected.
        tap(hand(0));
        assertFalse(all.isOneDmnshkSelect());
        assertEquals(22, hand(0).getWidth(), 0);
        assertEquals(147.5f, dbl.getX(), 0);
        assertEquals(215, dbl.getY(), 0);
        assertTrue(field.getFieldDmnshki().contains(dbl));
        assertEquals(6, all.getPlayerDmshki().size());
        // The first double laid becomes the field's first double, and the tile itself is flagged
        // too.
        assertSame(dbl, field.getFirstDouble());
        assertTrue(dbl.isFirstDouble());
        // The computer's answer adds a second tile to the field and leaves six in its hand.
        computerMoves(5000);
        assertEquals(2, field.getFieldDmnshki().size());
        assertEquals(6, all.getComputerDmshki().size());
    }

    @Test
    public void aTileOnAnOutlineIsTurnedSoTheMatchingHalvesMeet() {
        startGame("100");
        ObvodkaAct straightOn = selectSixFiveOverSixThree();
        Dominoshka first = field.getFieldDmnshki().get(0);
        Dominoshka next = all.getSelectedDmnshka();
        put(next, straightOn);
        // Turned to 180, the 6-5 shows its 6 at the bottom, against the top 6 of 6-3; both halves
        // that meet are then marked as no longer free.
        assertEquals(180, next.getRotation(), 0);
        assertEquals(6, next.getBotPointAfterRotate());
        assertFalse(first.isTopFree());
        assertFalse(next.isBotFree());
        // The open ends are now the computer's 0 and this tile's 5.
        waitFor(() -> score("playerSum") == 5, 2000);
        computerMoves(6000);
    }

    @Test
    public void aPlayScoresTheOpenEndsInFives() {
        startGame("100");
        arrange(all.getPlayerDmshki(), 5, 0);
        // 5-1 lets the computer answer on the 5.
        arrange(all.getComputerDmshki(), 5, 1);
        play(hand(0), field.getHintForFirstChip());
        // With 5-0 alone on the field, the open ends are 5 and 0; their sum of 5 is a multiple of
        // five, so the player scores it and the board total shows it.
        waitFor(() -> score("playerSum") == 5, 2000);
        assertEquals(5, score("sumAll"));
        assertEquals(0, score("compSum"));
        // drawnText reads back the glyphs the actor hands to a batch, so this checks the text on
        // screen and not only the stored sum.
        assertEquals("sum = 5", drawnText(get(game, "sumAll")));
        // bonusPoints is a field of the tablePoints object, reached by two reflective reads.
        Actor plaque = get(get(game, "tablePoints"), "bonusPoints");
        assertTrue(plaque.isVisible());
        assertEquals("+5", drawnText(plaque));
        float start = plaque.getX();
        run(700);
        // Within 700 ms the plaque has moved more than 200 to the right of where it appeared.
        assertTrue(plaque.getX() > start + 200);
        computerMoves(6000);
    }

    @Test
    public void theComputerDrawsUntilATileFits() {
        startGame("100");
        arrange(all.getPlayerDmshki(), 6, 5, 0, 0, 1, 0, 1, 1, 2, 0, 2, 1, 2, 2);
        // After these swaps the computer holds no 5 or 6, while the stock holds 4-3, 4-4 and every
        // other tile with a 5 or a 6, so once 6-5 opens the computer must draw at least once.
        arrange(all.getComputerDmshki(), 3, 0, 3, 1, 3, 2, 3, 3, 4, 0, 4, 1, 4, 2);
        play(hand(0), field.getHintForFirstChip());
        computerMoves(20000);
        int drawn = 14 - all.getStockDmshki().size();
        assertTrue(drawn >= 1);
        // Its hand grew by each tile drawn and lost the one it played: 7 + drawn − 1.
        assertEquals(7 + drawn - 1, all.getComputerDmshki().size());
        Dominoshka played = field.getFieldDmnshki().get(1);
        // With top >= bottom, a tile that meets 6-5 has a 6 on top, or a 5 on top or bottom.
        assertTrue(played.getTopPoints() == 6 || played.getTopPoints() == 5 || played.getBotPoints() == 5);
        // The tile went into the hidden hand as it was drawn, but it lies face up on the field.
        assertSame(all.getAllDmnshkiTexture(), played.getToDraw().getTexture());
    }

    @Test
    public void theStockSlidesAndGivesTilesToTheHand() {
        startGame("100");
        Stock stock = get(game, "stock");
        // The stock's left part toggles it: opening slides its group to x −200, and a second touch
        // brings it back to 0.
        tap(stock.getStockLeftPart());
        run(600);
        assertTrue(stock.isOpen);
        assertEquals(-200, stock.getGroupStock().getX(), 0);
        tap(stock.getStockLeftPart());
        run(600);
        assertEquals(0, stock.getGroupStock().getX(), 0);

        // Taken before the stock opens, this is the tile at the head of the stock list.
        Dominoshka drawn = all.getStockDmshki().get(0);
        tap(stock.getStockLeftPart());
        run(600);
        // Touching a tile in the open stock moves it to the player: into the hand list and group,
        // with its state and face texture changed.
        tap(drawn);
        run(700);
        assertTrue(all.getPlayerDmshki().contains(drawn));
        assertEquals(Dominoshka.STATE_IN_PLAYER, drawn.getState());
        assertSame(all.getPlayerGroup(), drawn.getParent());
        assertSame(all.getAllDmnshkiTexture(), drawn.getToDraw().getTexture());
        tap(drawn);
        assertSame(drawn, all.getSelectedDmnshka());
        tap(drawn);
        // Four more draws make 12 tiles, which still leave the hand group at x 0; the 13th draw
        // moves it to −27, checked within 0.01 because it gets there by an action.
        for (int i = 0; i < 4; i++) {
            tap(all.getStockDmshki().get(0));
            run(600);
        }
        assertEquals(0, all.getPlayerGroup().getX(), 0);
        tap(all.getStockDmshki().get(0));
        waitFor(() -> Math.abs(all.getPlayerGroup().getX() + 27) < 0.01, 1000);
        assertEquals(13, all.getPlayerDmshki().size());

        // Once a tile is laid the turn is the computer's, and a touched stock tile stays put.
        Dominoshka kept = all.getStockDmshki().get(0);
        // Laying a tile on the centre hint ends the player's turn.
        play(hand(11), field.getHintForFirstChip());
        tap(kept);
        assertTrue(all.getStockDmshki().contains(kept));
        assertEquals(12, all.getPlayerDmshki().size());
        // 20 s, since the computer may have to draw from the eight tiles left before it can play.
        computerMoves(20000);
    }

    @Test
    public void theSkipButtonPassesTheTurnOnceTheStockIsEmpty() {
        startGame("100");
        arrange(all.getPlayerDmshki(), 6, 6, 1, 0, 2, 0, 2, 1, 3, 0, 3, 1, 3, 2);
        // Only the player's 6-6 and the computer's 6-5 hold a 6, so the computer answers with 6-5,
        // and afterwards the player holds neither a 6 nor a 5.
        arrange(all.getComputerDmshki(), 6, 5, 5, 0, 5, 1, 5, 2, 5, 3, 5, 4, 5, 5);
        Actor skip = get(game, "skipBtn");
        play(hand(0), field.getHintForFirstChip());
        computerMoves(6000);
        run(500);
        // The skip button stays hidden while the stock still has tiles.
        assertFalse(skip.isVisible());

        Dominoshka last = all.getStockDmshki().get(0);
        // Cuts the stock to one tile and makes it 4-4, which meets no open end, so drawing it
        // empties the stock and leaves nothing to play.
        all.getStockDmshki().retainAll(Collections.singleton(last));
        arrange(Collections.singletonList(last), 4, 4);
        tap(this.<Stock>get(game, "stock").getStockLeftPart());
        run(600);
        tap(last);
        waitFor(skip::isVisible, 3000);
        tap(skip);
        assertFalse(skip.isVisible());
        assertEquals(TurnStatuses.Status.COMPUTER_TURN, TurnStatuses.getStatus());
        computerMoves(6000);
        // The computer started with 7, laid 6-5, then laid one more of its 5s: 5 left.
        assertEquals(5, all.getComputerDmshki().size());
    }

    @Test
    public void aRoundWithBothSidesBlockedGoesToTheSmallerHand() {
        startGame("200");
        arrange(all.getPlayerDmshki(), 6, 6, 1, 0, 2, 0, 2, 1, 3, 0, 3, 1, 3, 2);
        // Neither hand has a tile that meets a 6 once 6-6 opens, and with the stock cleared nobody
        // can draw, so both sides are blocked.
        arrange(all.getComputerDmshki(), 4, 0, 4, 1, 4, 2, 4, 3, 4, 4, 5, 0, 5, 1);
        all.getStockDmshki().clear();
        Actor miss = get(game, "missTurnComp");
        Actor outOfChips = get(game, "outOfChipsShow");
        play(hand(0), field.getHintForFirstChip());
        // First the computer's miss-turn board slides down past y 381, then the player's
        // out-of-tiles board reaches x 85.
        waitFor(() -> miss.getY() < 381, 4000);
        waitFor(() -> outOfChips.getX() == 85, 4000);
        // The computer keeps 41 pips: the player gets them rounded to 40.
        waitFor(() -> score("playerSum") == 40, 4000);
        // The player holds 6 tiles and 18 pips against the computer's 7 tiles and 41 pips, so only
        // the player scores.
        assertEquals(0, score("compSum"));
        assertEquals("40 points", drawnText(get(get(game, "tablePoints"), "bonusPoints")));
        // A new deal follows the round: the field is empty, the stock is back to 14, each hand has
        // 7, the player moves and the board total is reset.
        waitFor(() -> field.getFieldDmnshki().isEmpty() && all.getStockDmshki().size() == 14, 6000);
        assertEquals(7, all.getPlayerDmshki().size());
        assertEquals(7, all.getComputerDmshki().size());
        assertEquals(TurnStatuses.Status.PLAYER_TURN, TurnStatuses.getStatus());
        assertEquals(0, score("sumAll"));
    }

    @Test
    public void reachingTheLimitEndsTheGameAndPlayAgainDealsAnew() {
        startGame("100");
        // 95 plus the 5 that 5-0 scores reaches the limit of 100.
        arrange(all.getPlayerDmshki(), 5, 0);
        this.<FontActorPoints>get(game, "playerSum").setSum(95);
        Actor playAgain = get(game, "playAgainBtn");
        play(hand(0), field.getHintForFirstChip());
        waitFor(playAgain::isVisible, 4000);
        assertEquals(100, score("playerSum"));
        assertTrue(this.<Actor>get(get(game, "tableGameOver"), "playerWin").isVisible());
        run(2200); // the board slides out over the button
        assertEquals(TurnStatuses.Status.AFTER_GAME_OVER, TurnStatuses.getStatus());
        // The computer never moved, so it still holds all 7 tiles.
        assertEquals(7, all.getComputerDmshki().size());

        // Play again resets the score and hides itself at once, then deals anew.
        tap(playAgain);
        assertEquals(0, score("playerSum"));
        assertFalse(playAgain.isVisible());
        waitFor(() -> field.getFieldDmnshki().isEmpty() && all.getPlayerDmshki().size() == 7, 3000);
        assertEquals(TurnStatuses.Status.PLAYER_TURN, TurnStatuses.getStatus());
    }

    @Test
    public void restartAsksFirstThenDealsAnew() {
        startGame("100");
        // Non-zero scores show whether each answer to the dialog keeps them or clears them.
        this.<FontActorPoints>get(game, "playerSum").setSum(30);
        this.<FontActorPoints>get(game, "compSum").setSum(20);
        DialogRestart dialog = get(game, "dialogRestart");
        Actor table = get(dialog, "mainTable");
        Actor restart = get(game, "restartBtn");
        tap(restart);
        assertTrue(table.isVisible());
        // No closes the dialog and keeps the scores.
        tap(dialog.btnNo);
        assertFalse(table.isVisible());
        assertEquals(30, score("playerSum"));

        Dominoshka old = hand(0);
        tap(restart);
        tap(dialog.btnYes);
        assertFalse(table.isVisible());
        assertEquals(0, score("playerSum"));
        assertEquals(0, score("compSum"));
        // A new deal makes new tile objects, so a tile from the old hand is no longer among all
        // the tiles.
        waitFor(() -> !all.getAllDmnshki().contains(old) && all.getPlayerDmshki().size() == 7, 3000);
    }

    @Test
    public void theSoundIconSwitchesTheSoundsOffAndOn() {
        startGame("100");
        // A mock click sound counts the plays the game makes.
        Sound click = mock(Sound.class);
        GameScreen.sounds.clickSound = click;
        TextureActor icon = get(game, "soundOnOff");
        tap(icon);
        // The icon swaps its region: y 217 with the sound off, 0 with it on.
        assertEquals(217, icon.getToDraw().getRegionY());
        tap(hand(0));
        verify(click, never()).play();
        tap(icon);
        assertEquals(0, icon.getToDraw().getRegionY());
        tap(hand(0));
        // verify without a count checks for exactly one play in the whole test: the one made after
        // the sound came back on.
        verify(click).play();
    }

    @Test
    public void theFieldPansAndZoomsAndTheHandSnapsBack() {
        startGame("100");
        Group tiles = field.getGroupField();
        // A one-finger drag on the field moves the tile group by the finger's move, (30, −20) in
        // the world.
        down(stage, 100, 300, 0);
        drag(stage, 130, 280, 0);
        up(stage, 130, 280, 0);
        assertEquals(30, tiles.getX(), 0.01);
        assertEquals(-20, tiles.getY(), 0.01);

        // Two fingers on the field; the first one moves.
        down(stage, 150, 300, 0);
        down(stage, 200, 300, 1);
        // The first finger moves from 150 to 1 while the second stays at 200, so the spread grows
        // from 50 to 199, yet the scale stops near 2.5; moving on to 198 shrinks the spread to 2,
        // and the scale stops near 0.5.
        for (int x = 149; x > 0; x--) drag(stage, x, 300, 0);
        assertTrue(tiles.getScaleX() > 2.4f && tiles.getScaleX() <= 2.52f);
        for (int x = 1; x < 199; x++) drag(stage, x, 300, 0);
        assertTrue(tiles.getScaleX() >= 0.48f && tiles.getScaleX() < 0.6f);
        up(stage, 199, 300, 0);
        up(stage, 200, 300, 1);

        Group hand = all.getPlayerGroup();
        // Dragging the hand by 60 moves its group with the finger; after release it slides back to
        // x 0.
        down(stage, 16, 27, 0);
        drag(stage, 76, 27, 0);
        assertEquals(60, hand.getX(), 0);
        up(stage, 76, 27, 0);
        run(600);
        assertEquals(0, hand.getX(), 0);
    }

    /** The text that an actor draws, read back from the glyphs it hands to the batch. */
    private static String drawnText(Actor text) {
        BitmapFont font = ((FontActorPoints) text).getFont();
        StringBuilder drawn = new StringBuilder();
        // A mock batch that the font is made to draw its glyph quads into.
        Batch batch = mock(Batch.class);
        // BitmapFont sends a run of glyphs as one call with a vertex array in which each glyph
        // takes 20 floats: four corners of x, y, colour, u and v. So g + 3 and g + 4 are u and v
        // of the first corner, g + 9 is v2 of the second corner and g + 13 is u2 of the third.
        doAnswer(i -> {
            float[] v = i.getArgument(1);
            for (int g = i.<Integer>getArgument(2); g < i.<Integer>getArgument(3); g += 20) {
                // A glyph is known by its texture region; unused pages and glyph slots are null
                // and are skipped.
                for (BitmapFont.Glyph[] page : font.getData().glyphs) {
                    for (BitmapFont.Glyph glyph : page == null ? new BitmapFont.Glyph[0] : page) {
                        if (glyph != null && glyph.u == v[g + 3] && glyph.v == v[g + 4]
                                && glyph.v2 == v[g + 9] && glyph.u2 == v[g + 13]) drawn.append((char) glyph.id);
                    }
                }
            }
            return null;
        }).when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
        // Drawing at full alpha sends the text to the mock, which builds the string in the order
        // the glyphs arrive.
        text.draw(batch, 1);
        return drawn.toString();
    }
}
