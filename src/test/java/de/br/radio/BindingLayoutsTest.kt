/*
 * The test inflates every layout known to the app's DataBinderMapperImpl and to the rating
 * module's mapper. For each generated binding it checks that every view and nested-binding field
 * is set, binds every variable with a made-up value, and runs the bindings with the activity as
 * lifecycle owner. Errors are collected per layout by resource name, so one run reports every
 * broken layout through the final comparison with an empty string. valueOf makes the values: view
 * models through the activity's factory, live data around an inner value, fixed plain values, and
 * other classes built reflectively or proxied, with fill setting public fields that are still
 * null.
 */
package de.br.radio

import android.content.Context
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type

/**
 * Issue 3: each layout of both binding mappers inflates through DataBindingUtil into its binding
 * class with its bound views present, and its variables bind with a lifecycle owner.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val app get() = RuntimeEnvironment.getApplication() as BRRadioApplication
    private lateinit var provider: ViewModelProvider
    private lateinit var activity: MainActivity

    @Test
    fun everyMapperLayoutInflatesAndExecutesItsBindings() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // View models come from the activity's own factory, so setters receive the same kind of
        // instances the app's screens use.
        provider = ViewModelProvider(activity, activity.viewModelFactory)
        // Both tables map a layout id to an index; their keys are the layout ids, joined into one
        // list.
        val ids = DataBinderMapperImpl.layoutIdToIndex.let { table -> List(table.size()) { table.keyAt(it) } } +
            de.br.br24.rating.DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.let { table -> List(table.size()) { table.keyAt(it) } }
        // The expected count of 83 fails first whenever a layout is added to or removed from
        // either mapper.
        assertEquals(83, ids.size)
        val failures = ArrayList<String>()
        for (id in ids) {
            val name = activity.resources.getResourceEntryName(id)
            try {
            // Inflating against a FrameLayout parent without attaching gives the root view its
            // layout params.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(activity), id, FrameLayout(activity), false)
            assertNotNull(name, binding)
            // Fields come from the binding class and its superclasses below ViewDataBinding, so
            // the fields declared on the abstract binding are included as well as the generated
            // subclass's.
            for (field in bindingMembers(binding.javaClass) { it.declaredFields.toList() }) {
                if (View::class.java.isAssignableFrom(field.type) || ViewDataBinding::class.java.isAssignableFrom(field.type)) {
                    field.isAccessible = true
                    assertNotNull("$name: ${field.name}", field.get(binding))
                }
            }
            // The lifecycle owner is set before the variables, so live data variables are observed
            // while they are bound.
            binding.lifecycleOwner = activity
            val members = bindingMembers(binding.javaClass) { it.declaredMethods.toList() + it.declaredFields }
            // Only setters that ViewDataBinding itself does not declare count as variable setters.
            for (setter in members.filterIsInstance<Method>().filter { it.isVariableSetter() }) {
                val v = valueOf(setter.genericParameterTypes[0])
                // A value of the wrong type makes invoke throw IllegalArgumentException; it is
                // rethrown naming the setter and the value's class.
                try { setter.invoke(binding, v) } catch (e: IllegalArgumentException) { throw AssertionError("${setter} <- ${v?.javaClass}", e) }
            }
            // variables whose setter setVariable inlines
            fill(binding, members.filterIsInstance<Field>(), 0)
            // invalidateAll marks every expression dirty, so executePendingBindings evaluates all
            // of them and not only those the setters touched.
            binding.invalidateAll()
            binding.executePendingBindings()
            } catch (e: Throwable) {
                // The message joins the cause chain, each cause with its first two stack frames.
                failures += "$name: " + generateSequence(e) { it.cause }.joinToString(" <- ") { "$it at ${it.stackTrace.take(2).joinToString()}" }
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    /**
     * The walk stops before ViewDataBinding, so members of the library base class never count.
     */
    private fun <T> bindingMembers(type: Class<*>, members: (Class<*>) -> List<T>): List<T> =
        generateSequence(type) { it.superclass }.takeWhile { it != ViewDataBinding::class.java }.flatMap(members).toList()

    /**
     * A name that ViewDataBinding also declares with the same parameter types, such as
     * setLifecycleOwner, is left out.
     */
    private fun Method.isVariableSetter() = (name.startsWith("set") || name.startsWith("bind")) && parameterCount == 1 &&
        Modifier.isPublic(modifiers) && !Modifier.isAbstract(modifiers) && !isSynthetic &&
        runCatching { ViewDataBinding::class.java.getMethod(name, *parameterTypes) }.isFailure

    /**
     * A value for a binding variable: the app's own view models, live data holding a value, plain values, and
     * the app's item classes built through their fullest constructor; an int named like an image is a drawable.
     */
    private fun valueOf(type: Type, depth: Int = 0, name: String = ""): Any? {
        // Types without a class behind them, such as type variables and wildcards, get null.
        val raw = (if (type is ParameterizedType) type.rawType else type) as? Class<*> ?: return null
        // Computed only when needed, from the first type argument: a LiveData<String> becomes
        // MutableLiveData("Bayern 1").
        val argument = { (type as? ParameterizedType)?.actualTypeArguments?.get(0)?.let { valueOf(it, depth + 1) } }
        return when {
            ViewModel::class.java.isAssignableFrom(raw) -> @Suppress("UNCHECKED_CAST") provider.get(raw as Class<ViewModel>)
            raw == LiveData::class.java || raw == MutableLiveData::class.java -> MutableLiveData(argument())
            // The activity is used when it fits the type, otherwise the application; any other
            // Context subtype gets null.
            Context::class.java.isAssignableFrom(raw) -> listOf(activity, activity.application).firstOrNull { raw.isInstance(it) }
            raw == java.lang.Boolean::class.java || raw == java.lang.Boolean.TYPE -> true
            raw == String::class.java || raw == CharSequence::class.java -> "Bayern 1"
            // The name comes from a field, a constructor parameter matched by position, or a
            // proxied method. An int named like an image gets a drawable id; any other int gets a
            // string id.
            raw == Integer::class.java || raw == Integer.TYPE ->
                if (Regex("(?i)drawable|icon|image|logo").containsMatchIn(name)) R.drawable.ic_alarm_clock else R.string.app_name
            raw == java.lang.Long::class.java || raw == java.lang.Long.TYPE -> 0L
            raw == java.lang.Float::class.java || raw == java.lang.Float.TYPE -> 1f
            raw == java.lang.Double::class.java || raw == java.lang.Double.TYPE -> 1.0
            // Because the test is raw.isAssignableFrom(ArrayList), Object, List, Collection and
            // Iterable all get an ArrayList holding one element value.
            raw.isAssignableFrom(ArrayList::class.java) -> ArrayList<Any>().apply { argument()?.let { add(it) } }
            raw.isEnum -> raw.enumConstants[0]
            // The depth limit ends recursion through types that refer to themselves.
            depth > 8 || raw.isArray -> null
            // Each proxied call answers with a value for its return type; hashCode returns 0
            // instead of the string id an int would get.
            raw.isInterface -> Proxy.newProxyInstance(raw.classLoader, arrayOf(raw)) { _, method, _ ->
                if (method.name == "hashCode") 0 else valueOf(method.genericReturnType, depth + 1, method.name)
            }
            // An abstract class is not an interface, so it cannot be proxied and has no
            // constructor to call; it gets null.
            Modifier.isAbstract(raw.modifiers) -> null
            else -> {
                // Constructors taking a Parcel are skipped, and the one with the most parameters
                // is chosen.
                val constructor = raw.constructors.filter { c -> !c.isSynthetic && c.parameterTypes.none { it == Parcel::class.java } }
                    .maxByOrNull { it.parameterCount } ?: return null
                val fields = raw.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
                // Field names are paired with parameters by position only when there are at least
                // as many instance fields as parameters; otherwise every name is blank.
                val names = if (fields.size >= constructor.parameterCount) fields.map { it.name } else List(constructor.parameterCount) { "" }
                constructor.newInstance(*constructor.genericParameterTypes.mapIndexed { i, t -> valueOf(t, depth + 1, names[i]) }.toTypedArray())
                    .also { instance -> fill(instance, fields.filter { Modifier.isPublic(it.modifiers) }, depth) }
            }
        }
    }

    private fun fill(instance: Any, fields: List<Field>, depth: Int) {
        for (field in fields) {
            // Primitive, static and final fields are skipped, and only fields that are still null
            // get a value, so values set by the constructor stay.
            if (field.type.isPrimitive || Modifier.isStatic(field.modifiers) || Modifier.isFinal(field.modifiers)) continue
            field.isAccessible = true
            if (field.get(instance) == null) field.set(instance, valueOf(field.genericType, depth + 1, field.name))
        }
    }
}
