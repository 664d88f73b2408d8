// Silent stand-in for a sound device, used on machines without one; on the test and start classpath only.
package silentaudio;

import java.io.IOException;
import java.util.Arrays;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;

/**
 * A clip that plays nothing but keeps the state of one that plays: its frame position
 * advances with wall-clock time at the format's frame rate while it runs, and a clip
 * that is not looping stops at its end.
 */
public class SilentClip implements Clip {
    private final FloatControl gain =
            new FloatControl(FloatControl.Type.MASTER_GAIN, -80f, 6f, 0.01f, -1, 0f, "dB") { };
    private AudioFormat format;
    private byte[] data = new byte[0];
    private int frameLength;
    private boolean open;
    private boolean running;
    private int loopsLeft;          // extra passes after the current one; LOOP_CONTINUOUSLY for ever
    private long basePosition;      // frames played up to startNanos
    private long startNanos;

    @Override
    public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
        this.format = format;
        this.data = Arrays.copyOfRange(data, offset, offset + bufferSize);
        int frameSize = format.getFrameSize();
        frameLength = frameSize > 0 ? bufferSize / frameSize : bufferSize;
        basePosition = 0;
        running = false;
        open = true;
    }

    @Override
    public void open(AudioInputStream stream) throws IOException {
        byte[] bytes = stream.readAllBytes();
        open(stream.getFormat(), bytes, 0, bytes.length);
    }

    @Override public void open() { open = true; }

    @Override
    public void close() {
        running = false;
        open = false;
    }

    @Override public boolean isOpen() { return open; }

    private float frameRate() {
        float rate = format == null ? AudioSystem.NOT_SPECIFIED : format.getFrameRate();
        return rate > 0 ? rate : 44100f;
    }

    /** Brings the position up to now; stops a clip that has played all its passes. */
    private synchronized long position() {
        if (!running) return basePosition;
        long played = (long) ((System.nanoTime() - startNanos) * (double) frameRate() / 1e9);
        long pos = basePosition + played;
        long end = frameLength + (loopsLeft == LOOP_CONTINUOUSLY ? Long.MAX_VALUE / 2 : (long) loopsLeft * frameLength);
        if (frameLength == 0 || pos >= end) {
            running = false;
            loopsLeft = 0;
            basePosition = frameLength;
            return basePosition;
        }
        return pos % frameLength;
    }

    private synchronized void run(int loops) {
        basePosition = position();
        loopsLeft = loops;
        startNanos = System.nanoTime();
        running = open;
    }

    @Override public void start() { run(0); }

    @Override public void loop(int count) { run(count); }

    @Override
    public synchronized void stop() {
        basePosition = position();
        running = false;
        loopsLeft = 0;
    }

    @Override public boolean isRunning() { position(); return running; }

    @Override public boolean isActive() { return isRunning(); }

    @Override
    public synchronized void setFramePosition(int frames) {
        position();
        basePosition = Math.max(0, Math.min(frames, frameLength));
        startNanos = System.nanoTime();
    }

    @Override
    public void setMicrosecondPosition(long microseconds) {
        setFramePosition((int) (microseconds * frameRate() / 1e6));
    }

    @Override public int getFramePosition() { return (int) position(); }

    @Override public long getLongFramePosition() { return position(); }

    @Override public long getMicrosecondPosition() { return (long) (position() * 1e6 / frameRate()); }

    @Override public int getFrameLength() { return frameLength; }

    @Override public long getMicrosecondLength() { return (long) (frameLength * 1e6 / frameRate()); }

    /**
     * Loop points are ignored in this stub, unlike a real Clip, so loop always repeats the whole
     * clip from frame zero.
     */
    @Override public void setLoopPoints(int start, int end) { }

    /**
     * Returns at once in this stub, where a real Clip's drain blocks until its queued data has
     * played.
     */
    @Override public void drain() { }

    @Override public void flush() { }

    @Override public AudioFormat getFormat() { return format; }

    @Override public int getBufferSize() { return data.length; }

    @Override public int available() { return 0; }

    @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

    @Override public Line.Info getLineInfo() { return SilentMixer.CLIP_INFO; }

    @Override public Control[] getControls() { return new Control[] {gain}; }

    @Override public boolean isControlSupported(Control.Type control) { return control == FloatControl.Type.MASTER_GAIN; }

    @Override
    public Control getControl(Control.Type control) {
        if (isControlSupported(control)) return gain;
        throw new IllegalArgumentException("unsupported control: " + control);
    }

    /**
     * Listeners are dropped in this stub, so no START or STOP LineEvents are ever sent, unlike a
     * real Clip.
     */
    @Override public void addLineListener(LineListener listener) { }

    @Override public void removeLineListener(LineListener listener) { }
}
