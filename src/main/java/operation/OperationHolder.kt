/*
 * Holds request settings for either an Apollo Operation or an Android Context, and which
 * constructor ran decides what the untyped fields contain.
 */
package operation

import android.content.Context
import com.apollographql.apollo.api.ExecutionContext
import com.apollographql.apollo.api.Operation

class OperationHolder {
  @JvmField
  var useHttpGetMethodForQueries: Boolean = false
  @JvmField
  var requestHeaders: Any? = null
  @JvmField
  val operation: Any
  @JvmField
  var cacheHeaders: Any? = null
  @JvmField
  var cacheKeyBuilder: Any? = null
  @JvmField
  var httpRequest: Any? = null
  @JvmField
  var executionContext: Any? = null

  /**
   * operation holds either this Operation or, from the other constructor, the Context, so callers
   * must cast accordingly.
   */
  constructor(operation: Operation<*, *, *>) {
    this.operation = operation
    // Only this constructor sets executionContext; the Context constructor leaves it null and
    // instead fills cacheHeaders, cacheKeyBuilder and httpRequest with defaults.
    executionContext = ExecutionContext.Empty
  }

  constructor(context: Context) {
    operation = context
    cacheHeaders = OperationDefaults.DEFAULT
    cacheKeyBuilder = ContextDefaults.PRIMARY
    httpRequest = ContextDefaults.SECONDARY
  }
}
