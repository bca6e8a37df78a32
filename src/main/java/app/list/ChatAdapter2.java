package app.list;

/**
 * A plain list adapter (the screens that hold their rows in one list of models).
 */
public class ChatAdapter2 extends SettingAdapter {
}
