package app.usbotg

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import meter.protocol.MeterState.ConnectResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Sync a meter over USB-OTG: with the meter's OTG cable plugged in, the app asks the user for access first;
 * once allowed, it opens the cable's mass-storage interface with its two bulk endpoints as the meter reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsbOtgManagerTest {

    /** The OTG cable (VID 0x058F, PID 0x6366) with one mass-storage (class 8, SCSI subclass 6) interface, bulk in and out. */
    private fun otgCable(): UsbDevice {
        val storage = UsbInterface(0, 0, "storage", 8, 6, 0x50)
        storage.setEndpoints(arrayOf(UsbEndpoint(0x81, 2, 64, 0), UsbEndpoint(0x02, 2, 64, 0)))
        val configuration = UsbConfiguration(1, "config", 0, 50)
        configuration.setInterfaces(arrayOf(storage))
        return UsbDevice.Builder("/dev/bus/usb/001/002", 0x058F, 0x6366, 0, 0, 0, "maker", "reader", "1.0", arrayOf(configuration), "SN", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = "SN"
            })
    }

    @Test
    fun theCablesReaderIsOpenedOnceTheUserAllowsIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        val usb = shadowOf(context.getSystemService(Context.USB_SERVICE) as UsbManager)
        val cable = otgCable()
        usb.addOrUpdateUsbDevice(cable, false)
        val manager = UsbOtgManager(context)

        assertEquals(1, manager.checkOtgSupport())
        assertEquals(ConnectResult.waitPermission, manager.connect())

        usb.addOrUpdateUsbDevice(cable, true)
        assertEquals(ConnectResult.connectSuccess, manager.connect())
        assertNotNull(manager.reader)
        manager.disconnect()
    }
}
