package quaridor.connectlybase.util;

public class SoundPlayer {
}
