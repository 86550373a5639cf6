package xyz.bratarex.dove.entity

/** A link resolved by the parse server: type 0 videos, else images; urls and music files. */
class CloudDYResult {
    var type = 0
    /**
     * The lists start empty, never null.
     */
    var urls = ArrayList<String>()
    var music = ArrayList<String>()
}
