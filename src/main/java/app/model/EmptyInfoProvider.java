/*
 * Item provider with no content: it returns null instead of a list, and an empty label.
 */
package app.model;

import app.logging.ItemProvider;

import java.util.List;

import app.info.Item;

public final class EmptyInfoProvider implements ItemProvider {
    @Override
    public List<Item> getItems() {
        return null;
    }

    @Override
    public String getLabel() {
        return "";
    }
}
