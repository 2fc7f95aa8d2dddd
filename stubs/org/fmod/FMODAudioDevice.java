package org.fmod;

/**
 * Stand-in for FMOD's audio device. FMOD's audio engine is not rebuilt: start() and stop() only
 * say whether the device runs.
 */
public class FMODAudioDevice {

    private boolean running;

    public synchronized void start() {
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }
}
