package app.translation

import translator.LessThanOrEqualRange

/** 翻訳器のリストを保持するクラス */
class TranslatorList(
    /** 翻訳器のリスト */
    val translators: List<LessThanOrEqualRange>,
)
