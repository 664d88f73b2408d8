package tbsg;

import java.io.File;
import java.util.HashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

/** Loads sound files into clips, one clip a name, reused. */
class SoundPlayer
{
    private static HashMap clips=new HashMap();

    /** Returns the clip of that name, loading it from the file the first time; null where it cannot be had. */
    public static Clip loadSoundAsName(String file, double volume, String name)
    {
        // The cache is keyed by name, not by file: a later call with the same name gets the first
        // clip whatever file it names.
        Clip clip=(Clip)clips.get(name);
        try
        {
            if(clip==null)
            {
                clip=AudioSystem.getClip();
                try(AudioInputStream stream=AudioSystem.getAudioInputStream(new File(file)))
                {
                    clip.open(stream);
                }
                clips.put(name, clip);
            }
            // The volume is set again on every call, also on a cached clip.
            setClipVolume(clip, volume);
        }
        catch(Exception e)
        {
            // On any failure nothing new is cached and the caller gets null.
            return null;
        }
        return clip;
    }

    /** Sets the gain from a volume between 0 and 1. */
    public static void setClipVolume(Clip clip, double volume)
    {
        FloatControl gain=(FloatControl)clip.getControl(FloatControl.Type.MASTER_GAIN);
        // Volume is turned into decibels: 0.9 gives about -0.92 dB, and 0 gives minus infinity,
        // which is clamped to the control's minimum.
        gain.setValue((float)Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), 20*Math.log10(volume))));
    }
}
