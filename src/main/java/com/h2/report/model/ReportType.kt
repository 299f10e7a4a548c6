/*
 * Each report format supplies its icon, title and format name through Composable getters, so the
 * resources are resolved when they are read during composition. Each value also carries an event
 * string.
 */
package com.h2.report.model

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.evvezo.android.h2syncapp.R
import report2.ReportTypeStyle

@Keep
enum class ReportType(val firebaseEventValue: String) : ReportTypeStyle {
  PDF("pdf") {
    // These getters call painterResource and stringResource, so they can only be read from inside
    // a composable function.
    override val imageRes: Painter
      @Composable get() = painterResource(id = R.drawable.image_pdf_report)

    override val title: String
      @Composable get() = stringResource(id = R.string.pdf_excel_send_file_pdf_title)

    override val typeName: String
      @Composable get() = stringResource(id = R.string.pdf_excel_send_file_pdf_format)
  },
  EXCEL("excel") {
    override val imageRes: Painter
      @Composable get() = painterResource(id = R.drawable.image_excel_report)

    override val title: String
      @Composable get() = stringResource(id = R.string.pdf_excel_send_file_excel_title)

    override val typeName: String
      @Composable get() = stringResource(id = R.string.pdf_excel_send_file_excel_format)
  };
}
