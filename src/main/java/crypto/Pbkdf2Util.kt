package crypto

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object Pbkdf2Util {
    const val ITERATIONS = 10000

    /** PBKDF2 with HMAC-SHA256 (or SHA1) over [ITERATIONS] rounds: [bits] of key. */
    fun derive(chars: CharArray, salt: ByteArray, bits: Int, sha256: Boolean): ByteArray {
        val algorithm = if (sha256) "PBKDF2WithHmacSHA256" else "PBKDF2WithHmacSHA1"
        // bits sets the key length, so 128 gives 16 bytes. The same chars and salt always give the
        // same key.
        return SecretKeyFactory.getInstance(algorithm).generateSecret(PBEKeySpec(chars, salt, ITERATIONS, bits)).encoded
    }
}
