/*
 * Two enum constants: EXPANDED and HALF_EXPANDED.
 */
package drarevik

enum class SheetValue2 { EXPANDED, HALF_EXPANDED }
