package type

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.json.JsonWriter
import com.apollographql.apollo.api.internal.json.Utils
import okio.Buffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The custom scalars of the GraphQL schema. Register [adapter] of every constant that has one with
 * ApolloClient.Builder.addCustomTypeAdapter, otherwise Apollo cannot map the Date scalars.
 */
enum class CustomType(private val typeName: String, private val className: String) : ScalarType {
  ID("ID", "kotlin.String"),

  DATETIME("DateTime", "java.util.Date"),

  TDATETIME("TDateTime", "java.util.Date"),

  MANGODAY("MangoDay", "java.util.Date"),

  JSON("JSON", "kotlin.String");

  override fun typeName(): String = typeName

  override fun className(): String = className

  /** The adapter for this scalar; null for ID, which Apollo maps to String itself. */
  val adapter: CustomTypeAdapter<*>?
    get() = when (this) {
      ID -> null
      DATETIME, TDATETIME -> DateTimeAdapter
      MANGODAY -> MangoDayAdapter
      JSON -> JsonAdapter
    }

  /** ISO-8601 date-time ("2024-05-01T10:00:00Z", "…:00.123+02:00") <-> Date. */
  object DateTimeAdapter : CustomTypeAdapter<Date> {
    private val ISO = Regex("""(\d{4}-\d{2}-\d{2}T\d{2}:\d{2})(:\d{2})?(\.\d+)?(Z|[+-]\d{2}:?\d{2})?""")

    override fun decode(value: CustomTypeValue<*>): Date {
      val text = value.value.toString().trim()
      val m = ISO.matchEntire(text) ?: throw IllegalArgumentException("Not an ISO-8601 date-time: $text")
      val seconds = m.groupValues[2].ifEmpty { ":00" }
      val millis = (m.groupValues[3].drop(1) + "000").take(3)
      val zone = m.groupValues[4]
      val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
      format.timeZone = when {
        zone.isEmpty() -> TimeZone.getTimeZone("Europe/Berlin")
        zone == "Z" -> TimeZone.getTimeZone("UTC")
        else -> TimeZone.getTimeZone("GMT" + zone.substring(0, 3) + ":" + zone.takeLast(2))
      }
      return format.parse(m.groupValues[1] + seconds + "." + millis)!!
    }

    override fun encode(value: Date): CustomTypeValue<*> {
      val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
      format.timeZone = TimeZone.getTimeZone("UTC")
      return CustomTypeValue.GraphQLString(format.format(value))
    }
  }

  /** A calendar day "yyyy-MM-dd" in Europe/Berlin <-> Date (that day's 00:00 there). */
  object MangoDayAdapter : CustomTypeAdapter<Date> {
    private fun format() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
      timeZone = TimeZone.getTimeZone("Europe/Berlin")
    }

    override fun decode(value: CustomTypeValue<*>): Date = format().parse(value.value.toString().trim())!!

    override fun encode(value: Date): CustomTypeValue<*> = CustomTypeValue.GraphQLString(format().format(value))
  }

  /** JSON -> its JSON text. Objects and lists are written back as JSON, not as Map.toString(). */
  object JsonAdapter : CustomTypeAdapter<String> {
    override fun decode(value: CustomTypeValue<*>): String = when (value) {
      is CustomTypeValue.GraphQLJsonObject, is CustomTypeValue.GraphQLJsonList -> {
        val buffer = Buffer()
        JsonWriter.of(buffer).use { Utils.writeToJson(value.value, it) }
        buffer.readUtf8()
      }
      else -> value.value.toString()
    }

    override fun encode(value: String): CustomTypeValue<*> = CustomTypeValue.GraphQLString(value)
  }
}
