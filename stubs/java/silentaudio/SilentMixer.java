// Silent stand-in for a sound device, used on machines without one; on the test and start classpath only.
package silentaudio;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;

/** A mixer that supports only Clip lines, and hands out a new silent clip on each getLine. */
public class SilentMixer implements Mixer {
    static final Line.Info CLIP_INFO = new Line.Info(Clip.class);
    private boolean open;

    @Override public Mixer.Info getMixerInfo() { return SilentMixerProvider.INFO; }

    @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[] {CLIP_INFO}; }

    @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }

    @Override
    public Line.Info[] getSourceLineInfo(Line.Info info) {
        return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
    }

    @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }

    @Override
    public boolean isLineSupported(Line.Info info) {
        return info != null && info.getLineClass().isAssignableFrom(Clip.class);
    }

    @Override
    public Line getLine(Line.Info info) throws LineUnavailableException {
        if (!isLineSupported(info)) throw new IllegalArgumentException("only Clip lines: " + info);
        return new SilentClip();
    }

    @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }

    /**
     * Clips handed out by getLine are not tracked, so this stub returns none even while they are
     * open, unlike a real Mixer.
     */
    @Override public Line[] getSourceLines() { return new Line[0]; }

    @Override public Line[] getTargetLines() { return new Line[0]; }

    @Override
    public void synchronize(Line[] lines, boolean maintainSync) {
        throw new IllegalArgumentException("synchronization not supported");
    }

    @Override public void unsynchronize(Line[] lines) { }

    @Override public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

    @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }

    @Override public void open() { open = true; }

    @Override public void close() { open = false; }

    @Override public boolean isOpen() { return open; }

    @Override public Control[] getControls() { return new Control[0]; }

    @Override public boolean isControlSupported(Control.Type control) { return false; }

    @Override
    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("unsupported control: " + control);
    }

    @Override public void addLineListener(LineListener listener) { }

    @Override public void removeLineListener(LineListener listener) { }
}
