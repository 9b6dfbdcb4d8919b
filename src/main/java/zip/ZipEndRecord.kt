package zip

/** A zip's End Of Central Directory record: the central directory's size and offset. */
class ZipEndRecord {
    /**
     * For a zip with no comment, offset + size + 22 equals the file length.
     */
    var size: Long = 0
    var offset: Long = 0
}
