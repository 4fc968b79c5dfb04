package com.beltatix.crazyeights;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The table: the computer's hand face down at the top, the stock and the discard pile in the
 * middle, the player's hand face up along the bottom and a line saying whose turn it is. A tap on
 * a card plays it, a tap on the stock draws.
 */
public class GameView extends View {
    final Game game = new Game(new Random());
    private boolean playerTurn = true;
    private final boolean soundEnabled;
    private final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
    private final Paint paint = new Paint();
    private final Bitmap cardBack;
    private final Map<Integer, Bitmap> cardBitmaps = new HashMap<>();
    private final String[] suits;
    private int screenWidth;
    float cardW, cardH, computerY, pileY, playerY, stockX, discardX;

    public GameView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        cardBack = BitmapFactory.decodeResource(getResources(), R.drawable.card_back);
        suits = getResources().getStringArray(R.array.suits);
        soundEnabled = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean("soundSetting", true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = w;
        cardH = h / 4f;
        cardW = cardBack.getWidth() * cardH / cardBack.getHeight();
        computerY = h / 30f;
        pileY = (h - cardH) / 2;
        playerY = h - cardH - computerY;
        stockX = w / 2f - cardW * 1.1f;
        discardX = w / 2f + cardW * 0.1f;
        paint.setTextSize(h / 22f);
    }

    /** Left edge of card i of a hand of n, centred; a hand wider than the view overlaps. */
    float handX(int i, int n) {
        float step = n > 1 ? Math.min(cardW * 1.1f, (screenWidth - cardW) / (n - 1)) : 0;
        return (screenWidth - cardW - step * (n - 1)) / 2 + i * step;
    }

    private Bitmap cardBitmap(int card) {
        return cardBitmaps.computeIfAbsent(card, c -> BitmapFactory.decodeResource(getResources(),
                getResources().getIdentifier("card" + c, "drawable", getContext().getPackageName())));
    }

    private void drawCard(Canvas c, Bitmap bitmap, float x, float y) {
        c.drawBitmap(bitmap, null, new RectF(x, y, x + cardW, y + cardH), null);
    }

    @Override
    protected void onDraw(Canvas c) {
        List<Integer> computer = game.computer, player = game.player;
        for (int i = 0; i < computer.size(); i++) {
            drawCard(c, cardBack, handX(i, computer.size()), computerY);
        }
        drawCard(c, cardBack, stockX, pileY);
        drawCard(c, cardBitmap(game.top()), discardX, pileY);
        c.drawText(suits[game.suit - 1], discardX + cardW * 1.1f, pileY + cardH / 2, paint);
        for (int i = 0; i < player.size(); i++) {
            drawCard(c, cardBitmap(player.get(i)), handX(i, player.size()), playerY);
        }
        int status = player.isEmpty() ? R.string.you_win : computer.isEmpty() ? R.string.computer_wins
                : playerTurn ? R.string.your_turn : R.string.computer_turn;
        String text = getResources().getString(status);
        c.drawText(text, (screenWidth - paint.measureText(text)) / 2, (computerY + cardH + pileY) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        List<Integer> player = game.player;
        if (player.isEmpty() || game.computer.isEmpty()) {
            ((Activity) getContext()).finish();
        } else if (playerTurn && x > stockX && x < stockX + cardW && y > pileY && y < pileY + cardH) {
            // Drawing is allowed only while no card can be played; with nothing left to draw the
            // turn passes.
            if (!game.canPlay(player) && !game.draw(player)) {
                endTurn();
            }
        } else if (playerTurn && y > playerY && y < playerY + cardH) {
            // The last card drawn lies on top, so the hit test runs from the right.
            for (int i = player.size() - 1; i >= 0; i--) {
                float left = handX(i, player.size());
                if (x > left && x < left + cardW) {
                    play(player.get(i));
                    break;
                }
            }
        }
        invalidate();
        return true;
    }

    private void play(final int card) {
        if (card % 100 == 8) {
            new AlertDialog.Builder(getContext()).setTitle(R.string.name_suit).setCancelable(false)
                    .setItems(suits, (dialog, which) -> {
                        game.play(game.player, card, which + 1);
                        played();
                    }).show();
        } else if (game.play(game.player, card, 0)) {
            played();
        }
    }

    private void played() {
        beep();
        if (!game.player.isEmpty()) {
            endTurn();
        }
        invalidate();
    }

    /** The computer moves after a short pause, then it is the player's turn again. */
    private void endTurn() {
        playerTurn = false;
        postDelayed(() -> {
            if (game.computerTurn()) {
                beep();
            }
            playerTurn = true;
            invalidate();
        }, 1000);
    }

    private void beep() {
        if (soundEnabled) {
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }
}
