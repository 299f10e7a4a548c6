package app.prefs

import android.content.Context

// 以 null 参数调用父类构造器
class SecondaryPrefsOpener protected constructor() : PrefsOpener(null as Context, null as String)
