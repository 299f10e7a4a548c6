/*
 * Immutable snapshot of the scan state. Each with-method copies the fields into a new instance,
 * changes only what it names and records the action passed to it. EventBus replaces its state with
 * these copies, so a snapshot already handed to a subscriber is not changed by later updates. Each
 * transition builds a new device list instead of sharing the old one.
 */
package app.nfc.pen;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import pensdk.Pen;
import pensdk.ScanState;

import ralnenex.RalneNex;

class ScanStateImpl implements ScanState {
    private final ScanAction action;
    private final RalneNex device;
    private final Pen selectedPen;
    private final List<RalneNex> devices;
    private final ScanStatus status;
    private final boolean loaded;
    private final NfcState nfcState;

    private ScanStateImpl(RalneNex device, Pen selectedPen, List<RalneNex> devices, ScanStatus status, boolean loaded, NfcState nfcState, ScanAction action) {
        this.device = device;
        this.selectedPen = selectedPen;
        this.devices = devices;
        this.status = status;
        this.loaded = loaded;
        this.nfcState = nfcState;
        this.action = action;
    }

    ScanStateImpl() {
        // Initial state: not loaded, idle, with no action and an empty list, so lookups return
        // null instead of failing.
        this(null, null, new ArrayList<>(), ScanStatus.IDLE, false, NfcState.IDLE, null);
    }

    public ScanAction getAction() {
        return action;
    }

    public NfcState getNfcState() {
        return nfcState;
    }

    /**
     * Returns the loaded RalneNex itself as the Pen, or null when no id matches.
     */
    public Pen getPen(long deviceId) {
        return findDevice(deviceId);
    }

    RalneNex findDevice(long deviceId) {
        // Linear scan that returns the first match, so with duplicate ids the earlier list entry
        // wins.
        return devices.stream().filter(ralneNex -> matchesDeviceId(deviceId, ralneNex)).findFirst().orElse(null);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ScanStateImpl that = (ScanStateImpl) obj;
        // Equality and hashCode both ignore action, selectedPen and nfcState, so two states that
        // differ only in those fields compare equal.
        return loaded == that.loaded && Objects.equals(device, that.device) && Objects.equals(devices, that.devices) && status == that.status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(device, devices, status, loaded);
    }

    private static boolean matchesDeviceId(long deviceId, RalneNex device) {
        return deviceId == device.getId();
    }

    ScanStateImpl withNfcState(NfcState nfcState, ScanAction action) {
        return new ScanStateImpl(
                device,
                selectedPen,
                new ArrayList<>(devices),
                status,
                loaded,
                nfcState,
                action
        );
    }

    private static boolean matchesPen(Pen pen, RalneNex device) {
        return device.getId() == pen.getId();
    }

    ScanStateImpl withDevices(List<RalneNex> devices, Pen selected, ScanAction action) {
        // An explicit selection wins, otherwise the previous one is kept, and either is looked up
        // again in the new list; for example, a previously selected id 42 that is missing from the
        // new list leaves no selection.
        Pen currentPen = Optional.ofNullable(selected).orElse(this.selectedPen);
        Pen newSelectedPen = currentPen != null
                ? devices.stream().filter(d -> matchesPen(currentPen, d)).findFirst().orElse(null)
                : null;
        // Marks the state as loaded even when the list is empty, since loading finished.
        return new ScanStateImpl(
                device,
                newSelectedPen,
                new ArrayList<>(devices),
                status,
                true,
                nfcState,
                action
        );
    }

    ScanStateImpl withStatus(ScanStatus status, ScanAction action) {
        return new ScanStateImpl(
                device,
                selectedPen,
                new ArrayList<>(devices),
                status,
                loaded,
                nfcState,
                action
        );
    }

    ScanStateImpl withAction(ScanAction action) {
        // Clears the device list and the loaded flag; EventBus uses this when loading fails, so
        // reads are refused until a later load succeeds.
        return new ScanStateImpl(
                device,
                selectedPen,
                new ArrayList<>(),
                status,
                false,
                nfcState,
                action
        );
    }
}
