package app.di

import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjector
import javax.inject.Inject
import mobile.MobileComponent

/**
 * Fills the fields of an activity or fragment from the component, by field type: every field
 * marked @Inject, and every still-empty `viewModelFactory` field (some screens declare it without
 * the annotation). Superclass fields are filled too. A marked field whose type the component does
 * not bind fails loudly.
 */
class FieldInjector(private val component: MobileComponent) : AndroidInjector<Any> {
    override fun inject(instance: Any) {
        var type: Class<*>? = instance.javaClass
        while (type != null && !type.name.startsWith("android")) {
            for (field in type.declaredFields) {
                val marked = field.isAnnotationPresent(Inject::class.java)
                val factoryField = field.name == "viewModelFactory" &&
                    ViewModelProvider.Factory::class.java.isAssignableFrom(field.type)
                if (!marked && !factoryField) continue
                field.isAccessible = true
                if (!marked && field.get(instance) != null) continue
                val value = component.instanceOf(field.type)
                    ?: throw IllegalStateException("No binding for ${field.type.name} in ${type.name}.${field.name}")
                field.set(instance, value)
            }
            type = type.superclass
        }
    }
}
