/*
 * Open subclass of ObjectBase that adds no members and is extended by DirectoryLister.
 */
package app.files

open class ExtendedBase : ObjectBase()
