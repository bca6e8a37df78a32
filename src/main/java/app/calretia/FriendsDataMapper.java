package app.calretia;

import app.camera.prop.AdditionDataCallback;
import app.util.FileNameUtil;
import app.util2.CommonKt;

import com.pelrotia.tietie.camera.calretia.FriendsData;
import com.pelrotia.tietie.camera.prop.AdditionData;
import com.pelrotia.tietie.camera.prop.RelationData;
import com.xiaomi.push.service.o_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FriendsDataMapper implements AdditionDataCallback {
    @Override
    public void accept(AdditionData additionData) {
        Intrinsics.checkNotNullParameter(additionData, "data");
        List<RelationData> data = additionData.getData();
        // A null relation list produces nothing.
        if (data != null) {
            Collection friends = new ArrayList(o_2.a.p(data, 10));
            for (RelationData relationData : data) {
                String url = CommonKt.stringOrDefault(relationData.getImgSmall(), null, 1);
                Intrinsics.checkNotNullParameter(url, "imgUrl");
                // Uses the same naming as ImageCacheManager.imageFileName, the URL's toFileName
                // result plus ".jpg", so entries line up with its cached files.
                String fileName = Intrinsics.stringPlus(FileNameUtil.toFileName(url), ".jpg");
                String name = CommonKt.stringOrDefault(relationData.getName(), null, 1);
                friends.add(new FriendsData(fileName, name));
            }
        }
    }
}
