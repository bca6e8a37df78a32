/*
 * Maps the relation entries in an AdditionData to FriendsData values, one per entry. Each pairs a
 * ".jpg" file name derived from the entry's small image URL with the entry's name.
 */
package app.calretia;

import app.camera.prop.AdditionDataCallback;
import app.util.FileNameUtil;
import app.util2.CommonKt;

import com.pelrotia.tietie.camera.calretia.FriendsData;
import com.pelrotia.tietie.camera.prop.AdditionData;
import com.pelrotia.tietie.camera.prop.RelationData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FriendsDataMapper implements AdditionDataCallback {
    @Override
    public void accept(AdditionData additionData) {
        Intrinsics.checkNotNullParameter(additionData, "data");
        List<RelationData> data = additionData.getData();
        // A null data list produces nothing, and the output list is sized to the input.
        if (data != null) {
            Collection friends = new ArrayList(data.size());
            for (RelationData relationData : data) {
                // The image URL and the name both go through CommonKt.stringOrDefault with an
                // empty-string default, and the file name matches ImageCacheManager.imageFileName
                // for the same URL.
                String url = CommonKt.stringOrDefault(relationData.getImgSmall(), "");
                Intrinsics.checkNotNullParameter(url, "imgUrl");
                String fileName = Intrinsics.stringPlus(FileNameUtil.toFileName(url), ".jpg");
                String name = CommonKt.stringOrDefault(relationData.getName(), "");
                friends.add(new FriendsData(fileName, name));
            }
        }
    }
}
