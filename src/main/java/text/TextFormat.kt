package text

object TextFormat {
    fun joinNumber(i: Int, prefix: String): String = prefix + i

    fun joinToBuilder(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)
}
