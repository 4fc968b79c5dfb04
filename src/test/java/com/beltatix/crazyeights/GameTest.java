/*
 * Checks the rules in Game on positions built by hand: the lists are public to the package, so
 * each test overwrites the piles and hands before it calls play, draw or computerTurn. A seeded
 * Random fixes the deal, which the tests then replace. The last test drives GameView to check that
 * an empty hand ends the game without a computer move.
 */
package com.beltatix.crazyeights;

import static com.beltatix.crazyeights.AppTest.idle;
import static com.beltatix.crazyeights.AppTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules of the game, and its end on the table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameTest {
    private final Game game = new Game(new Random(1));

    private static void set(List<Integer> cards, Integer... values) {
        cards.clear();
        cards.addAll(Arrays.asList(values));
    }

    private void setTop(int card) {
        set(game.discard, card);
        // Writing the discard pile directly skips play, which is what would otherwise set the
        // suit.
        game.suit = card / 100;
    }

    @Test
    public void aCardMustMatchTheSuitOrTheRank() {
        // 412 matches neither suit 3 nor rank 5; 312 follows on suit, and 212 on rank 12, which
        // makes suit 2.
        setTop(305);
        set(game.player, 412, 312, 212);
        assertFalse(game.play(game.player, 412, 0));
        assertTrue(game.player.contains(412));
        assertTrue(game.play(game.player, 312, 0));
        assertTrue(game.play(game.player, 212, 0));
        assertEquals(2, game.suit);
    }

    @Test
    public void anEightNamesTheSuitThatMustFollow() {
        setTop(305);
        set(game.player, 208, 303, 403);
        // The eight names suit 4, so 303 is refused though it matches the eight's old suit, and
        // 403 follows.
        assertTrue(game.play(game.player, 208, 4));
        assertFalse(game.play(game.player, 303, 0));
        assertTrue(game.play(game.player, 403, 0));
    }

    @Test
    public void drawingFromAnEmptyStockReshufflesTheDiscardsUnderTheTop() {
        game.stock.clear();
        set(game.discard, 102, 203, 305);
        set(game.player);
        // The refill takes 102 and 203 from under 305; once both are drawn only the top is left
        // and the third draw fails.
        assertTrue(game.draw(game.player));
        assertTrue(game.draw(game.player));
        assertEquals(Arrays.asList(305), game.discard);
        assertFalse(game.draw(game.player));
        assertEquals(2, game.player.size());
        assertTrue(game.player.containsAll(Arrays.asList(102, 203)));
    }

    @Test
    public void theComputerPlaysAMatchBeforeAnEightAndDrawsOnlyWhenItMust() {
        setTop(305);
        set(game.computer, 108, 310, 402);
        // 310 matches suit 3 and is played ahead of the eight. Then against 310, 108 is the only
        // eight, and suit 4 holds two of the other cards against one of suit 1, so the eight names
        // 4.
        assertTrue(game.computerTurn());
        assertEquals(310, game.top());
        set(game.computer, 108, 402, 403, 111);
        assertTrue(game.computerTurn());
        assertEquals(108, game.top());
        assertEquals(4, game.suit);
        set(game.computer, 202);
        set(game.stock, 405, 103);
        // 202 fits neither suit 4 nor rank 8; the computer draws 103 from the end of the stock,
        // then 405, which it plays.
        assertTrue(game.computerTurn());
        assertEquals(405, game.top());
        assertEquals(Arrays.asList(202, 103), game.computer);
        setTop(405);
        game.stock.clear();
        // Stock and discards under the top are empty and nothing matches 405, so the computer
        // passes.
        assertFalse(game.computerTurn());
    }

    @Test
    public void emptyingTheHandWinsAndTheNextTapReturnsToTheMenu() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle(0);
        GameView table = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        set(table.game.discard, 305);
        table.game.suit = 3;
        set(table.game.player, 312);
        // Playing 312 on 305 empties the hand, so played() never ends the turn: after the
        // one-second delay the computer still holds its 7 cards.
        tap(table, table.handX(0, 1) + 2, table.playerY + 5);
        assertTrue(table.game.player.isEmpty());
        idle(1000);
        assertEquals(7, table.game.computer.size());
        assertFalse(activity.isFinishing());
        tap(table, 5, 5);
        assertTrue(activity.isFinishing());
    }
}
