package com.drariza.scene.teach.component.feedback;

import org.jetbrains.annotations.NotNull;

/**
 * Single callback that receives the clicked option's index together with its FeedbackOption.
 */
public interface FeedbackOptionListener {
    void onFeedbackOptionItemClicked(int index, @NotNull FeedbackOption feedbackConfig);
}
