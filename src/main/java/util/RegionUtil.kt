package util

import app.country5.CountryRepository
import app.files3.CountryChecker
import com.dalverex.h2.H2Application

/**
 * The user's region, for screens that show or word things differently in Japan.
 */
object RegionUtil {
    @JvmStatic
    fun isJapan(): Boolean =
        CountryChecker(CountryRepository.getInstance(H2Application.requireInstance()).countryIso2).isJapan()
}
