// Silent stand-in for a sound device, used on machines without one; on the test and start classpath only.
package silentaudio;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/** Offers one silent mixer, whose lines are clips that play nothing. */
public class SilentMixerProvider extends MixerProvider {
    static final Mixer.Info INFO =
            new Mixer.Info("Silent mixer", "tbsg", "Silent stand-in for a sound device", "1.0") { };
    private static final Mixer MIXER = new SilentMixer();

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info == null || info == INFO) return MIXER;
        throw new IllegalArgumentException("not the silent mixer: " + info);
    }
}
