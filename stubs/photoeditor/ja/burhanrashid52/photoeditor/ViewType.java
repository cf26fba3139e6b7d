// Stand-in for PhotoEditor 0.x (ja.burhanrashid52:photoeditor, not served), for this app's build; only the members the app calls.
package ja.burhanrashid52.photoeditor;

public enum ViewType { BRUSH_DRAWING, TEXT, EMOJI }
