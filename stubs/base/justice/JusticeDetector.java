// Stand-in for the Justice SDK's video detector (a detection engine, not served here): it runs
// over a video with the given Justice and, like Justice, answers with no finding.
package base.justice;

import com.talvetra.justice.Justice;

public class JusticeDetector {
    public final Justice justice;

    public JusticeDetector(Justice justice) {
        this.justice = justice;
    }

    public String detect(String videoPath) {
        return "";
    }
}
