package fragment

import S2.d_2
import z6.n_2

object WebcamUrlsWriter : n_2 {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // A null list adds nothing; each string is appended in iteration order.
        val listItemWriter = p2 as d_2
        (p1 as List<String>?)?.forEach {
            listItemWriter.c.add(it)
        }

        return Unit
    }
}
