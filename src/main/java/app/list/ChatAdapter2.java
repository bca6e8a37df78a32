package app.list;

/**
 * A plain list adapter (the screens that hold their rows in one list of models).
 */
public class ChatAdapter2 extends SettingAdapter {
    /** Shown alone when the list is replaced by an empty one. */
    public BaseModel<?> emptyModel;

    public void updateDataList(java.util.List<? extends BaseModel<?>> items) {
        setItems(items.isEmpty() && emptyModel != null ? java.util.Collections.<BaseModel<?>>singletonList(emptyModel) : items);
    }
}
