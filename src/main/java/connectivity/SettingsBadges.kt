package connectivity

import app.files3.ConnectivityUtils

// The settings items' "new" badges, kept as the flags SettingsPresenter reads from ConnectivityUtils:
// account = new icon, connect apps = title, NHI = prompt, medication = empty state, prescription = header.

fun setAccountBadgeShown(shown: Boolean) = ConnectivityUtils.setBadgeFlag("new_icon", shown)

fun setConnectAppsBadgeShown(shown: Boolean) = ConnectivityUtils.setBadgeFlag("title", shown)

fun setNhiBadgeShown(shown: Boolean) = ConnectivityUtils.setBadgeFlag("prompt", shown)

fun setMedicineBadgeShown(shown: Boolean) = ConnectivityUtils.setBadgeFlag("empty_state", shown)

fun setPrescriptionBadgeShown(shown: Boolean) = ConnectivityUtils.setBadgeFlag("header", shown)
