/*
 * Final subclass of DirectoryLister that declares no members of its own.
 */
package app.files

class GlobFinder : DirectoryLister()
