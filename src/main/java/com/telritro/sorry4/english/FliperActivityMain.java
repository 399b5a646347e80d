package com.telritro.sorry4.english;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

// CLOSING CARD: shows the greeting's message and picture after the lock game is won.
// A tap on the card flips it between its front (imageView1) and its back (imageView2).
public class FliperActivityMain extends Activity {

    ViewFlipper viewFlipper;
    ImageView imageBack;
    TextView textMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fliper_main);

        viewFlipper = findViewById(R.id.viewFlipper);
        imageBack = findViewById(R.id.imageView2);
        textMessage = findViewById(R.id.textMessage);

        // The message and its colour as MainActivity read them from the preferences
        textMessage.setText(MainActivity.getVariableMessage());
        textMessage.setTextColor(Color.parseColor(MainActivity.getVariableMsgColorHex()));

        // The picture is stored as Base64 text and shown on the back of the card
        byte[] imageBytes = Base64.decode(MainActivity.getVariableImage(), Base64.DEFAULT);
        imageBack.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));

        viewFlipper.setInAnimation(this, R.anim.flip_in);
        viewFlipper.setOutAnimation(this, R.anim.flip_out);
        viewFlipper.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                viewFlipper.showNext();
            }
        });
    }
}
