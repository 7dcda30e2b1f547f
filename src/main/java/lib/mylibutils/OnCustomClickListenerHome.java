package lib.mylibutils;

/**
 * The home screen's name for the same click callback.
 */
public interface OnCustomClickListenerHome extends OnCustomClickListener {
}
