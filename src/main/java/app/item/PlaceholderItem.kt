/*
 * Stateless list item with no data, so instances are equal only by identity.
 */
package app.item

class PlaceholderItem : ListItem
