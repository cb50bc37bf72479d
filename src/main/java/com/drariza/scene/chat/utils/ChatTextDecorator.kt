/*
 * Appends the parts of one chat row to a shared SpannableStringBuilder, colouring the name and the
 * tag but not the content.
 */
package com.drariza.scene.chat.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.drariza.scene.chat.R
import edu.drariza.chat.ChatItem
import edu.drariza.common.UserRoomRole

/**
 * Builds the text of one chat row: the sender's name, a tag for teachers, then the message.
 */
object ChatTextDecorator {

    fun appendName(builder: SpannableStringBuilder, item: ChatItem, context: Context) {
        val user = item.user_info ?: return
        // A non-empty remark name wins over the user name; without either, or without user info,
        // nothing is appended.
        val name = user.remark_name?.takeIf { it.isNotEmpty() } ?: user.user_name ?: return
        appendColored(builder, "$name：", ContextCompat.getColor(context, R.color.chat_name_text))
    }

    fun appendTag(builder: SpannableStringBuilder, item: ChatItem, context: Context) {
        // Room and group teachers get the teacher tag, and the assistant and UserRoomRoleTs roles
        // get the assistant tag; any other or missing role adds nothing.
        val tag = when (item.user_info?.user_role) {
            UserRoomRole.UserRoomRoleRoomTeacher, UserRoomRole.UserRoomRoleGroupTeacher -> R.string.chat_tag_teacher
            UserRoomRole.UserRoomRoleAssistTeacher, UserRoomRole.UserRoomRoleTs -> R.string.chat_tag_assistant
            else -> return
        }
        appendColored(builder, "[${context.getString(tag)}] ", ContextCompat.getColor(context, R.color.chat_tag_text))
    }

    fun appendContent(builder: SpannableStringBuilder, item: ChatItem, context: Context) {
        builder.append(item.content ?: "")
    }

    private fun appendColored(builder: SpannableStringBuilder, text: String, color: Int) {
        val start = builder.length
        builder.append(text)
        // The span covers only the text just appended: 4 chars onto 3 give a span from 3 to 7.
        // EXCLUSIVE_EXCLUSIVE keeps later appends uncoloured.
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
