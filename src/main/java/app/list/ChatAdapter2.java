package app.list;

import java.util.List;

/**
 * The chat adapter for lists that are replaced as a whole: an empty list shows emptyModel.
 */
public class ChatAdapter2 extends ChatAdapter {
    public BaseModel<?> emptyModel;

    public void updateDataList(List<? extends BaseModel<?>> models) {
        dataModels.clear();
        dataModels.addAll(models);
        if (dataModels.isEmpty() && emptyModel != null) dataModels.add(emptyModel);
        notifyDataSetChanged();
    }
}
