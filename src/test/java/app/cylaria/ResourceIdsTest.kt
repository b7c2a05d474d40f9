package app.cylaria

import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/** The hand-written R.java is compiled in place of aapt's, so each of its ids must match the apk's. */
class ResourceIdsTest {

    @Test
    fun everyIdOfRJavaMatchesTheLinkedResources() {
        val linked = File("target/aapt/R.txt").readLines()
            .map { it.split(' ') }
            .filter { it[0] == "int" }
            .associate { "${it[1]}.${it[2]}" to Integer.decode(it[3]) }
        val declared = R::class.java.declaredClasses.flatMap { type ->
            type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }
                .map { "${type.simpleName}.${it.name}" to it.getInt(null) }
        }
        for ((name, id) in declared) assertEquals(name, linked[name], id)
    }
}
