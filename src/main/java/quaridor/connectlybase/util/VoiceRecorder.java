package quaridor.connectlybase.util;

public class VoiceRecorder {
}
