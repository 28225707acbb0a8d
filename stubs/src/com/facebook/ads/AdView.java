// Stand-in for Audience Network's banner AdView: makes no network call; a loaded banner shows a
// plain "Ad" label at the size's height, and a destroyed one shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        setText("Ad");
    }

    public void destroy() {
        setText(null);
        setVisibility(GONE);
    }
}
