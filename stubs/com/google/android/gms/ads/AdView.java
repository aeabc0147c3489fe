// Stand-in for the ad service's banner view: it takes the request, fetches nothing and shows a
// plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import a3.d_2;

public class AdView extends TextView {

    public d_2 request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void a(d_2 request) {
        this.request = request;
        setText("Ad");
    }
}
