package app.item

/**
 * A row of the connect-apps list: a category header, a connectable app or the footer placeholder.
 */
interface ListItem
