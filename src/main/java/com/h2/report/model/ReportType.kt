package com.h2.report.model

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.evvezo.android.h2syncapp.R
import report2.ReportTypeStyle

@Keep
enum class ReportType(val firebaseEventValue: String) : ReportTypeStyle {
  PDF("pdf") {
    @Composable
    override fun getImageRes() = painterResource(id = R.drawable.image_pdf_report)

    @Composable
    override fun getTitle() = stringResource(id = R.string.pdf_excel_send_file_pdf_title)

    @Composable
    override fun getTypeName() = stringResource(id = R.string.pdf_excel_send_file_pdf_format)
  },
  EXCEL("excel") {
    @Composable
    override fun getImageRes() = painterResource(id = R.drawable.image_excel_report)

    @Composable
    override fun getTitle() = stringResource(id = R.string.pdf_excel_send_file_excel_title)

    @Composable
    override fun getTypeName() = stringResource(id = R.string.pdf_excel_send_file_excel_format)
  };
}
