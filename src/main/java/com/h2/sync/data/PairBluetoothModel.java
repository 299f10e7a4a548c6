/*
 * Keeps the local store of paired Bluetooth meters in step with the server. The read methods load
 * records from the PairBluetoothService singleton and convert each one to a PairBluetooth with a
 * shared Gson. Before passing results to the callback, they upload any record whose user meter id
 * is still -1. saveOrUpdate merges a server list in three passes: it adds unknown remote entries,
 * refreshes local entries the server is ahead of, and uploads local-only entries that have no sync
 * dates. update and remove apply single changes, and remove also sends a server delete for meters
 * that have an id.
 */
package com.h2.sync.data;

import com.dalverex.h2.preference.AppPreferences;
import com.google.gson.Gson;
import com.h2.baselib.callback.LoadDataCallback;
import com.h2.baselib.callback.LoadListDataCallback;
import com.h2.sync.data.model.PairBluetooth;
import com.h2.sync.data.record.PairBluetoothRecord;
import com.h2.sync.data.service.PairBluetoothService;
import com.h2.sync.data.source.PairBluetoothSource;
import com.h2.sync.request.MeterDeleteRequest;
import com.h2.sync.request.PairBluetoothUploadRequest;
import com.h2.userinfo.data.annotation.H2SyncMethod;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class PairBluetoothModel implements PairBluetoothSource {

    /**
     * One Gson shared by every record-to-model conversion and by the JSON forms of the index and
     * settings fields stored on records.
     */
    private final Gson gson;

    public PairBluetoothModel() {
        this.gson = new Gson();
    }

    @Override
    public void getItem(PairBluetooth item, LoadDataCallback<PairBluetooth> callback) {
        PairBluetoothRecord pairBluetoothRecord = PairBluetoothService.Companion.getINSTANCE()
                .getPairBluetooth(item);
        if (pairBluetoothRecord != null) {
            // A user meter id of -1 marks a record with no server id yet, so it is uploaded. The
            // callback still gets the record as it is now, because the id is written only in
            // sendToServer's success handler.
            if (pairBluetoothRecord.getUserMeterId() == -1) {
                sendToServer(pairBluetoothRecord);
            }
            callback.onDataLoaded(new PairBluetooth(gson, pairBluetoothRecord));
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getItemWithLastDateTime(long referNumber, String serialNumber, String model, int userTagId, LoadDataCallback<PairBluetooth> callback) {
        PairBluetoothRecord pairBluetoothRecord = PairBluetoothService.Companion.getINSTANCE()
                .getPairBluetoothWithLastDateTime(referNumber, serialNumber, model, userTagId);
        if (pairBluetoothRecord != null) {
            if (pairBluetoothRecord.getUserMeterId() == -1) {
                sendToServer(pairBluetoothRecord);
            }
            callback.onDataLoaded(new PairBluetooth(gson, pairBluetoothRecord));
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getList(LoadListDataCallback<PairBluetooth> callback) {
        ArrayList<PairBluetooth> list = new ArrayList<>();
        for (PairBluetoothRecord record : PairBluetoothService.Companion.getINSTANCE().getPairBluetoothList()) {
            if (record.getUserMeterId() == -1) {
                sendToServer(record);
            }
            list.add(new PairBluetooth(gson, record));
        }
        // An empty result, including an empty store, is reported through onDataNotAvailable, not
        // as an empty onDataLoaded.
        if (!list.isEmpty()) {
            callback.onDataLoaded(list);
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getAutoSyncList(LoadListDataCallback<PairBluetooth> callback) {
        ArrayList<PairBluetooth> list = new ArrayList<>();
        for (PairBluetoothRecord record : PairBluetoothService.Companion.getINSTANCE()
                .getPairBluetoothListByAutoSync()) {
            if (record.getUserMeterId() == -1) {
                sendToServer(record);
            }
            list.add(new PairBluetooth(gson, record));
        }
        if (!list.isEmpty()) {
            callback.onDataLoaded(list);
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void getListByReferNumber(long referNumber, LoadListDataCallback<PairBluetooth> callback) {
        ArrayList<PairBluetooth> list = new ArrayList<>();
        for (PairBluetoothRecord record : PairBluetoothService.Companion.getINSTANCE()
                .getPairBluetoothListByReferNumberWithMacAddressNotNull(referNumber)) {
            if (record.getUserMeterId() == -1) {
                sendToServer(record);
            }
            list.add(new PairBluetooth(gson, record));
        }
        if (!list.isEmpty()) {
            callback.onDataLoaded(list);
        } else {
            callback.onDataNotAvailable();
        }
    }

    @Override
    public void saveOrUpdate(List<PairBluetooth> list, Function0<Unit> onFinish) {
        // This snapshot is taken before any pass, and passes 2 and 3 work only on it. Remote
        // entries saved in pass 1 are therefore not revisited.
        List<PairBluetoothRecord> listFromDatabase = PairBluetoothService.Companion.getINSTANCE().queryAll();

        // 1. if local does not have data received from server, then we save it.
        for (PairBluetooth remotePairBluetooth : list.stream()
                .filter(remotePairBluetooth -> {
                    boolean noSimilarToLocal = listFromDatabase.stream()
                            .noneMatch(oldPairBluetoothRecord -> remotePairBluetooth.isSameToLocal(new PairBluetooth(gson, oldPairBluetoothRecord)));

                    // A new remote entry that carries last-sync dates also raises the
                    // sync-required flag. One with an empty date map is saved without raising it.
                    if (noSimilarToLocal && !remotePairBluetooth.getLastDateTime().isEmpty()) {
                        AppPreferences.setSyncRequired(true);
                    }

                    return noSimilarToLocal;
                })
                .collect(Collectors.toList())) {
            PairBluetoothService.Companion.getINSTANCE().saveOrUpdate(new PairBluetoothRecord(remotePairBluetooth));
        }

        // 2. if local has data, but local data is not the latest, then we update with server data.
        List<PairBluetoothRecord> updatedRecords = listFromDatabase.stream()
                .filter(localPairBluetoothRecord -> {
                    PairBluetooth pairBluetooth = new PairBluetooth(gson, localPairBluetoothRecord);
                    boolean needToUpdateFromServer = list.stream()
                            .anyMatch(remotePairBluetooth -> {
                                if (pairBluetooth.isSameToLocal(remotePairBluetooth)) {
                                    // Walks the data-type keys of the server's date map. The first
                                    // key that reaches a decision returns, so later keys are not
                                    // examined.
                                    for (Map.Entry<String, Date> map : remotePairBluetooth.getLastDateTime().entrySet()) {
                                        Date serverLastDateTime = map.getValue();
                                        Integer serverIndex = remotePairBluetooth.getLastIndexOfRecord().get(map.getKey());
                                        // A missing index counts as -1, so any recorded index of 0
                                        // or more is higher than an absent one.
                                        int serverLastIndex = serverIndex != null ? serverIndex : -1;

                                        Date localLastDateTime = pairBluetooth.getLastDateTime().get(map.getKey());
                                        // A key the local record has no date for takes the whole
                                        // remote date and index maps.
                                        if (localLastDateTime == null) {
                                            syncRemoteInfoToLocal(remotePairBluetooth, localPairBluetoothRecord);
                                            return true;
                                        }
                                        Integer localIndex = pairBluetooth.getLastIndexOfRecord().get(map.getKey());
                                        int localLastIndex = localIndex != null ? localIndex : -1;

                                        // Either condition is enough. For example, with equal
                                        // dates, a server index of 12 and a local index of 9, the
                                        // local record takes the server values. With an equal or
                                        // older date and an index that is not higher, the check
                                        // falls through.
                                        if (serverLastDateTime.after(localLastDateTime)
                                                || serverLastIndex > localLastIndex) {
                                            syncRemoteInfoToLocal(remotePairBluetooth, localPairBluetoothRecord);
                                            return true;
                                        }
                                        // When progress is not behind, a local record still
                                        // lacking a server id adopts the remote one. It is saved
                                        // without raising the sync flag.
                                        if (localPairBluetoothRecord.getUserMeterId() == -1) {
                                            localPairBluetoothRecord.setUserMeterId(remotePairBluetooth.getUserMeterId());
                                            return true;
                                        }
                                    }
                                }
                                return false;
                            });
                    return needToUpdateFromServer;
                })
                .collect(Collectors.toList());
        // The filtered records were changed in place by the filter itself, so saving this list
        // persists those edits in one call.
        PairBluetoothService.Companion.getINSTANCE().saveOrUpdate(updatedRecords);

        // 3. if server does not have data stored by local, then we send this data to server.
        for (PairBluetoothRecord pairBluetoothRecord1 : listFromDatabase.stream()
                .filter(localPairBluetoothRecord -> {
                    PairBluetooth pairBluetooth = new PairBluetooth(gson, localPairBluetoothRecord);
                    // Only local entries the server does not know and whose date map is empty are
                    // uploaded. A local-only entry that has dates is left alone.
                    return list.stream()
                            .noneMatch(remotePairBluetooth -> pairBluetooth.isSameToLocal(remotePairBluetooth))
                            && pairBluetooth.getLastDateTime().isEmpty();
                })
                .collect(Collectors.toList())
        ) {
            sendToServer(pairBluetoothRecord1);
        }

        // Runs once all three passes have been issued. Uploads started in pass 3 report back
        // through their own success handlers.
        onFinish.invoke();
    }

    @Override
    public void update(PairBluetooth item) {
        boolean isChanged = false;
        // Narrows by refer and serial number, then takes the first record isSameToLocal accepts.
        // With no match, the item is saved as a new record.
        PairBluetoothRecord pairBluetoothRecord = PairBluetoothService.Companion.getINSTANCE().getPairBluetoothListByNumbers(item.getReferNumber(), item.getSerialNumber())
                .stream().filter(record -> item.isSameToLocal(new PairBluetooth(gson, record)))
                .findFirst().orElse(null);
        if (pairBluetoothRecord != null) {
            if (isDataChanged(item, pairBluetoothRecord)) {
                isChanged = true;
            }
            for (Map.Entry<String, Date> map : item.getLastDateTime().entrySet()) {
                Date serverLastDateTime = map.getValue();
                Integer serverIndex = item.getLastIndexOfRecord().get(map.getKey());
                int serverLastIndex = serverIndex != null ? serverIndex : -1;

                Date localLastDateTime = pairBluetoothRecord.getLastDateTimeByHashMap().get(map.getKey());
                Integer localIndex = pairBluetoothRecord.getLastIndexByHashMap().get(map.getKey());
                int localLastIndex = localIndex != null ? localIndex : -1;

                // Same progress test as pass 2 of saveOrUpdate, except that a missing local date
                // also counts as newer. When any key qualifies, both maps are replaced with the
                // item's whole maps.
                if (localLastDateTime == null
                        || serverLastDateTime.after(localLastDateTime)
                        || serverLastIndex > localLastIndex) {
                    pairBluetoothRecord.setLastDateTimeFromHashMap(item.getLastDateTime());
                    pairBluetoothRecord.setLastIndexOfRecord(gson.toJson(item.getLastIndexOfRecord()));
                    isChanged = true;
                }
            }

            // Settings are copied and written only when something changed, so an identical item
            // causes no write.
            if (isChanged) {
                pairBluetoothRecord.copySettings(item);
                PairBluetoothService.Companion.getINSTANCE().saveOrUpdate(pairBluetoothRecord);
            }
        } else {
            PairBluetoothService.Companion.getINSTANCE().saveOrUpdate(new PairBluetoothRecord(item));
        }
    }

    @Override
    public void remove(PairBluetooth item, boolean isOmron, Function1<? super ArrayList<PairBluetooth>, Unit> onFinish) {
        ArrayList<PairBluetooth> list = new ArrayList<>();
        List<PairBluetoothRecord> pairBluetoothRecordList = PairBluetoothService.Companion.getINSTANCE().getPairBluetoothListByReferNumberAndUserTagId(item.getReferNumber(), item.getUserTagId());
        for (PairBluetoothRecord pairBluetoothRecord : pairBluetoothRecordList.stream()
                .filter(pairBluetoothRecord -> item.isSameToDisplay(new PairBluetooth(gson, pairBluetoothRecord), isOmron)).collect(Collectors.toList())) {
            // Only records with a server id get a server delete request. Records with -1 are
            // removed locally only.
            if (pairBluetoothRecord.getUserMeterId() > -1) {
                new MeterDeleteRequest(pairBluetoothRecord.getSerialNumber(), pairBluetoothRecord.getUserTagId())
                        .execute();
            }
            PairBluetoothService.Companion.getINSTANCE().delete(pairBluetoothRecord);
            list.add(new PairBluetooth(gson, pairBluetoothRecord));
        }
        // onFinish gets a model for each deleted record, or an empty list when isSameToDisplay
        // matched none.
        onFinish.invoke(list);
    }

    private boolean isDataChanged(PairBluetooth remotePairBluetooth, PairBluetoothRecord localPairBluetoothRecord) {
        // A remote user meter, product or insulin id of -1 counts as unset and never as a change.
        // The data types are compared as Gson JSON and the sync method as its H2SyncMethod string,
        // matching the forms stored on the record.
        return (remotePairBluetooth.getUserMeterId() != -1 && remotePairBluetooth.getUserMeterId() != localPairBluetoothRecord.getUserMeterId()
                || !Objects.equals(remotePairBluetooth.getName(), localPairBluetoothRecord.getName())
                || remotePairBluetooth.isAutoSync() != localPairBluetoothRecord.getIsAutoSync()
                || !Objects.equals(gson.toJson(remotePairBluetooth.getDataTypesOfSettings()), localPairBluetoothRecord.getDataTypesOfSettings())
                || !Objects.equals(H2SyncMethod.Companion.toString(remotePairBluetooth.getSyncMethod()), localPairBluetoothRecord.getSyncMethod())
                || remotePairBluetooth.getH2ProductId() != -1 && remotePairBluetooth.getH2ProductId() != localPairBluetoothRecord.getH2ProductId()
                || remotePairBluetooth.getInsulinId() != -1 && remotePairBluetooth.getInsulinId() != localPairBluetoothRecord.getInsulinId()
                || remotePairBluetooth.isSyncedToServer() != localPairBluetoothRecord.getIsSyncedToServer());
    }

    private void syncRemoteInfoToLocal(PairBluetooth remotePairBluetooth, PairBluetoothRecord pairBluetoothRecord) {
        // An existing server id is kept; only -1 is overwritten.
        if (pairBluetoothRecord.getUserMeterId() == -1) {
            pairBluetoothRecord.setUserMeterId(remotePairBluetooth.getUserMeterId());
        }
        pairBluetoothRecord.setLastDateTimeFromHashMap(remotePairBluetooth.getLastDateTime());
        pairBluetoothRecord.setLastIndexOfRecord(gson.toJson(remotePairBluetooth.getLastIndexOfRecord()));
        // Raises the same sync-required flag as a new remote entry that has dates.
        AppPreferences.setSyncRequired(true);
    }

    private void sendToServer(PairBluetoothRecord record) {
        // A record with an empty MAC address is never uploaded, so its id stays -1.
        if (record.getMacAddress().isEmpty()) {
            return;
        }
        new PairBluetoothUploadRequest(
                new PairBluetooth(gson, record)
        ).setOnSuccess(bluetoothMeterEntity -> {
            Integer userMeterId = bluetoothMeterEntity.getUserMeterId();
            // A null id from the server stores -1 again, so the next read calls sendToServer for
            // this record again.
            record.setUserMeterId(userMeterId != null ? userMeterId : -1);
            PairBluetoothService.Companion.getINSTANCE().saveOrUpdate(record);

            return Unit.INSTANCE;
        })
        .execute();
    }
}
