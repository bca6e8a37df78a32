/*
 * Click handler for the button on a group-created notice. It reads the navigation target from the
 * notice data and runs it through a GotoExecutor, using the context of the holder's titleText.
 * CreateGroupSuccessItem.bind builds a new handler on each bind and installs it as a throttled
 * click listener.
 */
package app.chat.item;

import android.view.View;

import app.util2.CommonKt;

import app.text.StringUtils2;

import com.pelrotia.tietie.imsdk.message.CreateGroupSucCessData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreateGroupClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final CreateGroupSucCessData groupData;
    public final CreateGroupSuccessItem.CreateGroupSuccessHolder holder;

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // groupData may be null. In that case null goes to stringOrDefault in place of the button
        // target.
        CreateGroupSucCessData createGroupSucCessData = this.groupData;
        new app.route.GotoRequest.GotoExecutor(CommonKt.stringOrDefault(createGroupSucCessData != null ? createGroupSucCessData.getButGoto() : null, null, 1), this.holder.binding.titleText.getContext()).execute();
        return Unit.INSTANCE;
    }

    public CreateGroupClickListener(CreateGroupSucCessData createGroupSucCessData, CreateGroupSuccessItem.CreateGroupSuccessHolder createGroupSuccessHolder) {
        // Arity 1 matches the single View parameter of Function1.
        super(1);
        this.groupData = createGroupSucCessData;
        this.holder = createGroupSuccessHolder;
    }
}
