package app.cgm

import org.junit.Assert.assertSame
import org.junit.Test

class ConnectOptionTest {

    @Test
    fun valuesMatchTheirOptionWhateverTheCase() {
        assertSame(ConnectType.Dexcom, ConnectOption.findByValue("DEXCOM"))
        assertSame(ExerciseConnectOption.FitbitConnectOption, ConnectOption.findByValue("fitbit"))
        assertSame(HealthDataConnectOption.HealthConnectOption, ConnectOption.findByValue("health_connect"))
    }

    @Test
    fun unknownOrMissingValuesGiveTheUnknownConnectType() {
        assertSame(ConnectType.UnknownConnect, ConnectOption.findByValue("garmin"))
        assertSame(ConnectType.UnknownConnect, ConnectOption.findByValue(null))
    }
}
