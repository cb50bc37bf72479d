/*
 * Lists one numbered cell for each question held in HomeworkAnswerStore and colours each cell by
 * its answer state. With pageType 1, a cell is selected when its question has answer content and
 * shows a no-answer tip when it does not; with pageType 2, its background follows the item status
 * from the store. Tapping a cell opens HomeworkActivity at that question index, and on pageType 2
 * it also marks the score origin and reports the click. The store is read at bind time, so it must
 * already hold the question list.
 */
package com.bytedance.ep.m_homework.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkReporter
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.uikit.widget.DebouncedClickListener

class HomeworkResultAdapter(private val context: Context, private val pageType: Int)
    : RecyclerView.Adapter<HomeworkResultAdapter.ResultViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.homework_result_child_layout,
                parent, false)
        return ResultViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * A null question list from the store gives zero rows.
     */
    override fun getItemCount(): Int = HomeworkAnswerStore.getQuestionList()?.size
            ?: 0

    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: View = itemView.findViewById<RelativeLayout>(R.id.homework_result_child_container)
        private val indexView: TextView = itemView.findViewById(R.id.homework_child_index_tv)
        private val noAnswerTipsView: TextView = itemView.findViewById(R.id.homework_result_no_answer_tips_tv)

        fun bind(position: Int) {
            // Cells are numbered from 1, so position 0 shows "1".
            indexView.text = (position + 1).toString()
            // A missing question or item falls back to id 0 and type 0, and these values still
            // reach the status checks and the click report.
            val itemId = HomeworkAnswerStore.getQuestion(position)?.item?.itemId ?: 0L
            val itemType = HomeworkAnswerStore.getQuestion(position)?.item?.itemType ?: 0

            // For any pageType other than 1 or 2, the container keeps whatever state an earlier
            // bind left on this recycled holder.
            when(pageType) {
                1 -> {
                    if (HomeworkUtils.hasAnswerContent(itemId)) {
                        container.isSelected = true
                        noAnswerTipsView.visibility = View.GONE
                    } else {
                        container.isSelected = false
                        noAnswerTipsView.visibility = View.VISIBLE
                    }
                }
                2 -> {
                    // Statuses 0 and 3 share the partial background. A status outside 0 to 4
                    // changes nothing, so a recycled cell keeps its previous background and tip.
                    when(HomeworkAnswerStore.getItemStatus(itemId, false)) {
                        0 -> {
                            container.background = context.getDrawable(R.drawable.shape_hw_score_result_bg_partial)
                            noAnswerTipsView.visibility = View.GONE
                        }
                        1 -> {
                            container.background = context.getDrawable(R.drawable.shape_hw_score_result_bg_correct)
                            noAnswerTipsView.visibility = View.GONE
                        }
                        2 -> {
                            container.background = context.getDrawable(R.drawable.shape_hw_score_result_bg_wrong)
                            noAnswerTipsView.visibility = View.GONE
                        }
                        3 -> {
                            container.background = context.getDrawable(R.drawable.shape_hw_score_result_bg_partial)
                            noAnswerTipsView.visibility = View.GONE
                        }
                        // Status 4 is the only case that shows the tip text and clears the
                        // selected state.
                        4 -> {
                            container.background = context.getDrawable(R.drawable.shape_hw_score_result_bg_none)
                            container.isSelected = false
                            noAnswerTipsView.visibility = View.VISIBLE
                            noAnswerTipsView.text =  context.getString(R.string.hw_homework_result_score_odd)
                        }
                    }
                }
            }
            // A new listener replaces the old one on every bind and captures this bind's position,
            // item id and item type.
            container.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View) {
                    val intent = Intent()
                    intent.setClass(context, HomeworkActivity::class.java)
                    intent.putExtra("bundle_key_question_index", position)

                    if(pageType == 2) {
                        intent.putExtra("bundle_key_from_score", true)
                        // When there is no student paper, the click is reported with an empty
                        // paper id.
                        HomeworkReporter.reportResultItemClick(HomeworkAnswerStore.getStudentPaper()?.studentPaperIdStr ?: "", itemId.toString(), itemType)
                    }

                    context.startActivity(intent)
                }
            })
        }
    }
}
