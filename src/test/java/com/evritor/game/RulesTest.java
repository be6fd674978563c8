/*
 * Checks game rules through play set up with arrange: how the first double scores and how many
 * sides it offers, when a placement is scored, where outlines appear and how a tile turns to meet
 * its neighbour, and who wins a round and by how many points. Some rule methods are called
 * directly by reflection, to test rounding and the end of a round without playing them out.
 */
package com.evritor.game;

import com.evritor.game.SimpleObjects.Dominoshka;
import com.evritor.game.SimpleObjects.ObvodkaAct;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

/** The rules that the jobs rest on: scoring, outlines and the end of a round. */
public class RulesTest extends GameHarness {

    @Test
    public void theFirstDoubleTakesFourSidesAndCountsTwiceUntilItHasTwoNeighbours() {
        startGame("200");
        arrange(all.getPlayerDmshki(), 5, 5, 5, 4);
        // Only 5-1 among the computer's tiles meets a 5, so it must lay that tile on the double.
        arrange(all.getComputerDmshki(), 5, 1, 1, 0, 2, 0, 2, 1, 3, 0, 3, 1, 3, 2);
        Dominoshka dbl = hand(0);
        Dominoshka next = hand(1);
        play(dbl, field.getHintForFirstChip());
        // Alone, the 5-5 double has open ends 5 and 5: 10.
        waitFor(() -> score("playerSum") == 10, 2000);
        computerMoves(6000);
        // 10 + 1 is no multiple of 5.
        assertEquals(11, score("sumAll"));
        assertEquals(0, score("compSum"));

        tap(next);
        List<ObvodkaAct> sides = outlinesOf(dbl);
        // The computer's 5-1 took one of the double's four sides; the other three each show an
        // outline, all of different types.
        assertEquals(3, sides.size());
        assertEquals(3, sides.stream().mapToInt(ObvodkaAct::getType).distinct().count());
        put(next, sides.get(0));
        // 1 + 4: with two neighbours the double no longer counts.
        waitFor(() -> score("playerSum") == 15, 2000);
        computerMoves(6000);
    }

    @Test
    public void aTileIsScoredAsItFinallyLiesEvenWhenFramesLag() {
        startGame("100");
        ObvodkaAct straightOn = selectSixFiveOverSixThree();
        Dominoshka next = all.getSelectedDmnshka();
        // Frames come at half the clock's pace: the 1 s score check fires while the tile turns.
        pace = 0.5f;
        try {
            put(next, straightOn);
            // Laid at 180, its open end is 5 beside the computer's 0; half-turned it reads 6.
            waitFor(() -> score("playerSum") == 5, 2000);
        } finally {
            // pace is static, so it is put back even if the wait fails; otherwise later tests
            // would run at half pace.
            pace = 1.05f;
        }
        assertEquals(180, next.getRotation(), 0);
        computerMoves(6000);
    }

    @Test
    public void outlinesShowOnlyWhereATileFitsTurnedToMeetItAndADoubleLiesCrosswise() {
        startGame("200");
        arrange(all.getPlayerDmshki(), 6, 3, 5, 3, 1, 1, 5, 4);
        // After 6-3 opens, 6-1 is the computer's only tile with a 6 or a 3, so the open ends
        // become 3 and 1.
        arrange(all.getComputerDmshki(), 6, 1, 1, 0, 2, 0, 2, 1, 4, 0, 4, 1, 5, 0);
        Dominoshka first = hand(0);
        Dominoshka fitsBelow = hand(1);
        Dominoshka dbl = hand(2);
        Dominoshka noFit = hand(3);
        play(first, field.getHintForFirstChip());
        computerMoves(6000);
        Dominoshka computers = field.getFieldDmnshki().get(1);

        tap(fitsBelow);
        // 5-3 meets only the 3 of 6-3, and all three of its outlines sit around that tile.
        assertEquals(3, field.getVisibleObvodki().size());
        assertEquals(3, outlinesOf(first).size());
        // 1-1 meets only the computer's 1, and as a double it lies across that tile.
        tap(dbl);
        List<ObvodkaAct> crosswise = field.getVisibleObvodki();
        assertEquals(1, crosswise.size());
        assertSame(computers, crosswise.get(0).getParentDmnshka());
        assertNotEquals(computers.isVertical(), crosswise.get(0).getRotation() % 180 == 0);
        // 5-4 meets neither the 3 nor the 1; the second touch deselects it.
        tap(noFit);
        assertEquals(0, field.getVisibleObvodki().size());
        tap(noFit);

        // Straight below 6-3, 5-3 is turned to 180 so that its 3 meets the 3.
        tap(fitsBelow);
        for (ObvodkaAct o : outlinesOf(first)) {
            if (o.getDirection() == ObvodkaAct.DIRECTION_BOT) put(fitsBelow, o);
        }
        assertEquals(180, fitsBelow.getRotation(), 0);
        assertEquals(3, fitsBelow.getTopPointAfterRotate());
        computerMoves(6000);
    }

    @Test
    public void aRoundGoesToTheSmallerHandWithTheLosersPipsRoundedToFive() {
        startGame("200");
        arrange(all.getComputerDmshki(), 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 4, 4);
        // The computer's pips, 0+1+2+3+4+5+8 = 23, give 25; with 4-3 in place of 4-4 they come to
        // 22 and give 20, both rounded to the nearest five.
        assertEquals(25, call(game, "calculateBonusPoints", true));
        arrange(all.getComputerDmshki().subList(6, 7), 4, 3);
        assertEquals(20, call(game, "calculateBonusPoints", true));

        // Equal hands: a draw, and nobody scores.
        call(game, "actionsInRestart");
        assertEquals(0, score("playerSum"));
        assertEquals(0, score("compSum"));
        Dominoshka old = hand(0);
        waitFor(() -> !all.getAllDmnshki().contains(old) && all.getStockDmshki().size() == 14, 6000);

        // These pips sum to 15, already a multiple of five.
        arrange(all.getPlayerDmshki(), 0, 0, 1, 0, 1, 1, 2, 0, 2, 1, 2, 2, 3, 0);
        // With one tile fewer, the computer has the smaller hand, 6 tiles to 7, so it scores the
        // player's 15.
        all.getComputerDmshki().remove(0);
        call(game, "actionsInRestart");
        assertEquals(0, score("playerSum"));
        assertEquals(15, score("compSum"));
        Dominoshka older = hand(0);
        waitFor(() -> !all.getAllDmnshki().contains(older) && all.getStockDmshki().size() == 14, 6000);
    }
}
