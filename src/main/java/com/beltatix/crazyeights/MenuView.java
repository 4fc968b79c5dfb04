/*
 * Draws the card game's start menu on a custom View: a title image, a large play button and three
 * small icons stacked in the lower right corner, each with a pressed and an unpressed bitmap.
 * onSizeChanged scales every decoded bitmap to the view height, onDraw places them using the same
 * height fractions, and onTouchEvent repeats that geometry to decide which button a finger went
 * down on. A press only sets a flag on ACTION_DOWN. The matching action (game screen, settings
 * screen, info dialog or more-games dialog) runs on ACTION_UP, after which all flags are cleared.
 * Every touch also starts a particle burst that follows the finger, and a shared dialogOpen flag
 * keeps at most one of the three dialogs open.
 */
package com.beltatix.crazyeights;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;

import com.plattysoft.leonids.ParticleSystem;

import java.util.Random;

/**
 * Expects a MainActivity as its Context, because the dialogs and the particle system cast it to
 * that class; any other Context would throw ClassCastException at those points.
 */
public class MenuView extends View {
    private Paint paint;
    private int pointerX, pointerY;
    private ParticleSystem emitter;
    private final String logTag = "CrazyEights1";
    private int screenWidth;
    private int screenHeight;
    private float buttonSpacing;
    private Bitmap titleBitmap;
    private Bitmap cardBitmap;
    private Bitmap playButton;
    private Bitmap playButtonPressed;
    private Bitmap settingsButton;
    private Bitmap settingsButtonPressed;
    private Bitmap infoButton;
    private Bitmap infoButtonPressed;
    private Bitmap moreGamesButton;
    private Bitmap moreGamesButtonPressed;
    // The decoded bitmaps, in the order above; onSizeChanged scales from these.
    private Bitmap[] originals;
    /**
     * Set on ACTION_DOWN when the touch lands inside the matching button. onDraw reads it to pick
     * the pressed bitmap, and ACTION_UP reads it to run the action. All four are cleared on every
     * ACTION_UP.
     */
    private boolean playPressed;
    private boolean settingsPressed;
    private boolean infoPressed;
    private boolean moreGamesPressed;
    /**
     * A private store read once in the constructor; the "soundSetting" key defaults to true when
     * absent.
     */
    private SharedPreferences preferences;
    private boolean soundEnabled;
    private Context context;

    /**
     * Decodes all bitmaps at full resource size and scales nothing here. screenWidth and
     * screenHeight stay 0 until onSizeChanged runs, so onDraw depends on that call having happened
     * first.
     */
    public MenuView(Context mContext) {
        super(mContext);
        this.context = mContext;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        pointerX = 100;
        pointerY = 100;

        buttonSpacing = 30f;

        playPressed = false;
        settingsPressed = false;
        infoPressed = false;
        moreGamesPressed = false;

        titleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.crazy8s_title1);
        // The card image is picked at random once per view, so each new MenuView may show a
        // different card.
        cardBitmap = BitmapFactory.decodeResource(getResources(), getRandomDrawable());
        playButton = BitmapFactory.decodeResource(getResources(), R.drawable.play1_btn);
        playButtonPressed = BitmapFactory.decodeResource(getResources(), R.drawable.play1_btn_down);
        infoButton = BitmapFactory.decodeResource(getResources(), R.drawable.manual1);
        infoButtonPressed = BitmapFactory.decodeResource(getResources(), R.drawable.manual1_down);
        moreGamesButton = BitmapFactory.decodeResource(getResources(), R.drawable.ads_button);
        moreGamesButtonPressed = BitmapFactory.decodeResource(getResources(), R.drawable.ads_button_pressed);
        settingsButton = BitmapFactory.decodeResource(getResources(), R.drawable.settings_icon);
        settingsButtonPressed = BitmapFactory.decodeResource(getResources(), R.drawable.settings_icon_down);
        // Keeps the unscaled decodes, because onSizeChanged replaces the named fields with scaled
        // copies. onSizeChanged reads this array by position (0 title, 1 card, 2 and 3 play, 4 and
        // 5 settings, 6 and 7 info, 8 and 9 more games), so the order must not change.
        originals = new Bitmap[] {titleBitmap, cardBitmap, playButton, playButtonPressed, settingsButton,
                settingsButtonPressed, infoButton, infoButtonPressed, moreGamesButton, moreGamesButtonPressed};

        preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        this.soundEnabled = preferences.getBoolean("soundSetting", true);
    }

    /**
     * Shared by showInfoDialog, showMoreGamesDialog and showQuitDialog so that a second dialog is
     * refused while one is up. Only the dialogs' own button handlers reset it, which is why each
     * dialog is made non-cancelable.
     */
    private boolean dialogOpen = false;
    private void showInfoDialog() {
        if (dialogOpen == true) {
            return;
        }
        dialogOpen = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_info);
        // With both touch-outside and back-button cancel disabled, the cancel button is the only
        // way out, and its handler is what clears dialogOpen. A dismissal by any other route would
        // leave the flag stuck at true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageButton but = dialog.findViewById(R.id.cancelButton);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOpen = false;
            }
        });
        // Hides the status bar while the dialog window is shown.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
        Display display = ((MainActivity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // The size is applied after show() so that it overrides the layout's own size. The dialog
        // takes three quarters of the display width, for example 810 pixels on a 1080-pixel-wide
        // display, and its height wraps the content.
        dialog.getWindow().setLayout((3 * width) / 4, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Offers three other apps, one per image button, plus a cancel button. Each app button closes
     * the dialog and clears dialogOpen before leaving for the store.
     */
    private void showMoreGamesDialog() {
        if (dialogOpen == true) {
            return;
        }
        dialogOpen = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_more_games);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageButton button = dialog.findViewById(R.id.imageView1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOpen = false;
                // Tries the market: scheme first, which opens an installed store app. If no
                // activity handles that scheme, startActivity throws ActivityNotFoundException,
                // and the catch retries with the store's web page so that a browser can open it.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.wheelen")));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.wheelen")));
                }
            }
        });
        // The same local variable is reused for each button in turn; each listener captures only
        // the final dialog, not this variable.
        button = dialog.findViewById(R.id.imageView2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOpen = false;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.bigcalculator")));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.bigcalculator")));
                }
            }
        });
        button = dialog.findViewById(R.id.imageView3);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOpen = false;
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.isprime")));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.isprime")));
                }
            }
        });
        // Same cancel path as in showInfoDialog: the only exit that does not leave the app.
        button = dialog.findViewById(R.id.cancelButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOpen = false;
            }
        });
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.show();
        Display display = ((MainActivity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        dialog.getWindow().setLayout((3 * width) / 4, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns a drawable id for the decorative card. nextInt(52) yields 0 to 51. Values 1 to 51
     * each map to their own case, and 0 takes the default, so each of the 52 outcomes is equally
     * likely.
     */
    private int getRandomDrawable() {
        // Create a new Random object
        Random random = new Random();

        // One of 52 cards; values not listed below fall to the default card
        int value = random.nextInt(52);

        // Map the random number to the corresponding drawable
        int resourceId;
        switch (value) {
            case 1:
                resourceId = R.drawable.card103;
                break;
            case 2:
                resourceId = R.drawable.card104;
                break;
            case 3:
                resourceId = R.drawable.card105;
                break;
            case 4:
                resourceId = R.drawable.card106;
                break;
            case 5:
                resourceId = R.drawable.card107;
                break;
            case 6:
                resourceId = R.drawable.card108;
                break;
            case 7:
                resourceId = R.drawable.card109;
                break;
            case 8:
                resourceId = R.drawable.card110;
                break;
            case 9:
                resourceId = R.drawable.card111;
                break;
            case 10:
                resourceId = R.drawable.card112;
                break;
            case 11:
                resourceId = R.drawable.card113;
                break;
            case 12:
                resourceId = R.drawable.card114;
                break;
            case 13:
                resourceId = R.drawable.card202;
                break;
            case 14:
                resourceId = R.drawable.card203;
                break;
            case 15:
                resourceId = R.drawable.card204;
                break;
            case 16:
                resourceId = R.drawable.card205;
                break;
            case 17:
                resourceId = R.drawable.card206;
                break;
            case 18:
                resourceId = R.drawable.card207;
                break;
            case 19:
                resourceId = R.drawable.card208;
                break;
            case 20:
                resourceId = R.drawable.card209;
                break;
            case 21:
                resourceId = R.drawable.card210;
                break;
            case 22:
                resourceId = R.drawable.card211;
                break;
            case 23:
                resourceId = R.drawable.card212;
                break;
            case 24:
                resourceId = R.drawable.card213;
                break;
            case 25:
                resourceId = R.drawable.card214;
                break;
            case 26:
                resourceId = R.drawable.card302;
                break;
            case 27:
                resourceId = R.drawable.card303;
                break;
            case 28:
                resourceId = R.drawable.card304;
                break;
            case 29:
                resourceId = R.drawable.card305;
                break;
            case 30:
                resourceId = R.drawable.card306;
                break;
            case 31:
                resourceId = R.drawable.card307;
                break;
            case 32:
                resourceId = R.drawable.card308;
                break;
            case 33:
                resourceId = R.drawable.card309;
                break;
            case 34:
                resourceId = R.drawable.card310;
                break;
            case 35:
                resourceId = R.drawable.card311;
                break;
            case 36:
                resourceId = R.drawable.card312;
                break;
            case 37:
                resourceId = R.drawable.card313;
                break;
            case 38:
                resourceId = R.drawable.card314;
                break;
            case 39:
                resourceId = R.drawable.card402;
                break;
            case 40:
                resourceId = R.drawable.card403;
                break;
            case 41:
                resourceId = R.drawable.card404;
                break;
            case 42:
                resourceId = R.drawable.card405;
                break;
            case 43:
                resourceId = R.drawable.card406;
                break;
            case 44:
                resourceId = R.drawable.card407;
                break;
            case 45:
                resourceId = R.drawable.card408;
                break;
            case 46:
                resourceId = R.drawable.card409;
                break;
            case 47:
                resourceId = R.drawable.card410;
                break;
            case 48:
                resourceId = R.drawable.card411;
                break;
            case 49:
                resourceId = R.drawable.card412;
                break;
            case 50:
                resourceId = R.drawable.card413;
                break;
            case 51:
                resourceId = R.drawable.card414;
                break;
            default:
                // Reached only when value is 0.
                resourceId = R.drawable.card102;
                break;
        }
        return resourceId;
    }

    /**
     * Unlike the other two dialogs, this one takes its Context as a parameter and is
     * package-visible, so code outside this view can open it. It still honours dialogOpen, so it
     * is refused while another menu dialog is up.
     */
    void showQuitDialog(final Context context) {
        if (dialogOpen == true) {
            return;
        }
        dialogOpen = true;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_quit_app);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageButton quitButton = dialog.findViewById(R.id.quitButton);
        ImageButton cancelButton = dialog.findViewById(R.id.cancelButton);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops every pending callback and message on the activity's handler before
                // finishing it; a null token matches all of them.
                MainActivity act = (MainActivity) context;
                act.handler.removeCallbacksAndMessages(null);
                act.finish();
                // finish() only schedules the teardown, so the dismissal and the flag reset still
                // run within this click.
                dialog.dismiss();
                dialogOpen = false;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogOpen = false;
            }
        });
        dialog.show();
        Display display = ((MainActivity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        float screen_density = getResources().getDisplayMetrics().density;
        int dialogWidthInDps = 350;
        int dialogWidthInPixels = (int) (dialogWidthInDps * screen_density);
        // The width is the larger of half the display height and 350 dp converted to pixels. With
        // a 1080-pixel height and density 3.0 that is max(540, 1050) = 1050 pixels.
        dialog.getWindow().setLayout(Math.max(height / 2, dialogWidthInPixels), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDraw(Canvas c) {
        // The title is centred horizontally and starts a tenth of the way down. Integer division
        // rounds the left edge down when the leftover width is odd.
        c.drawBitmap(titleBitmap, (screenWidth - titleBitmap.getWidth()) / 2, screenHeight / 10, null);

        Bitmap play = playPressed ? playButtonPressed : playButton;
        c.drawBitmap(play, (screenWidth - play.getWidth()) / 2, screenHeight * 4 / 10, null);
        // The small icons sit 1.5 icon widths from the right edge, leaving half an icon of margin.
        // Their tops are 3, 5 and 7 icon heights above the bottom, so each has one icon height of
        // gap below it. onTouchEvent uses the same multiples.
        c.drawBitmap(settingsPressed ? settingsButtonPressed : settingsButton, (int) (screenWidth - settingsButton.getWidth() * 1.5), screenHeight - settingsButton.getHeight() * 3, null);
        c.drawBitmap(infoPressed ? infoButtonPressed : infoButton, (int) (screenWidth - infoButton.getWidth() * 1.5), screenHeight - infoButton.getHeight() * 5, null);
        Bitmap moreGames = moreGamesPressed ? moreGamesButtonPressed : moreGamesButton;
        c.drawBitmap(moreGames, (int) (screenWidth - moreGames.getWidth() * 1.5), screenHeight - moreGames.getHeight() * 7, null);
    }

    /**
     * Runs whenever the view gets a size and rescales every bitmap to a fraction of the view
     * height, keeping each original's aspect ratio.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each call scales the decoded originals, so repeated resizes lose no detail.
        screenWidth = w;
        screenHeight = h;

        // Scale the bitmap to match the new width and height
        float titleBitmapHeight = h / 5.0f;
        // The width follows from the aspect ratio. For a 1920-pixel-tall view the title is 384
        // high, so an 800 by 400 original becomes 768 wide.
        float titleBitmapWidth = originals[0].getWidth() * titleBitmapHeight / originals[0].getHeight();
        Log.d(logTag, String.valueOf(titleBitmapWidth));

        Log.d(logTag, String.valueOf(titleBitmapHeight));
        titleBitmap = Bitmap.createScaledBitmap(originals[0], (int) titleBitmapWidth, (int) titleBitmapHeight, true);

        // Large buttons are a sixth of the height and small icons a twelfth, which is 320 and 160
        // on a 1920-pixel view. Pressed and unpressed images are both forced to the size computed
        // from the unpressed original, so swapping them in onDraw never changes a button's
        // footprint.
        float buttonH = screenHeight / 6.0f;
        float buttonW = originals[2].getWidth() * buttonH / originals[2].getHeight();
        float buttonSmallH = screenHeight / 12.0f;
        float buttonSmallW = originals[4].getWidth() * buttonSmallH / originals[4].getHeight();
        cardBitmap = Bitmap.createScaledBitmap(originals[1], (int) (originals[1].getWidth() * buttonH / originals[1].getHeight()), (int) buttonH, true);
        playButton = Bitmap.createScaledBitmap(originals[2], (int) buttonW, (int) buttonH, true);
        playButtonPressed = Bitmap.createScaledBitmap(originals[3], (int) buttonW, (int) buttonH, true);
        // All six small-icon bitmaps get the size derived from the settings icon, which is what
        // lets onTouchEvent hit-test every small icon with settingsButton's dimensions.
        settingsButton = Bitmap.createScaledBitmap(originals[4], (int) buttonSmallW, (int) buttonSmallH, true);
        settingsButtonPressed = Bitmap.createScaledBitmap(originals[5], (int) buttonSmallW, (int) buttonSmallH, true);
        infoButton = Bitmap.createScaledBitmap(originals[6], (int) buttonSmallW, (int) buttonSmallH, true);
        infoButtonPressed = Bitmap.createScaledBitmap(originals[7], (int) buttonSmallW, (int) buttonSmallH, true);
        moreGamesButton = Bitmap.createScaledBitmap(originals[8], (int) buttonSmallW, (int) buttonSmallH, true);
        moreGamesButtonPressed = Bitmap.createScaledBitmap(originals[9], (int) buttonSmallW, (int) buttonSmallH, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared without masking. Secondary-finger down and up events carry extra
        // bits, so they match none of the cases and only reach the invalidate below.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // touch ends
                emitter.stopEmitting();
                // Each pressed button first cancels the particle burst and then acts.
                // emitter.cancel is wrapped in try so that a failure there is only logged and does
                // not block the navigation.
                if (playPressed) {
                    try {
                        Log.d(logTag, "ps cancel");
                        emitter.cancel();
                    } catch (Exception e) {
                        Log.d(logTag, "exception from ps cancel");
                    }
                    Intent intent = new Intent(context, GameActivity.class);
                    context.startActivity(intent);
                }
                if (settingsPressed) {
                    try {
                        Log.d(logTag, "ps cancel");
                        emitter.cancel();
                    } catch (Exception e) {
                        Log.d(logTag, "exception from ps cancel");
                    }
                    Intent intent = new Intent(context, PrefActivity.class);
                    context.startActivity(intent);
                }
                if (infoPressed) {
                    try {
                        Log.d(logTag, "ps cancel");
                        emitter.cancel();
                    } catch (Exception e) {
                        Log.d(logTag, "exception from ps cancel");
                    }
                    showInfoDialog();
                }
                if (moreGamesPressed) {
                    try {
                        Log.d(logTag, "ps cancel");
                        emitter.cancel();
                    } catch (Exception e) {
                        Log.d(logTag, "exception from ps cancel");
                    }
                    showMoreGamesDialog();
                }
                // Cleared after the actions so that a lift anywhere resets every button. A press
                // whose finger slid off the button still runs its action, because the flags are
                // not rechecked against the lift point.
                playPressed = false;
                settingsPressed = false;
                infoPressed = false;
                moreGamesPressed = false;
                break;
            // A drag moves the emit point to follow the finger and leaves the button flags
            // unchanged, so sliding off a button does not cancel its press.
            case MotionEvent.ACTION_MOVE:
                // touch drag
                emitter.updateEmitPoint((int) event.getX(), (int) event.getY());
                // The modulo wraps each counter into 0 to size minus 1. It needs screenWidth and
                // screenHeight to be non-zero, which holds once onSizeChanged has given the view a
                // size.
                pointerX++;
                pointerX %= screenWidth;
                pointerY++;
                pointerY %= screenHeight;
                break;
            case MotionEvent.ACTION_DOWN:
                // touch down
                try {
                    // Ends any burst left from the previous touch. On the first touch emitter is
                    // still null, so the call throws and the catch just logs it.
                    Log.d(logTag, "ps cancel");
                    emitter.cancel();
                } catch (Exception e) {
                    Log.d(logTag, "exception from ps cancel");
                }
                // A fresh system is built for each touch, with room for up to 100 particles that
                // each live 800 ms. emit then spawns 40 per second at the touch point until the
                // lift stops it.
                emitter = new ParticleSystem((MainActivity) context, 100, R.drawable.eight_yellow, 800);
                emitter.setScaleRange(0.7f, 1.3f);
                emitter.setSpeedRange(0.05f, 0.1f);
                emitter.setRotationSpeedRange(90, 180);
                emitter.setFadeOut(200, new AccelerateInterpolator());
                emitter.emit((int) event.getX(), (int) event.getY(), 40);
                // Both axes use strict bounds, so a touch exactly on a button edge is not a press.
                // The box matches where onDraw places the play bitmap: centred, and starting at
                // four tenths of the height.
                if (x > ((screenWidth - playButton.getWidth()) / 2) && x < ((screenWidth - playButton.getWidth()) / 2) + playButton.getWidth()) {
                    if (y > (screenHeight * 4 / 10) && y < (screenHeight * 4 / 10) + playButton.getHeight()) {
                        playPressed = true;
                    }
                }
                // The small buttons are stacked on the right, each hit test uses the settings icon size
                if (x > screenWidth - (settingsButton.getWidth() * 3) && y > screenHeight - (settingsButton.getHeight() * 3) && y < screenHeight - (settingsButton.getHeight() * 2)) {
                    settingsPressed = true;
                }
                // The info and more-games bands sit two icon heights above the previous one,
                // matching the 5 and 7 multiples in onDraw. The bands are disjoint, so at most one
                // small icon is pressed per touch. Horizontally the test accepts anything right of
                // three icon widths from the edge, a wider span than the drawn icon.
                if (x > screenWidth - (settingsButton.getWidth() * 3) && y > screenHeight - (settingsButton.getHeight() * 5) && y < screenHeight - (settingsButton.getHeight() * 4)) {
                    infoPressed = true;
                }
                if (x > screenWidth - (settingsButton.getWidth() * 3) && y > screenHeight - (settingsButton.getHeight() * 7) && y < screenHeight - (settingsButton.getHeight() * 6)) {
                    moreGamesPressed = true;
                }
                break;
        }
        // Redraws after every event so that a changed pressed flag shows at once. Returning true
        // keeps this view receiving the rest of the gesture.
        invalidate();
        return true;
    }
}
