package com.telritro.sorry4.english;

import android.content.Context;
import android.util.AttributeSet;

// Plays the animated GIF res/raw/gif_image2 (subactivitymain's gifF)
public class GifViewImage2 extends GifViewImage1 {

    public GifViewImage2(Context context, AttributeSet attrs) {
        super(context, attrs, R.raw.gif_image2);
    }

    // Drawn in from the left by a quarter of the movie's width (getMovieWidthSubMain is 4)
    @Override
    protected int movieLeft() {
        return movie.width() / InteractionActivity.getMovieWidthSubMain();
    }
}
