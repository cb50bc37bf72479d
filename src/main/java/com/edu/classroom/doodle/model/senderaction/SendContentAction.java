/*
 * Action holding content and an index; its protected constructor leaves type null and timestamp
 * and sequence at 0.
 */
package com.edu.classroom.doodle.model.senderaction;

public class SendContentAction extends SendAction {
    private String content;
    private long index;

    public String getContent() {
        return content;
    }

    public long getIndex() {
        return index;
    }

    protected SendContentAction() {
        super(null, 0, null, null, 0);
    }
}
