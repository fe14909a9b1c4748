package fragment

import S2.d_2
import z6.n_2

object AsMangoWebcamUrlsWriter : n_2 {
    override fun invoke(p1: Any?, p2: Any?): Any {
        // A null list adds nothing; otherwise every string is added in order.
        val listItemWriter = p2 as d_2
        (p1 as List<String>?)?.forEach {
            listItemWriter.c.add(it)
        }

        return Unit
    }
}
