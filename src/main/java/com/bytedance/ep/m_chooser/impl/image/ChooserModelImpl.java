package com.bytedance.ep.m_chooser.impl.image;

import com.bytedance.ep.MediaModel;
import com.bytedance.ep.i_chooser.IChooserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A chosen media as the chooser hands it to its callers.
 */
public class ChooserModelImpl implements IChooserModel {
    private final MediaModel model;

    public ChooserModelImpl(MediaModel model) {
        this.model = model;
    }

    public static List<IChooserModel> wrapper(List<MediaModel> list) {
        List<IChooserModel> models = new ArrayList<>();
        if (list != null) {
            for (MediaModel media : list) {
                models.add(new ChooserModelImpl(media));
            }
        }
        return models;
    }

    public MediaModel getModel() {
        return model;
    }

    @Override
    public long getId() {
        return model.getId();
    }

    @Override
    public int getType() {
        return model.getType();
    }

    @Override
    public String getFilePath() {
        return model.getFilePath();
    }

    @Override
    public void setFilePath(String filePath) {
        model.setFilePath(filePath);
    }

    @Override
    public String getMimeType() {
        return model.getMimeType();
    }

    @Override
    public long getFileSize() {
        return model.getFileSize();
    }

    @Override
    public int getWidth() {
        return model.getWidth();
    }

    @Override
    public int getHeight() {
        return model.getHeight();
    }

    @Override
    public long getDuration() {
        return model.getDuration();
    }

    @Override
    public String getThumbnail() {
        return model.getThumbnail();
    }
}
