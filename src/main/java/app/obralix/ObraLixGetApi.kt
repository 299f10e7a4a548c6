/*
 * Reuses the shared guide endpoint and parsing, setting only method code 0.
 */
package app.obralix

class ObraLixGetApi : ObraLixApi() {

    override fun getHttpMethod(): Int = 0
}
