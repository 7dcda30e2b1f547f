package lib.mylibutils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Called when a view set up by UtilLibAnimKotlin is released after a press.
 */
public interface OnCustomClickListener {
    void OnCustomClick(View view, MotionEvent event);
}
