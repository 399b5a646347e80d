package com.telritro.sorry4.english;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

// Plays the animated GIF res/raw/gif_image1 (activity_main's gifView)
@SuppressWarnings("deprecation")
public class GifViewImage1 extends View {

    protected Movie movie;
    private long movieStart;

    public GifViewImage1(Context context, AttributeSet attrs) {
        this(context, attrs, R.raw.gif_image1);
    }

    protected GifViewImage1(Context context, AttributeSet attrs, int gifId) {
        super(context, attrs);
        // Movie is drawn in software; a hardware canvas may not show it
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // decodeStream returns null when the GIF cannot be decoded, and the view then draws nothing
        movie = Movie.decodeStream(getResources().openRawResource(gifId));
    }

    // Where the movie's left edge is drawn
    protected int movieLeft() {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        // The GIF loops: the frame shown is the one at the elapsed time modulo its length
        movie.setTime((int) ((now - movieStart) % movie.duration()));
        movie.draw(canvas, movieLeft(), 0);
        invalidate();
    }
}
