package quaridor.connectlybase.util;

public class DrawableStyler {
}
