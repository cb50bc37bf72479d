/*
 * Binds one selectable lesson row: the title with optional search highlighting, a type icon and
 * label, a time text, the teacher's name and photo, and a check mark. The highlighter, time
 * formatter and selection listener are fetched from the dependency container on every bind, and
 * each may be absent. In that case the row shows the plain title, no time text or an unchecked
 * box. Tapping the row reports the lesson and the holder's current adapter position to the
 * selection listener.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ep.basebusiness.recyclerview.ItemViewHolder
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.search.HighlightProvider
import com.bytedance.ep.m_teaching_share.search.SelectionListener
import com.bytedance.ep.m_teaching_share.widget.CheckView

class LessonViewHolder(itemView: View) : ItemViewHolder<SelectableLessonItem>(itemView) {

    override fun bindItem(item: SelectableLessonItem) {
        val selectionListener = getDependency(SelectionListener::class.java)
        val highlightProvider = getDependency(HighlightProvider::class.java)
        val lessonTimeFormatter = getDependency(LessonTimeFormatter::class.java)

        // The listener is reset on each bind, so a recycled view reports the lesson it now shows.
        itemView.setOnClickListener { handleItemClick(selectionListener, item, this, it) }

        val lesson = item.selectableLesson.lesson

        itemView.findViewById<TextView>(R.id.title).text = highlightProvider?.getHighlightCharSequence(lesson.title) ?: lesson.title
        // lesson type 1 is a live lesson, 2 a video lesson
        when (lesson.lessonType) {
            2 -> {
                itemView.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_lesson_video)
                itemView.findViewById<TextView>(R.id.type_desc).setText(R.string.video_lesson)
            }
            1 -> {
                itemView.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_lesson_live)
                itemView.findViewById<TextView>(R.id.type_desc).setText(R.string.live_lesson)
            }
            else -> {
            }
        }

        itemView.findViewById<TextView>(R.id.time_detail).text = lessonTimeFormatter?.formatTime(item.selectableLesson)

        // The photo and name are hidden together when the teacher name is null or empty, because
        // the name view copies the photo's visibility.
        itemView.findViewById<ImageView>(R.id.teacher_photo).visibility =
            if (lesson.teacherInfo?.name.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

        itemView.findViewById<TextView>(R.id.teacher_name).visibility = itemView.findViewById<ImageView>(R.id.teacher_photo).visibility
        itemView.findViewById<TextView>(R.id.teacher_name).text = lesson.teacherInfo?.name

        itemView.findViewById<CheckView>(R.id.selectable).setChecked(selectionListener?.isSelected(item.selectableLesson) ?: false)
    }

    companion object {
        private fun handleItemClick(selectionListener: SelectionListener?, item: SelectableLessonItem, holder: LessonViewHolder, view: View) {
            // adapterPosition is read at click time, so it reflects moves made after binding.
            selectionListener?.onSelectionChanged(item.selectableLesson, holder.adapterPosition)
        }
    }
}
