/*
 * Custom message carrying the group-creation payload parsed from JSON; reports type 100 like the
 * other custom messages.
 */
package app.im.message;

import com.pelrotia.tietie.imsdk.message.CreateGroupSucCessData;

public final class CreateGroupSuccessMessage extends BaseMessage {
    /**
     * 创建群成功 下行数据
     */
    public CreateGroupSucCessData createGroupData;

    @Override
    public int getMessageType() {
        return 100;
    }
}
