package adapter

typealias BaseListAdapter<T> = app.ui.base.BaseListAdapter<T>
