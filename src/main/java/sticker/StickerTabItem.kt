package sticker

// 　タブ
data class StickerTabItem(val position: Int,      // 位置
                          val imageUrl: String,    // 画像URL
                          val isSelected: Boolean) // タブ選択フラグ
