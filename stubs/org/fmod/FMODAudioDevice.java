package org.fmod;

/**
 * Stand-in for FMOD's audio device. FMOD's audio engine is not rebuilt: start() and stop() do
 * nothing.
 */
public class FMODAudioDevice {

    /**
     * Unlike FMOD's device, which starts audio output here, this plays nothing.
     */
    public void start() {
    }

    public void stop() {
    }
}
