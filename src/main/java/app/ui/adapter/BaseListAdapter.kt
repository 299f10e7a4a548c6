package app.ui.adapter

typealias BaseListAdapter<T> = app.ui.base.BaseListAdapter<T>
