package quizbackend

import java.nio.file.Paths

/**
 * The backend replacement that the tests share: started once per JVM on a free loopback port, outside
 * Robolectric's sandbox (AppTestRunner leaves this package to the normal class loader).
 */
object SharedBackend {
    val server: QuizBackend by lazy {
        QuizBackend(Paths.get("stubs/backend/seed.json")).also { it.start(0) }
    }
}
