/*
 * Open, empty base class at the root of the chain that ExtendedBase extends.
 */
package app.files

open class ObjectBase
