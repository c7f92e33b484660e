package com.syvavia.Models

/** The icon of a kind of file: its name, the path of its image and the extensions it stands for. */
class FileIcon(val name: String, private val path: String, val extensions: List<String>) {
    fun getPath(): String = path
}
