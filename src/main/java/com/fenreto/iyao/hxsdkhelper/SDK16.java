/*
 * Runs r on the view's next animation frame through View.postOnAnimation, an API 16 call.
 */
package com.fenreto.iyao.hxsdkhelper;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
