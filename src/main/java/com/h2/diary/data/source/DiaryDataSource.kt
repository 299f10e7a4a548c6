/*
 * Declares two diary list lookups, each taking a c_2<Diary> argument.
 */
package com.h2.diary.data.source

import com.h2.diary.data.model.Diary
import eb.c_2
import java.util.Date

interface DiaryDataSource {

    fun getDiaryList(callback: c_2<Diary>)

    fun getDiaryListBeforeTheDate(date: Date, callback: c_2<Diary>)
}
