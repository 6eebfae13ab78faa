/*
 * Tests FileService and CompressionService on files in a temporary folder that JUnit creates for
 * each test and deletes afterwards. The tests cover saving, reading, moving, limiting, deleting
 * and copying files, a gzip round trip, and zipping log files.
 */
package com.beltavio.android.utils.io

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File
import java.util.zip.ZipFile

class FileServiceTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private val files = FileService.getInstance()

    @Test
    fun savedTextIsReadBackAndMovedUnderTheNewName() {
        // The "a" subfolder does not exist yet, and the returned path must still read back the
        // saved text.
        val path = files.saveStringToFile("[1,2]", File(tmp.root, "a/locations.json"))!!
        assertEquals("[1,2]", files.readFile(path))

        val moved = files.moveFile(path, File(tmp.root, "b").path, "walk_image_1500.jpg")!!
        assertEquals(File(tmp.root, "b/walk_image_1500.jpg").absolutePath, moved)
        // After a move the source path no longer exists, and the content is found under the new
        // name.
        assertFalse(files.fileExists(path))
        assertEquals("[1,2]", files.readFile(moved))
        // a missing source moves nothing
        assertNull(files.moveFile(path, tmp.root.path, "x.jpg"))
        assertFalse(files.fileExists(null))
    }

    @Test
    fun limitFolderKeepsTheNewestFiles() {
        val folder = tmp.newFolder("logs")
        val logs = (1..4).map { i ->
            File(folder, "log$i.txt").apply { writeText("$i"); setLastModified(1_000_000L * i) }
        }
        // With a limit of 2, only the two newest files, log3 and log4, remain.
        files.limitFolder(2, folder)

        assertEquals(setOf("log3.txt", "log4.txt"), folder.list()!!.toSet())
        // The comparator sorts the remaining files newest first.
        assertEquals(listOf(logs[3], logs[2]), folder.listFiles()!!.sortedWith(FileService.dateModifiedComparator()))
    }

    @Test
    fun copyIntoADeletedFolderRecreatesIt() {
        val source = tmp.newFile("walk.txt").apply { writeText("log") }
        val share = File(tmp.root, "share/walk_log")
        File(share, "old.txt").apply { parentFile!!.mkdirs(); writeText("old") }

        // The target folder is deleted together with its contents, so copyFile has to create it
        // again.
        files.deleteFolder(share)
        assertFalse(share.exists())
        // The copy keeps the given name with its spaces, and the source file is left in place.
        val copy = files.copyFile(source, share, "walk log - today.txt")!!

        assertEquals(listOf("walk log - today.txt"), share.list()!!.toList())
        assertEquals("log", copy.readText())
        assertTrue(source.exists())
    }

    @Test
    fun gzipRoundTripAndZipOfLogs() {
        val compression = CompressionService.getInstance()
        // The text includes non-ASCII letters, and decompressing must return exactly its UTF-8
        // bytes.
        val packed = compression.compress("{\"message\":\"äö\"}")
        assertTrue(compression.isGzip(packed))
        // Plain JSON bytes are not recognized as gzip.
        assertFalse(compression.isGzip("{}".toByteArray()))
        assertArrayEquals("{\"message\":\"äö\"}".toByteArray(Charsets.UTF_8), compression.decompressToByte(packed))

        val logs = arrayOf(tmp.newFile("a.txt").apply { writeText("a") }, tmp.newFile("b.txt").apply { writeText("b") })
        // The zip holds one entry per log file, named after the file, with that file's content.
        val zip = compression.generateZip(logs, File(tmp.root, "share"), "walk_log_share.zip")!!
        ZipFile(zip).use { z ->
            assertEquals(setOf("a.txt", "b.txt"), z.entries().toList().map { it.name }.toSet())
            assertEquals("b", z.getInputStream(z.getEntry("b.txt")).readBytes().toString(Charsets.UTF_8))
        }
    }
}
