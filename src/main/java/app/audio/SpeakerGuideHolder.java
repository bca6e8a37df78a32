/*
 * Holds one shared, mutable SpeakerGuide in a static field, null until assigned.
 */
package app.audio;

import com.pelrotia.tietie.upload.SpeakerGuide;

public final class SpeakerGuideHolder {
    public static SpeakerGuide guide;
}
