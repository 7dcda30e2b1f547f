package android.app.wallpaper

/**
 * Test-only: an API 36 type that Robolectric's wallpaper shadow names in its methods. Android SDK
 * 35 lacks it, so the shadow cannot load without this empty class.
 */
class WallpaperDescription
