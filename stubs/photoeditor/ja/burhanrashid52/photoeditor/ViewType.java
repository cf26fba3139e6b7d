// Stand-in for PhotoEditor 0.x (not served): only the members this app calls.
package ja.burhanrashid52.photoeditor;

public enum ViewType { BRUSH_DRAWING, TEXT, EMOJI }
