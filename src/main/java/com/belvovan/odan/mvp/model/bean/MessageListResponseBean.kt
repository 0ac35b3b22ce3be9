/*
 * One inbox message: its type, read state, texts, creation timestamp and identifier.
 */
package com.belvovan.odan.mvp.model.bean

class MessageListResponseBean(
    val type: Int,
    val unread: Boolean,
    val title: String,
    val createTime: String,
    val content: String,
    val msgId: Int
)
