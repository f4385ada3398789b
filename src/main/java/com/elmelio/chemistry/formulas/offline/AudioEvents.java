/*
 * Playback states named in an audio-state broadcast; the tests send "Paused" by name and expect an
 * unknown name to throw.
 */
package com.elmelio.chemistry.formulas.offline;

public class AudioEvents {
    public enum PlaybackState {
        Paused
    }
}
