package com.beltatix.crazyeights;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The rules of Crazy Eights for the player against one computer opponent. A card is the number in
 * its drawable's name: the suit digit 1-4 times 100 plus the rank 2-14, so 308 is the eight of
 * suit 3.
 */
public class Game {
    final List<Integer> stock = new ArrayList<>();
    final List<Integer> discard = new ArrayList<>();
    final List<Integer> player = new ArrayList<>();
    final List<Integer> computer = new ArrayList<>();
    /** The suit that must follow: the top card's own, or the one that an eight named. */
    int suit;
    private final Random random;

    Game(Random random) {
        this.random = random;
        for (int s = 1; s <= 4; s++) {
            for (int r = 2; r <= 14; r++) {
                stock.add(s * 100 + r);
            }
        }
        Collections.shuffle(stock, random);
        for (int i = 0; i < 7; i++) {
            draw(player);
            draw(computer);
        }
        discard.add(stock.remove(stock.size() - 1));
        suit = top() / 100;
    }

    int top() {
        return discard.get(discard.size() - 1);
    }

    /** An eight may always be played; any other card must match the suit or the rank. */
    boolean canPlay(int card) {
        return card % 100 == 8 || card / 100 == suit || card % 100 == top() % 100;
    }

    boolean canPlay(List<Integer> hand) {
        for (int card : hand) {
            if (canPlay(card)) {
                return true;
            }
        }
        return false;
    }

    /** Moves the card from the hand to the discard pile if it may be played. */
    boolean play(List<Integer> hand, int card, int namedSuit) {
        if (!canPlay(card)) {
            return false;
        }
        hand.remove((Integer) card);
        discard.add(card);
        suit = card % 100 == 8 ? namedSuit : card / 100;
        return true;
    }

    /**
     * Draws one card. An empty stock is first refilled with the discards under the top card,
     * shuffled. Returns false when nothing is left to draw.
     */
    boolean draw(List<Integer> hand) {
        if (stock.isEmpty()) {
            List<Integer> under = discard.subList(0, discard.size() - 1);
            stock.addAll(under);
            under.clear();
            Collections.shuffle(stock, random);
        }
        if (stock.isEmpty()) {
            return false;
        }
        hand.add(stock.remove(stock.size() - 1));
        return true;
    }

    /**
     * The computer plays a matching card that is not an eight, else an eight naming the suit it
     * holds most, else draws until it can play. Returns false when it passes.
     */
    boolean computerTurn() {
        while (true) {
            int eight = 0;
            int[] count = new int[5];
            for (int card : computer) {
                if (card % 100 == 8) {
                    eight = card;
                } else if (canPlay(card)) {
                    return play(computer, card, 0);
                } else {
                    count[card / 100]++;
                }
            }
            if (eight != 0) {
                int most = 1;
                for (int s = 2; s <= 4; s++) {
                    if (count[s] > count[most]) {
                        most = s;
                    }
                }
                return play(computer, eight, most);
            }
            if (!draw(computer)) {
                return false;
            }
        }
    }
}
