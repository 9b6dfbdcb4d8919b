package codec

/**
 * Any non-hex pair throws NumberFormatException; "0aff" gives bytes 10 and -1.
 */
object HexCodec {
    /** Two hex digits a byte; an odd last digit is dropped. */
    fun toBytes(hex: String): ByteArray = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
