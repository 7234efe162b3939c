/*
 * A plain Activity that only runs the base onCreate; it sets no layout and shows no ad.
 */
package com.u8.sdk.ad.gromore;

import android.app.Activity;
import android.os.Bundle;

public class InterstitialActivity extends  Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
