package app.health.data

enum class ReportPeriod {
    SEVEN_DAYS,    // 최근 7일
    FIFTEEN_DAYS,  // 최근 15일
    /**
     * CUSTOM carries no fixed day count, unlike the other two periods.
     */
    CUSTOM         // 개별 지정
}
