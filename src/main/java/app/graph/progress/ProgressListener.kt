/*
 * Lets a stream be told which GraphRequest the bytes it writes next belong to.
 */
package app.graph.progress

import com.facebook.GraphRequest

interface ProgressListener {
    fun setRequest(request: GraphRequest?)
}
