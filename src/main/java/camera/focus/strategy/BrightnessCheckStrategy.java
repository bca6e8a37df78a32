/*
 * Passes a frame only when the region of the first detected face has a mean byte value strictly
 * between 100 and 170.
 */
package camera.focus.strategy;

import com.talvetra.components.interfaces.IFaceAttributeInfo;
import com.talvetra.components.interfaces.IProcessOutput;

public class BrightnessCheckStrategy implements FocusStrategy
{

    @Override
    public boolean check(IProcessOutput data)
    {
        if (data.getMaxFaceCnt() <= 0)
        {
            return false;
        }
        IFaceAttributeInfo faceInfo = data.getFaceAttributeInfo(0);
        if (faceInfo == null)
        {
            return false;
        }
        byte[] img = data.getFrameData();
        float[] faceRect = faceInfo.getOrigFaceRect();

        int totalPix = data.getHeight() * data.getWidth();
        int maxFacePix =  (int)faceRect[2] * (int)faceRect[3];
        // The buffer must be exactly width*height*3/2 bytes (640x480 gives 460800), and the face
        // box may not exceed the frame area; only the first width*height bytes are read.
        if ((totalPix * 3 / 2) != img.length || (totalPix < maxFacePix))
        {
            return false;
        }
        int startX = Math.max((int) faceRect[0], 0);
        int startY = Math.max((int) faceRect[1], 0);
        // Width and height are trimmed so the box ends at the frame edge, while the origin is
        // clamped to zero separately.
        int faceWidth = ((int) faceRect[0] + (int) faceRect[2] > data.getWidth()) ?
                data.getWidth()
                        - (int) faceRect[0]
                : (int) faceRect[2];
        int faceHeight = ((int) faceRect[1] + (int) faceRect[3] > data.getHeight()) ?
                data.getHeight()
                        - (int) faceRect[1]
                : (int) faceRect[3];
        int faceArea = faceWidth * faceHeight;

        long brightness = 0;
        int width = data.getWidth();
        for (int y = 0; y < faceHeight; y++)
        {
            for (int x = 0; x < faceWidth; x++)
            {
                // Row-major index into the frame; masking with 0xFF turns the signed byte into a
                // value from 0 to 255.
                brightness += (img[(y + startY) * width + x + startX] & 0x00FF);
            }
        }
        brightness /= faceArea;
        return (brightness < 170 && brightness > 100);
    }

}
