/*
 * Stand-in for the Leonids particle library's ParticleSystem, which MenuView imports and no
 * registry serves. It is a small working replacement written from MenuView's calls, with only those
 * members: particles are bitmaps of one drawable, drawn on a view laid over the activity's
 * content, and moved, turned, scaled and faded on ticks of the main looper.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem extends View implements Runnable {
    private static final long TICK_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Paint paint = new Paint();
    private final Bitmap bitmap;
    private final int maxParticles;
    private final long timeToLive;
    /** Each particle: x, y, x speed, y speed (px/ms), angle, rotation speed (deg/s), scale, age (ms). */
    private final List<float[]> particles = new ArrayList<>();
    private float minScale = 1, maxScale = 1, minSpeed, maxSpeed, minRotation, maxRotation;
    private long fadeOutTime;
    private Interpolator fadeOut;
    private boolean emitting;
    private int emitX, emitY, perSecond;
    private double due;
    private long lastTick;

    public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        super(activity);
        this.bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
    }

    /** The range a particle's scale is drawn from. */
    public void setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
    }

    /** The range of a particle's speed in px per ms, in a random direction. */
    public void setSpeedRange(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
    }

    /** The range of a particle's rotation speed in degrees per second. */
    public void setRotationSpeedRange(int min, int max) {
        minRotation = min;
        maxRotation = max;
    }

    /** Particles fade out over the last duration ms of their life through the interpolator. */
    public void setFadeOut(long duration, Interpolator interpolator) {
        fadeOutTime = duration;
        fadeOut = interpolator;
    }

    /** Starts emitting particlesPerSecond at (x, y), the first one at once. */
    public void emit(int x, int y, int particlesPerSecond) {
        updateEmitPoint(x, y);
        perSecond = particlesPerSecond;
        emitting = true;
        due = 1;
        if (getParent() == null) {
            ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this);
        }
        lastTick = SystemClock.uptimeMillis();
        handler.removeCallbacks(this);
        run();
    }

    /** Moves the point that new particles start from. */
    public void updateEmitPoint(int x, int y) {
        emitX = x;
        emitY = y;
    }

    /** Stops emitting; live particles finish their life. */
    public void stopEmitting() {
        emitting = false;
    }

    /** Cancels: all particles go at once. */
    public void cancel() {
        emitting = false;
        particles.clear();
        handler.removeCallbacks(this);
        detach();
    }

    private void detach() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** One tick: ages and moves the particles, emits those due, and schedules the next tick. */
    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        long dt = now - lastTick;
        lastTick = now;
        for (Iterator<float[]> it = particles.iterator(); it.hasNext(); ) {
            float[] particle = it.next();
            particle[7] += dt;
            if (particle[7] >= timeToLive) {
                it.remove();
                continue;
            }
            particle[0] += particle[2] * dt;
            particle[1] += particle[3] * dt;
            particle[4] += particle[5] * dt / 1000f;
        }
        for (due += emitting ? dt * perSecond / 1000.0 : 0; due >= 1; due--) {
            if (particles.size() < maxParticles) {
                double direction = random.nextDouble() * 2 * Math.PI;
                float speed = between(minSpeed, maxSpeed);
                particles.add(new float[]{emitX, emitY, (float) Math.cos(direction) * speed, (float) Math.sin(direction) * speed,
                        0, between(minRotation, maxRotation), between(minScale, maxScale), 0});
            }
        }
        invalidate();
        if (emitting || !particles.isEmpty()) {
            handler.postDelayed(this, TICK_MS);
        } else {
            detach();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (float[] particle : particles) {
            float left = timeToLive - particle[7];
            paint.setAlpha(left < fadeOutTime ? (int) (255 * (1 - fadeOut.getInterpolation(1 - left / fadeOutTime))) : 255);
            canvas.save();
            canvas.translate(particle[0], particle[1]);
            canvas.rotate(particle[4]);
            canvas.scale(particle[6], particle[6]);
            canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
            canvas.restore();
        }
    }
}
