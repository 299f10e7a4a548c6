/*
 * Turns an attribute string into one of a fixed set of singleton kinds, or into a NotSupport
 * wrapper that keeps the unknown text. Callers use valueOf and then isSupported, which is false
 * only for NotSupport. Each singleton resolves to its single instance on deserialization, so
 * identity checks still hold.
 */
package com.h2.chat.model.data

import java.io.Serializable

sealed interface CommentAttribute : Serializable {

    /**
     * Only NotSupport overrides this to false, and every named kind keeps true.
     */
    fun isSupported(): Boolean = true
    val value: String

    companion object {

        /**
         * Matching is exact and case-sensitive: "pdf" gives PDF, while "PDF" or null gives
         * NotSupport, and a null value is stored as an empty string.
         */
        fun valueOf(value: String?): CommentAttribute =
            when (value) {
                Audio.value -> Audio
                Chart.value -> Chart
                ObvoNia.value -> ObvoNia
                Loading.value -> Loading
                Media.value -> Media
                Photo.value -> Photo
                Template.value -> Template
                RawMessage.value -> RawMessage
                Sticker.value -> Sticker
                PDF.value -> PDF
                else -> NotSupport(value.orEmpty())
            }
    }

    data object RawMessage : CommentAttribute {
        override val value = "raw_message"
        /**
         * Returns the existing object when deserialized, so a restored RawMessage is identical to
         * the singleton. The other kinds do the same.
         */
        private fun readResolve(): Any = RawMessage
    }

    data object Photo : CommentAttribute {
        // 圖像
        override val value = "photo"
        private fun readResolve(): Any = Photo
    }

    data object Loading : CommentAttribute {
        // 等待動畫
        override val value = "loading"
        private fun readResolve(): Any = Loading
    }

    data object Media : CommentAttribute {
        //Media
        override val value = "media"
        private fun readResolve(): Any = Media
    }

    data object Template : CommentAttribute {
        // 選項串
        override val value = "template"
        private fun readResolve(): Any = Template
    }

    data object Audio : CommentAttribute {
        ///audio
        override val value = "audio"
        private fun readResolve(): Any = Audio
    }

    data object Sticker : CommentAttribute {
        // 貼圖
        override val value = "sticker"
        private fun readResolve(): Any = Sticker
    }

    data object Chart : CommentAttribute {
        // 自訂圖表
        override val value = "chart"
        private fun readResolve(): Any = Chart
    }

    /**
     * Named ObvoNia but matched against the "interactive_form" string.
     */
    data object ObvoNia : CommentAttribute {
        // 互動式表單
        override val value = "interactive_form"
        private fun readResolve(): Any = ObvoNia
    }

    data object PDF : CommentAttribute {
        // PDF
        override val value = "pdf"
        private fun readResolve(): Any = PDF
    }

    // Fallback for attribute values that are not recognized
    data class NotSupport(override val value: String) : CommentAttribute {
        override fun isSupported(): Boolean = false
    }
}
