/*
 * Holds the settings of one effect filter: a name, a folder, an image folder path, an int model
 * type, a duration and an EffectOptions object. Each field is public and also has a plain getter
 * and setter that do no checks and set no defaults. Strings and options therefore stay null until
 * they are set, and the numbers stay zero.
 */
package com.talvetra.moment.mask.bean;

import app.media.core.effect.options.EffectOptions;

public class EffectFilterItem
{

    public String name;
    public String folder;
    public String imageFolderPath;
    public int modelType;
    public long duration;


    public long getDuration()
    {
        return duration;
    }

    public String getFolder()
    {
        return folder;
    }

    public String getImageFolderPath() { return imageFolderPath; }

    public int getModelType() { return modelType; }

    public String getName()
    {
        return name;
    }

    public void setDuration(long duration_)
    {
        this.duration = duration_;
    }

    public void setFolder(String folder_)
    {
        this.folder = folder_;
    }

    public void setImageFolderPath(String imageFolderPath_) { this.imageFolderPath = imageFolderPath_;}

    public void setModelType(int type_) { this.modelType = type_; }

    public void setName(String name_)
    {
        this.name = name_;
    }

    public EffectOptions getOptions() {
        return options;
    }

    public void setOptions(EffectOptions options) {
        this.options = options;
    }

    /**
     * Declared after its accessors, but it is still an ordinary instance field that starts as
     * null.
     */
    public EffectOptions options;

}
