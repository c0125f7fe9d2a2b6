/*
 * Stand-in for an SDK 36 class, for Robolectric's ShadowWallpaperManager only: its method
 * signatures name this class, which the SDK 35 runtime lacks, so WallpaperManager fails to load
 * with NoClassDefFoundError unless the class can be found.
 */
package android.app.wallpaper;

/**
 * Empty: only the class's presence on the class path matters.
 */
public final class WallpaperDescription {
}
