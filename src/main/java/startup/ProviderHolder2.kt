package startup

import javax.inject.Provider

/** A provider that reads one member of a component each time it is asked. */
class ProviderHolder2(private val source: () -> Any?) : Provider<Any?> {
    override fun get(): Any? = source()
}
