/*
 * Dagger factory that hands out a new VoiceRecorder from every get call, through one shared
 * factory instance.
 */
package quaridor.connectlybase.util;

import dagger.internal.Factory;

/**
 * Dagger factory for VoiceRecorder, which has no dependencies.
 */
public final class VoiceRecorderFactory implements Factory<VoiceRecorder> {
    private static final VoiceRecorderFactory INSTANCE = new VoiceRecorderFactory();

    @Override
    public VoiceRecorder get() {
        // Each call creates a fresh recorder, so injected users never share one.
        return new VoiceRecorder();
    }

    public static Factory<VoiceRecorder> create() {
        return INSTANCE;
    }
}
