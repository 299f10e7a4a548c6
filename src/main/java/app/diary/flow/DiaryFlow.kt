/*
 * Empty base class that each flow class here extends.
 */
package app.diary.flow

abstract class DiaryFlow
