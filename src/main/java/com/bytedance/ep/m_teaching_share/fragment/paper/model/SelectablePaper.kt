/*
 * Wraps a Paper as ISelectableData, using its paperId as the id.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.model

import com.bytedance.ep.m_teaching_share.model.ISelectableData
import java.util.HashMap

class SelectablePaper(val paper: Paper) : ISelectableData {
    override fun getId(): Long = paper.paperId

    override fun toMap(): HashMap<String, Any> {
        // The map holds the id as a string, not a Long.
        return hashMapOf("paper_id" to paper.paperId.toString())
    }

}
