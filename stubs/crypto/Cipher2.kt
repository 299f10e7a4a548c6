// Stand-in for crypto.Cipher2, the decoder of the app's hidden keys, which the tree does not hold.
// No decoder for hidden strings is written: decrypt decodes nothing and hands back no key, so the
// services that take one (AppsFlyer, billing's public key, captcha, Yahoo sign-in, NHI files) get none.
package crypto

class Cipher2 {

    fun decrypt(data: ByteArray): String = ""
}
