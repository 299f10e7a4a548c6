/*
 * A marker that adds no members to Starter.
 */
package app.dashboard2

import app.loader2.Starter

interface EmptyView : Starter
