package com.talvetra.moment.mask;

/**
 * A look-up filter of a mask bundle: its folder, the lookup.png path found in it and its triggers.
 */
public class LookUpModel {
    public String folder;
    public String lookupPath;
    public int triggerType;
    public int hiddenTriggerType;

    public String getFolder() {
        return folder;
    }

    public void setLookupPath(String lookupPath) {
        this.lookupPath = lookupPath;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getHiddenTriggerType() {
        return hiddenTriggerType;
    }
}
