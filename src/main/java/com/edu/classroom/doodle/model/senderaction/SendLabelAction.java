package com.edu.classroom.doodle.model.senderaction;

/**
 * Action holding a label and a count; its protected constructor leaves type null and timestamp and
 * sequence at 0.
 */
public class SendLabelAction extends SendAction {
    private String label;
    private long count;

    public String getLabel() {
        return label;
    }

    public long getCount() {
        return count;
    }

    protected SendLabelAction() {
        super(null, 0, null, null, 0);
    }
}
